/*
 * Shows one auction in detail. A ViewPager header holds its pictures and videos, followed by the
 * owner's profile, the auction's text and numbers, and the bidder list. init reads uid, gardenId
 * and auctionId from the intent and requests AUCTIONDETAIL. On success, parseJson fills the
 * header, the views and the auction object, then chains the bidder-list request, whose reply fills
 * the list and closes the loading dialog. A tapped header picture arrives as a String on EventBus
 * and opens the image pager. A viewer of type TYPEOTHERSEE can open SupportSomebodyActivity_ with
 * the filled auction.
 */
package com.veldalin.pellerio.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailHeadFragment;
import com.veldalin.pellerio.crowdfunding.SupportSomebodyActivity_;
import com.veldalin.pellerio.model.Auction;
import com.veldalin.pellerio.model.Fans;
import com.veldalin.pellerio.model.ShowHead;
import com.veldalin.pellerio.userinfo.FansAdapter;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类说明：  拍卖详情
 */
@EActivity(R.layout.activity_auction_detail)
public class MyAuctionDetailActivity extends BaseActivity {

    //头部展示类型
    public static final int HEADFORIMAGE = 1;
    public static final int HEADFORVIDEO = 2;

    /**
     * Values of the "type" extra: TYPEOTHERSEE relabels and enables the bottom action, TYPEMYSELF
     * leaves it inert.
     */
    public static final int TYPEMYSELF = 1;
    public static final int TYPEOTHERSEE = 2;

    public String UPDATE_ALL = "$$";
    /**
     * Starting equal to UPDATE_ALL makes createUrl request the first page rather than a
     * since-cursor.
     */
    public String _id = UPDATE_ALL;

    @AfterViews
    protected final void annotationDispayHomeAsUp(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose(){
        onBackPressed();
    }

    @ViewById(R.id.tv_yard_title)
    TextView title;
    @ViewById(R.id.tv_cf_name)
    TextView name;
    @ViewById(R.id.civ_cf_arrow)
    CircleImageView avarat;
    @ViewById(R.id.tv_cf_level)
    TextView level;
    @ViewById(R.id.tv_yard_choose)
    TextView choose;
    @ViewById(R.id.tv_yard_content)
    TextView content;
    @ViewById(R.id.tv_yard_day)
    TextView day;
    @ViewById(R.id.tv_yard_person)
    TextView personNum;
    @ViewById(R.id.tv_yard_money)
    TextView money;

    @ViewById(R.id.bottom_left)
    TextView bottomLeft;
    @ViewById(R.id.tv_cdf_detail_all)
    TextView bottomRight;
    @ViewById(R.id.tv_auction_bottom)
    TextView bottomText;
    @ViewById(R.id.vp_show_images)
    ViewPager mViewPager;

    @ViewById(R.id.in_yard_list)
    View yardList;
    @ViewById(R.id.lv_cdf_detail_list)
    ListView listView;
    private FansAdapter mAdapter;
    private String uid;
    private List<Fans> mData;
    private String auctionId;
    private String gardenId;
    private ImageLoadTool imageLoadTool;
    private int type;
    private List<ShowHead> headData;
    private VideoAdapter mVideoAdapter;
    private Auction auction;
    private int pos;
    private int auctionType;

    /**
     * Registers with EventBus and builds the adapters before any request is sent, because the
     * replies write into headData, mData and auction.
     */
    @AfterViews
    protected void init(){

        //注册总线
        EventBus.getDefault().register(this);
        initData();
        initListData();
        initViewPagerData();
        showDialogLoading();

        gardenId = getIntent().getStringExtra("gardenId");
        auctionId = getIntent().getStringExtra("auctionId");
        uid = getIntent().getStringExtra("uid");

        // Arguments fill the API template in the order uid, gardenId, auctionId.
        String url = String.format(API.AUCTIONDETAIL, uid, gardenId, auctionId);
        getNetwork(url,API.AUCTIONDETAIL);

    }

    private void initData() {
        bottomLeft.setText("参与者");
        bottomRight.setVisibility(View.GONE);
        choose.setVisibility(View.INVISIBLE);


        // Missing extra gives 0, which matches neither type constant, so the bottom button keeps
        // its layout text and does nothing.
        type = getIntent().getIntExtra("type", 0);
        auction = new Auction();
        if(type == TYPEOTHERSEE) {
            bottomText.setText("参与拍卖");
        }




        imageLoadTool = new ImageLoadTool();
        mData = new ArrayList<>();

    }

    private void initListData(){
        // The bidder list starts empty and is filled in place by the ADDAUCTIONLIST reply.
        mAdapter = new FansAdapter(this,null, mData);
        mAdapter.setType(11);
        listView.setAdapter(mAdapter);
        listView.setFocusable(false);
    }


    private void initViewPagerData(){
        headData = new ArrayList<>();
        mVideoAdapter =  new  VideoAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mVideoAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ViewGroup.LayoutParams paramImage = mViewPager.getLayoutParams();
        // Same 4:3 rule as the list rows, e.g. 720 px wide gives a 540 px pager.
        paramImage.height = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mViewPager.setLayoutParams(paramImage);
    }

    @Override
    public void parseJson(int errno, JSONObject jsonObject, String actionId, Object tag) throws JSONException {
        // The base class handles the reply first; the branches below only add this screen's
        // handling.
        super.parseJson(errno, jsonObject, actionId, tag);
        if(actionId.equals(API.AUCTIONDETAIL)) {
            if(errno == 0) {
                JSONObject auctionOBJ = jsonObject.getJSONObject("data").getJSONObject("auction");
                // Stored for the click handler, which passes it on as the "type" extra; before
                // this reply it stays 0.
                auctionType = auctionOBJ.getInt("auction_type");

                JSONArray pictures = auctionOBJ.getJSONArray("pictures");
                JSONArray videos = auctionOBJ.getJSONArray("videos");
                int plength = pictures.length();
                int vlength = videos.length();

                // Pictures are appended before videos; onEventMainThread relies on this, since it
                // stops at the first non-image entry.
                for (int i = 0; i < plength; i++) {
                    ShowHead head = new ShowHead(pictures.getJSONObject(i).getString("picture_url"), HEADFORIMAGE);
                    headData.add(head);
                }
                for (int i = 0; i < vlength; i++) {
                    ShowHead head = new ShowHead(videos.getJSONObject(i).getString("thumbnail"), HEADFORVIDEO);
                    // Video entries carry the thumbnail as their display URL and keep the playable
                    // URL separately.
                    head.setVideoUrl(videos.getJSONObject(i).getString("video_url"));
                    headData.add(head);
                }
                // One notify after both loops; getCount reads headData directly, so the pager
                // picks up every new entry.
                mVideoAdapter.notifyDataSetChanged();


                JSONObject userOBJ = jsonObject.getJSONObject("data").getJSONObject("user");
                auction.nickname = userOBJ.getString("nickname");
                // The ids from the intent are copied into auction so the serialized object is
                // complete when passed on by click.
                auction.user_id = uid;
                auction.auction_id = auctionId;
                auction.gardenId = gardenId;
                name.setText(auction.nickname);
                auction.avatar = userOBJ.getString("avatar");
                imageLoadTool.loadImageFromUrl(avarat, auction.avatar);
                auction.level = userOBJ.getString("level");
                level.setText("Lv"+ auction.level);
                auction.video_authenticated = userOBJ.getString("video_authenticated");

                auction.name = auctionOBJ.getString("name");
                title.setText(auction.name);
                content.setMaxLines(100);
                auction.descriptions = auctionOBJ.getString("descriptions");
                content.setText(auction.descriptions);

                auction.funds = auctionOBJ.getString("funds");
                money.setText(auction.funds + "元");
                auction.bidders = auctionOBJ.getString("bidders");
                personNum.setText(auction.bidders + "人");
                auction.duration = auctionOBJ.optInt("duration");
                auction.created = auctionOBJ.optLong("created");
                // Same arithmetic as the list rows: duration times 86400 added to created, e.g. 2
                // adds 172800.
                day.setText(Helper.dayToNow(auction.created + auction.duration*60*60*24));

                // The bidder list is requested only after the detail succeeds; on detail failure
                // the dialog is closed here instead.
                getNetwork(createUrl(),API.ADDAUCTIONLIST);
            } else {
                hideProgressDialog();
            }
        }
        //显示参与列表
        else if (actionId.equals(API.ADDAUCTIONLIST)){
            // Closes the loading dialog whatever errno is, ending the two-request chain.
            hideProgressDialog();
            if (errno == 0){
                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("bidder_list");
                int length = array.length();
                // The whole participant section is hidden when there are no bidders.
                if (length != 0){
                    yardList.setVisibility(View.VISIBLE);
                    for (int i = 0; i < length; i++){
                        JSONObject o = array.optJSONObject(i);
                        Fans fans = new Fans(o.optJSONObject("user"));
                        // base_fund sits beside the user object in each entry, so it is set after
                        // Fans is built from the user part.
                        fans.base_fund = o.optString("base_fund");
                        mData.add(fans);
                    }
                    mAdapter.notifyDataSetChanged();

                    //动态设置列表高度
                    ViewGroup.LayoutParams listParams = listView.getLayoutParams();
                    // Height is 75 dp per bidder, converted to pixels, e.g. 4 bidders give
                    // dpToPx(300).
                    listParams.height = Helper.dpToPx(75 * length);
                    listView.setLayoutParams(listParams);
                }else {
                    yardList.setVisibility(View.GONE);
                }
            }
        }


    }

    private String createUrl(){
        // UPDATE_ALL selects "?page=1"; any other _id appends a since parameter.
        if (_id.equals(UPDATE_ALL)){
            return String.format(API.ADDAUCTIONLIST + "?page=1", uid, gardenId, auctionId);
        }
        return String.format(API.ADDAUCTIONLIST + "?since=%s", uid, gardenId, auctionId,_id);
    }


    @Click(R.id.tv_auction_bottom)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_auction_bottom:
                // Only the TYPEOTHERSEE branch acts; it passes auctionType and the auction built
                // from the detail reply.
                if (type == TYPEMYSELF) {

                }
                if (type == TYPEOTHERSEE) {
                    showBottomToast("参与拍卖");
                    Intent intent = new Intent(this, SupportSomebodyActivity_.class);
                    intent.putExtra("type", auctionType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("auction",auction);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    //点击图片开始预览（传递URL和POS）
    public void onEventMainThread(String url) {
        // Collects the image URLs in header order and records the tapped one's index as the pager
        // start. The loop stops at the first video, so URLs for videos are never included. If no
        // URL matches, pos keeps its previous value, starting at 0.
        ImagePagerActivity_.IntentBuilder_ builder = ImagePagerActivity_.intent(this);
        ArrayList<String> urls = new ArrayList<>();
        int length = headData.size();
        for(int i = 0; i < length; i++) {
            ShowHead each = headData.get(i);
            if(each.getType() != HEADFORIMAGE) {
                break;
            }
            urls.add(each.getUrl());
            if(each.getUrl().equals(url)) {
                pos = i;
            }
        }
        builder.mArrayUri(urls).mPagerPosition(pos).needEdit(false).start();
    }


    /**
     * viewpager私有适配器
     */
    class VideoAdapter extends FragmentStatePagerAdapter{

        public VideoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads headData live, so adding entries and calling notifyDataSetChanged is all the
            // pager needs.
            return headData.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh fragment built from its ShowHead, whether picture or video.
            return CrowdfundingDetailHeadFragment.newInstance(headData.get(position));
        }

    }


    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in init, so no further events reach the
        // destroyed activity.
        super.onDestroy();
        //注销总线
        EventBus.getDefault().unregister(this);
    }
}
