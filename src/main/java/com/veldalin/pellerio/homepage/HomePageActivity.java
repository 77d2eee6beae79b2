/*
 * Shows one user's profile page for the "userId" intent extra. A single HOMEPAGE request fills a
 * header view and the first page of posts in a ListView. The header holds profile details, yard or
 * crowdfunding stats, public photos and videos, gifts and personal tags. Every network response
 * returns through parseJson, which branches on the request tag; suffixes such as "A", "D", "P" and
 * "show" separate requests to the same endpoint. Post and gift lists page forward with cursor ids
 * that start at the "$$" sentinel. Setup must run findView, initView and initData in that order,
 * and the diamond balance in myDia is loaded on resume and saved on pause.
 */
package com.veldalin.pellerio.homepage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.crowdfunding.CrowdfundingActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.model.GirlReceviedGift;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.model.UserInfos;
import com.veldalin.pellerio.model.UserInfosDao;
import com.veldalin.pellerio.model.UserObject;
import com.veldalin.pellerio.multimedia.YardVideoDetailActivity_;
import com.veldalin.pellerio.trend.TrendDetailActivity_;
import com.veldalin.pellerio.userinfo.FansAttentionActivity_;
import com.veldalin.pellerio.userinfo.ReportActivity;
import com.veldalin.pellerio.userinfo.ReportActivity_;
import com.veldalin.pellerio.userinfo.ShowDataActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.EndGiftDialog;
import com.veldalin.pellerio.view.FlowLayout;
import com.veldalin.pellerio.view.GiftDialog;
import com.veldalin.pellerio.view.HorizontalListView;
import com.veldalin.pellerio.view.StrokeView;
import com.veldalin.pellerio.view.gift.ChooseGiftDialog;
import com.veldalin.pellerio.yard.GirlYardActivity_;
import com.veldalin.pellerio.yard.GirlYardGiftActivity_;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_home_page)
public class HomePageActivity extends BaseActivity implements FootUpdate.LoadMore,HomePageTrendAdapter.HomePageTrendCallBack,GiftDialog.GiveGiftCallBack,ChooseGiftDialog.GiftDialogCallBack,View.OnClickListener,HomePageAdapter.HorizontalLoadMore {
    /**
     * Cut-off day for each month, index 0 being month 1: a birthday on or after this day belongs
     * to the next entry in constellationArr. Only getConstellation reads it.
     */
    private final int dayArr[] = {20,19,21,20,21,22,23,23,23,24,23,22};
    /**
     * Thirteen sign names with the first repeated at the end, so getConstellation can return index
     * month for a late day in month 12 without wrapping around.
     */
    private final String constellationArr[] = {"摩羯座", "水瓶座","双鱼座","白羊座","金牛座",
            "双子座","巨蟹座","狮子座", "处女座","天秤座", "天蝎座", "射手座", "摩羯座"};
    @ViewById(R.id.iv_back)
    ImageView back;
    @ViewById(R.id.iv_more)
    ImageView more;
    /**
     * Bottom bar with the follow and message buttons; parseJson makes it and its divider visible
     * only when the profile is not the logged-in user's.
     */
    @ViewById(R.id.bottom)
    LinearLayout bottom;
    @ViewById(R.id.line_bottom)
    View lineBottom;
    @ViewById(R.id.tv_attention_girl)
    TextView attention;
    @ViewById(R.id.tv_girl_msg)
    TextView sendMessage;
    /**
     * Post list, which also hosts the profile header as its header view and the load-more footer
     * managed by mFootUpdate.
     */
    @ViewById(R.id.lv_homepage)
    ListView trend;
    /**
     * Id of the profile being shown. It is compared throughout with the logged-in uid to switch
     * between own-profile and visitor behaviour.
     */
    private String userid;
    private RelativeLayout headView;
    private HomePageTrendAdapter mAdapter;
    /**
     * Mirrors the follow state shown on the attention button. setBottom and the follow/unfollow
     * responses set it, and click() reads it to choose between PUT and DELETE.
     */
    private boolean isAttention;
    private ArrayList<Trend> mData;
    /**
     * True while a post page request is in flight; loadMore ignores calls until the POSTTREND
     * response resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a post page comes back empty; decides whether the footer is dismissed or kept
     * loading.
     */
    private boolean mNoMore = false;
    /**
     * Set when a gift page comes back empty; once true, horizontalLoadMore stops asking for more
     * gifts.
     */
    private boolean mGiftNoMore = false;
    /**
     * Action sheet entries for a post; entry 0 is the heading, so only index 1, delete, is acted
     * on.
     */
    private String[] trendStr = {"操作","删除"};
    /**
     * Footer controller for the post list, tied to the ListView in initData with this activity as
     * its LoadMore listener.
     */
    protected FootUpdate mFootUpdate = new FootUpdate();
    /**
     * "$$" marks that no cursor is known yet. createUrl and horizontalLoadMore request page 1
     * while a cursor still equals it, and switch to since=<id> once a response sets it to the last
     * loaded post or gift id.
     */
    private String UPDATE_ALL = "$$",_id = UPDATE_ALL,_giftId = UPDATE_ALL;
    protected LayoutInflater mInflater;
    private GiftDialog giftDialog;  //怜人送礼
    private ChooseGiftDialog chooseGiftDialog; //选择礼物

    /**
     * Personal tags (age, sign, measurements, occupation, income, city) built by showUser and
     * inflated one by one into the FlowLayout.
     */
    private List<String> mVals;
    /**
     * Width of one thumbnail when three fit across; computed in initImageWidth and handed to the
     * trend detail screen.
     */
    private int mPxImageWidth;
    /**
     * Garden id from the HOMEPAGE response, passed as the "grandId" extra whenever the yard screen
     * is opened.
     */
    private String grandId;
    /**
     * Whether the logged-in user is a patron of this garden. It is set from be_patron and forced
     * true after a successful gift, and onClick uses it to choose between opening the yard
     * directly and fetching props first.
     */
    boolean bePatron;
    private UserObject user;
    private HomePageAdapter photoAdapter,videoAdapter;
    private HomePageGiftAdapter giftAdapter;
    /**
     * Backing lists for the photo and video adapters; code fills them and calls
     * notifyDataSetChanged, so the lists must stay the same instances.
     */
    private List<EachImage> allImages,allVideos;
    private ImageLoadTool imageLoadTool;
    private Dialog loadingDialog;
    /**
     * giftdao looks up locally stored gift records by template id; mUserInfosDao caches chat
     * partners together with an unlock status.
     */
    private GiftDao giftdao;
    private UserInfosDao mUserInfosDao;
    /**
     * allGirlGifts and allGifts are filled in step, one received gift and its local template per
     * entry, so position i refers to the same gift in both. giftLists holds the whole local
     * catalogue for the choose dialog.
     */
    private List<GirlReceviedGift> allGirlGifts;
    private List<GiftDB> allGifts,giftLists;
    private EndGiftDialog endGiftDialog;
    /**
     * Gift picked in either dialog; sendTheGift checks its price and the USERGIFTS response reads
     * it again to update balance and texts.
     */
    private GiftDB chooseGift;
    /**
     * myDia is the diamond balance as stored locally: loaded in onResume, reduced after each
     * successful gift and written back in onPause. allTime is the effect duration of the last prop
     * used, saved in onPause.
     */
    private int myDia,allTime;
    /**
     * Three colours for the horizontal gradient shader painted on the gift banner text in
     * showGift.
     */
    private int[] mGradientColors = {Color.rgb(65, 0, 39), Color.rgb(250, 0, 150), Color.rgb(241, 165, 29)};
    /**
     * Entry 0 is the heading; index 1 opens a report and index 2 sends a blacklist request.
     */
    private String[] crow = {"选择操作", "举报", "拉黑"}; //操作界面

    /**
     * Set only when the response has a non-empty public_album, then sent as the "albums" extra by
     * the photo see-all handler.
     */
    String photoId; //相册
    /**
     * Set only from a non-empty public_cinema, then sent as the "cinemaId" extra by the video
     * see-all handler.
     */
    String videoId; //视频
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reloads myDia from the stored balance each time the screen returns to the foreground;
     * sendTheGift checks prices against it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        myDia = Integer.valueOf(AccountInfo.loadLastLoginDiamond(this));
    }

    /**
     * Writes back myDia, including gift deductions made while the screen was visible, and the
     * duration of the last prop used.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        AccountInfo.saveLastLoginDiamond(this, myDia+"");
        AccountInfo.saveThroughTime(allTime);
    }

    /**
     * With no userId extra this shows a toast and returns before any view or list is set up.
     * Otherwise the three helpers must run in this order: findView inflates the header whose views
     * initView wires, and initView finds the horizontal lists that initData gives adapters. The
     * loading dialog stays up until the HOMEPAGE response arrives or onStop runs.
     */
    @AfterViews
    protected void init() {
        getSupportActionBar().hide();
        userid = getIntent().getStringExtra("userId");
        if(TextUtils.isEmpty(userid)){
            showBottomToast(getResources().getString(R.string.network_not_available));
            return;
        }
        findView();
        initImageWidth();
        initView();
        initData();
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);

        // The report/blacklist menu is hidden on one's own profile.
        if(userid.equals(AccountInfo.loadLastLoginUid(HomePageActivity.this))){
            more.setVisibility(View.GONE);
        }

        // API.HOMEPAGE is a format string filled with the profile id; the same constant is the tag
        // parseJson matches.
        String url = String.format(API.HOMEPAGE, userid);
        getNetwork(url, API.HOMEPAGE);
    }

    /**
     * Inflates the profile header and adds it as the ListView header before initView sets the
     * adapter, which older ListView versions require. The header takes position 0, so onItemClick
     * subtracts one. Every header view is resolved here, and the avatar, fans, following,
     * crowdfunding, yard, gift and data panels all send clicks to onClick.
     */
    private void findView(){
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_content,null,false);
        trend.addHeaderView(view);
        headView = (RelativeLayout) view.findViewById(R.id.rl_head);
        homeBack = (ImageView) view.findViewById(R.id.iv_person_detail);
        mAvatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
        mAvatar.setOnClickListener(HomePageActivity.this);
        identify = (ImageView) view.findViewById(R.id.iv_identify);
        name = (TextView) view.findViewById(R.id.tv_person_name);
        level = (TextView) view.findViewById(R.id.tv_person_level);
        value = (TextView) view.findViewById(R.id.tv_person_num);
        fans = (TextView) view.findViewById(R.id.tv_fans);
        fans.setOnClickListener(this);
        watch = (TextView) view.findViewById(R.id.tv_watch);
        watch.setOnClickListener(this);
        manYardAdd = (StrokeView) view.findViewById(R.id.sv_man_yard_person);
        manYard = (TextView) view.findViewById(R.id.tv_yard);
        manCrowdfunding = (RelativeLayout) view.findViewById(R.id.rl_man_crowdfunding);
        addCrow = (ImageView) view.findViewById(R.id.tv_add_crow);
        manCrowdfunding.setOnClickListener(this);
        manCdfValue = (TextView) view.findViewById(R.id.tv_man_add_cdf);
        girlYard = (LinearLayout) view.findViewById(R.id.ll_girl_yard_person);
        girlGirlUser = (RelativeLayout) view.findViewById(R.id.rl_show_yard_user);
        girlGirlUser.setOnClickListener(this);
        girlYardAvatar = (CircleImageView) view.findViewById(R.id.civ_yard_avatar);
        manForGirlName = (TextView) view.findViewById(R.id.tv_girl_man_name);
        girlVideoPhoto = (TextView) view.findViewById(R.id.tv_yard_video_photo_num);
        girlNumMan = (TextView) view.findViewById(R.id.tv_girl_num_man);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        showYardNum = (RelativeLayout) view.findViewById(R.id.rl_show_yard_num);
        twoLine = (RelativeLayout) view.findViewById(R.id.rl_two_line);
        girlCdf = (StrokeView) view.findViewById(R.id.sv_girl_cdf);
        girlCdf.setOnClickListener(this);
        girlNumCdf = (TextView) view.findViewById(R.id.tv_girl_num_cdf);
        // Photos and videos use the same included layout, so initView looks up their title, strip
        // and see-all views inside each one with the same ids.
        publicPhoto = view.findViewById(R.id.in_hp_photo);
        publicVideo = view.findViewById(R.id.in_hp_video);
        llGift = (StrokeView) view.findViewById(R.id.sv_gift);
        giftTitle = (TextView) view.findViewById(R.id.tv_gift_title);
        giftHLV = (HorizontalListView) view.findViewById(R.id.hlv_gift);
        giftShow = (TextView) view.findViewById(R.id.tv_gift_show);
        sendGift = (TextView) view.findViewById(R.id.tv_girl_send_gift);
        sendGift.setOnClickListener(this);
        showAllGift = (TextView) view.findViewById(R.id.tv_show_all_gift);
        svData = (StrokeView) view.findViewById(R.id.sv_data);
        data = (FlowLayout)view.findViewById(R.id.fl_data);
        svData.setOnClickListener(this);
        post = (TextView) view.findViewById(R.id.tv_post);
    }
    ImageView homeBack,identify,addCrow;
    CircleImageView mAvatar,girlYardAvatar;
    TextView name,level,value,fans,watch;
    StrokeView manYardAdd;
    TextView manYard,manCdfValue;
    RelativeLayout manCrowdfunding,showYardNum,twoLine,girlGirlUser;
    LinearLayout girlYard;
    TextView manForGirlName,girlNumCdf,girlVideoPhoto,girlNumMan;
    StrokeView girlCdf,svData,llGift;
    ImageView arrow;
    FlowLayout data;
    View publicPhoto,publicVideo;
    TextView photo,video,giftTitle,sendGift,post;
    HorizontalListView photoHLV,giftHLV,videoHLV;
    private TextView showAllPhoto,showAllVideo;
    TextView showAllGift,giftShow;
    /**
     * Three images fit across with four paddings: on a 1080 px screen with 30 px padding, (1080 -
     * 120) / 3 = 320 px.
     */
    private void initImageWidth() {
        int pxPadding = getResources().getDimensionPixelSize(R.dimen.margin_left);
        mPxImageWidth = (BaseApplication.sWidthPix - pxPadding * 4) / 3;
    }
    /**
     * Creates the gift confirm dialog with the logged-in user's sex, sizes the cover image,
     * attaches the trend adapter and wires the photo, video and gift strips. The strip listeners
     * read allImages, allVideos, allGifts and user, which initData and the HOMEPAGE response fill
     * later.
     */
    private void initView(){
        giftDialog = new GiftDialog(this,this,
                Integer.valueOf(AccountInfo.loadLastLoginSex(this)));

        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)
                homeBack.getLayoutParams();
        // The cover image is three quarters of the screen width high; 1080 px wide gives 810 px.
        lp.height = BaseApplication.sWidthPix * 3 / 4;
        homeBack.setLayoutParams(lp);
        // A logged-in user of sex 0 viewing someone else's page gets no arrow on the yard row;
        // onClick also does nothing for that case.
        if(Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0 &&
                !userid.equals(AccountInfo.loadLastLoginUid(this))){
            arrow.setVisibility(View.INVISIBLE);
        }
        mData = new ArrayList<Trend>();
        mAdapter = new HomePageTrendAdapter(this,mData,mOnClickTrendItem,this);
        mAdapter.setmHomePageTrendCallBack(this);
        trend.setAdapter(mAdapter);
        trend.setFocusable(false);
        //photos
        photo = (TextView) publicPhoto.findViewById(R.id.tv_video_tit);
        photoHLV = (HorizontalListView) publicPhoto.findViewById(R.id.horizontalListView);
        showAllPhoto = (TextView) publicPhoto.findViewById(R.id.tv_person_home_show);
        // Opens the full-screen pager over the original URLs of every loaded photo, starting at
        // the tapped position, with editing turned off.
        photoHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePagerActivity_.IntentBuilder_ builder = ImagePagerActivity_.intent(HomePageActivity.this);
                ArrayList<String> urls = new ArrayList<String>();
                for(EachImage each :allImages){
                    urls.add(each.picture_origin_url);
                }
                builder.mArrayUri(urls).mPagerPosition(position).needEdit(false).start();
            }
        });
        // Opens the full album list (type 2) for this user unless onceClick() reports true.
        showAllPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!onceClick()){
                    Intent intent  = new Intent(HomePageActivity.this, YardVideoDetailActivity_.class);
                    intent.putExtra("type",2);
                    intent.putExtra("albums",photoId);
                    intent.putExtra("userId",user.user_id);
                    startActivity(intent);
                }
            }
        });
        photo.setText(getResources().getString(R.string.public_photo));
        //video
        video = (TextView) publicVideo.findViewById(R.id.tv_video_tit);
        videoHLV = (HorizontalListView) publicVideo.findViewById(R.id.horizontalListView);
        showAllVideo = (TextView) publicVideo.findViewById(R.id.tv_person_home_show);
        // Plays the tapped video's URL in the preview screen; position indexes allVideos directly.
        videoHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = allVideos.get(position).video_url;
                Intent intent = new Intent(HomePageActivity.this,VideoPreviewActivity.class);
                intent.putExtra("path",url);
                startActivity(intent);
            }
        });
        // Same detail screen as the album, with type 1 and the cinema id.
        showAllVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!onceClick()){
                    Intent intent  = new Intent(HomePageActivity.this, YardVideoDetailActivity_.class);
                    intent.putExtra("type",1);
                    intent.putExtra("cinemaId",videoId);
                    intent.putExtra("userId",user.user_id);
                    startActivity(intent);
                }

            }
        });

        video.setText(getResources().getString(R.string.public_video));
        //gifts
        giftHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(user.sex == 0 && !userid.equals(AccountInfo.loadLastLoginUid(HomePageActivity.this))){
                    chooseGift = allGifts.get(position);
                    giftDialog.setData(chooseGift.getGiftId(),
                            "送她" + chooseGift.getName() + ",马上增加你和她"
                                    +chooseGift.getPrice()+"0亲密度",
                            chooseGift.getName(),chooseGift.getPrice());
                    giftDialog.show();
                }
            }
        });
        // The full gift list opens only for profiles of sex 0; for sex 1, showGift also makes this
        // label unclickable.
        showAllGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user.sex == 0 && !onceClick()){
                    Intent intent = new Intent(HomePageActivity.this, GirlYardGiftActivity_.class);
                    intent.putExtra("userId",user.user_id);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Creates the shared lists before any response can fill them, and gives each horizontal strip
     * its adapter over the matching list, so later code only appends and calls
     * notifyDataSetChanged. The footer is tied to the post list with this activity as listener.
     * The chat option labels fill the three slots of chatOptions used when a chat must be
     * unlocked.
     */
    private void initData(){
        allImages = new ArrayList<EachImage>();
        allVideos = new ArrayList<EachImage>();
        allGifts = new ArrayList<GiftDB>();
        allGirlGifts = new ArrayList<GirlReceviedGift>();
        giftLists = new ArrayList<GiftDB>();
        mVals = new ArrayList<String>();
        giftdao = new GiftDao(this);
        mUserInfosDao = new UserInfosDao(this);
        isAttention = false;
        imageLoadTool = new ImageLoadTool();
        mInflater = LayoutInflater.from(this);
        mFootUpdate.init(trend, mInflater, this);
        photoAdapter = new HomePageAdapter(this,this,allImages);
        photoHLV.setAdapter(photoAdapter);
        videoAdapter = new HomePageAdapter(this,this,allVideos);
        videoHLV.setAdapter(videoAdapter);
        giftAdapter = new HomePageGiftAdapter(this,this,allGifts);
        giftHLV.setAdapter(giftAdapter);
        //rong chat
        chatOptions[0] = getResources().getString(R.string.chat_options);
        chatOptions[1] = getResources().getString(R.string.chat_options_private);
        chatOptions[2] = getResources().getString(R.string.chat_options_global);
    }
    /**
     * Single callback for every request this screen makes. The tag given when the request was sent
     * picks the branch, and data carries the object passed with it: a Trend for likes, the prop
     * duration for the wall call. Most branches treat code 0 as success and otherwise hand the
     * response to showErrorMsg.
     */
    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if(tag.equals(API.HOMEPAGE)){
            // The loading dialog closes whether or not the request succeeded.
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if(code == 0){
                JSONObject obj = response.optJSONObject("data");
                JSONObject userObj = obj.optJSONObject("user");
                JSONObject cinemaObj = obj.optJSONObject("public_cinema");
                JSONObject albumObj = obj.optJSONObject("public_album");
                JSONObject gardenObj = obj.optJSONObject("garden");
                JSONArray postList = obj.optJSONArray("post_list");
                JSONArray giftList = obj.optJSONArray("gift_list");
                // user is built first because showUser, the sex checks below and many later
                // handlers read it.
                user = new UserObject(userObj);
                // For a visitor, the follow state goes into user and also back into userObj, so
                // the Trend objects built from userObj in showPosts carry the same value.
                if(!userid.equals(AccountInfo.loadLastLoginUid(HomePageActivity.this))){
                    lineBottom.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    setBottom(obj.optInt("followed"));
                    user.followed = obj.optInt("followed");
                    userObj.put("followed",obj.optInt("followed"));
                }
                showUser();
                // Sex 1 profiles show garden and crowdfunding counts; any other profile shows its
                // own garden with patrons, albums and videos.
                if(user.sex == 1){
                    manYardAdd.setVisibility(View.VISIBLE);
                    manCrowdfunding.setVisibility(View.VISIBLE);
                    manYard.setText("个数:"+obj.optString("garden_patron_normal")+
                    "      守护神:" +obj.optString("garden_patron_regal"));
                    manCdfValue.setText("数量:"+obj.optString("crowdfunding_part_in")+
                    "     价值:￥"+obj.optString("crowdfunding_part_in_funds"));
                    // The add-crowdfunding button appears only on one's own profile.
                    if(userid.equals(AccountInfo.loadLastLoginUid(HomePageActivity.this)) ){
                        addCrow.setVisibility(View.VISIBLE);
                    }
                }else {
                    girlYard.setVisibility(View.VISIBLE);
                    // bePatron is true only when be_patron is 1; any other value, including a
                    // missing field, gives false.
                    if(gardenObj.optInt("be_patron") == 1){
                        bePatron = true;
                    }else{
                        bePatron = false;
                    }
                    String gardenNum = gardenObj.getString("patrons");
                    girlNumMan.setText(gardenNum+"院众");
                    girlVideoPhoto.setText("相册:"+gardenObj.optString("albums")
                            +"  "+"视频:"+gardenObj.optString("videos"));
                    // The top patron row is hidden when there are no patrons or the regal object
                    // is empty. Otherwise the avatar carries the regal user's id as its tag and
                    // opens that user's page when tapped.
                    if(gardenNum.equals("0") ||
                            gardenObj.optJSONObject("regal").toString().equals("{}")){
                        showYardNum.setVisibility(View.GONE);
                        twoLine.setVisibility(View.GONE);
                    }else {
                        imageLoadTool.loadImage(girlYardAvatar, gardenObj.optJSONObject("regal").optString("avatar"), null);
                        girlYardAvatar.setTag(gardenObj.optJSONObject("regal").optString("user_id"));
                        girlYardAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tag = (String) girlYardAvatar.getTag();
                                Intent i1 = new Intent(HomePageActivity.this, HomePageActivity_.class);
                                i1.putExtra("userId", tag);
                                startActivity(i1);
                            }
                        });
                        manForGirlName.setText(gardenObj.optJSONObject("regal").optString("nickname"));
                    }
                    grandId = gardenObj.getString("garden_id");
                    // One-time guide overlay for a logged-in user of sex 1. The preference flag is
                    // cleared before the dialog is shown, so it does not appear again even if the
                    // screen closes early. The dialog sits at the top left and closes on an
                    // outside touch or its own button.
                    if(!TextUtils.isEmpty(AccountInfo.loadLastLoginSex(this)) &&
                            Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1 &&
                            CommonSharedPreference.getGuideFemaleHome()){
                        CommonSharedPreference.setGuideFemaleHome(false);
                        View contentView = mInflater.inflate(R.layout.guide_dialog_girl,null);
                        ImageView btn_dismiss = (ImageView) contentView.findViewById(R.id.btn_dismiss);
                        final Dialog dialog = new Dialog(this,R.style.dialog);
                        dialog.setContentView(contentView);
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        dialog.getWindow().setAttributes(params);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        btn_dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                }
                // A section is filled only when the server returns a non-empty object, detected by
                // comparing its JSON text with "{}". The see-all label shows the server's count in
                // brackets, such as "(12)".
                if(!cinemaObj.toString().equals("{}")){
                    videoId = cinemaObj.optString("cinema_id");
                    showAllVideo.setText(getResources().getString(R.string.see_all) +
                            "("+cinemaObj.optString("videos")+")");
                    showVideo(cinemaObj.optJSONArray("video_list"));
                }

                if(!albumObj.toString().equals("{}")){
                    photoId = albumObj.getString("album_id");
                    showAllPhoto.setText(getResources().getString(R.string.see_all) +
                    "("+albumObj.optString("pictures")+")");
                    showPhoto(albumObj.optJSONArray("picture_list"));
                }
                // Posts and gifts come after showUser, both reading the user built above.
                showPosts(postList,userObj);
                showAllGift.setText(getResources().getString(R.string.see_all)+"("+user.gifts+")");
                showGift(giftList);
            }else {
                hideProgressDialog();
            }
        }else if(tag.equals(API.FOLLOW+"A")){
            if(code == 0){
                showBottomToast(getResources().getString(R.string.success_attention));
                isAttention = true;
                attention.setText(getResources().getString(R.string.has_attentions));
                attention.setBackground(getResources().getDrawable(R.drawable.gray_list_item_selector));
            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.FOLLOW+"D")){
            if(code == 0){
                showBottomToast(getResources().getString(R.string.success_no_attention));
                isAttention = false;
                attention.setText(getResources().getString(R.string.attention));
                attention.setBackground(getResources().getDrawable(R.drawable.pink_list_item_selector));
                attention.setTextColor(getResources().getColor(R.color.white));
            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.LIKETREND+"D")){
            Trend trend = (Trend) data;
            if(code != 0){
                trend.likes ++;
                trend.liked = 1;
                mAdapter.notifyDataSetChanged();
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.LIKETREND+"P")){
            Trend trend = (Trend) data;
            if(code != 0){
                trend.likes --;
                trend.liked = 0;
                mAdapter.notifyDataSetChanged();
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.USERGIFTS)){
            // After a successful gift, the price leaves the local balance, the viewer counts as a
            // patron, both dialogs close and the result text uses five times the price (price 20
            // gives +100). The gift goes first in the strip and the banner names the logged-in
            // user.
            if(code == 0){
                myDia -=  Integer.valueOf(chooseGift.getPrice());
                bePatron = true;
                if(chooseGiftDialog != null){
                    chooseGiftDialog.dismiss();
                }
                if(giftDialog != null){
                    giftDialog.dismiss();
                }
                if(endGiftDialog == null){
                    endGiftDialog = new EndGiftDialog(this);
                }
                endGiftDialog.setText(user.avatar,
                        "我很喜欢这个礼物，谢谢！",
                        "豪气值+"+ Integer.valueOf(chooseGift.getPrice())*5,
                        "亲密度+"+ Integer.valueOf(chooseGift.getPrice())*5);
                allGifts.add(0,chooseGift);
                giftAdapter.notifyDataSetChanged();
                giftShow.setText(AccountInfo.loadLastLoginName(HomePageActivity.this) +
                        "送了她一个" +chooseGift.getName()+",增加了"+
                (Integer.valueOf(chooseGift.getPrice()) *5) +"亲密度");

            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.POSTTREND)){
            if (code == 0) {
                JSONObject dataObject = response.getJSONObject("data");
                if (dataObject.has("post_list")) {
                    JSONArray jsonArray = dataObject.optJSONArray("post_list");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if(!obj.has("user")){
                            obj.put("user", user);
                        }
                        Trend item = new Trend(obj);
                        mData.add(item);
                    }
                    if(length == 0){
                        mNoMore = true;
                    }else {
                        mNoMore = false;
                        _id = mData.get(mData.size()-1).post_id;
                    }
                    if(isLoadMore){
                        isLoadMore = false;

                        if(mNoMore){
                            mFootUpdate.dismiss();

                            if(mData.size() > 20){
                                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            mFootUpdate.showLoading();
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                isLoadMore = false;
                if(mData.size() > 0){
                    mFootUpdate.showFail();
                }else {
                    mFootUpdate.dismiss();
                }
                showErrorMsg(code, response);
            }
        }else if(tag.equals(API.BLACK)){
            if(code == 0){
                showBottomToast(getResources().getString(R.string.go_black));
            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.DELETETREND)){
            if(code == 0){
                showBottomToast(getResources().getString(R.string.del_success));
            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.RONG_CONTACTS)){
            if(code == 0){
                UserInfos infos = new UserInfos();
                infos.setUsername(user.nickname);
                infos.setPortrait(user.avatar);
                infos.setUserid(userid);
                mUserInfosDao.addUserInfo(infos);
                RongIM.getInstance().startPrivateChat(this,userid,user.nickname);
            }else {
                // Code 470 offers the two unlock options; every failure code, 470 included, also
                // goes through showErrorMsg.
                switch (code) {
                case 470:
                    CommonActionSheet.showActionSheet(this, chatOptions,
                            new ActionSheet.ActionSheetListener() {

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The stored diamond string is only checked when non-empty;
                                    // with no stored value the unlock request is sent directly.
                                    // Option 1 needs at least 3 diamonds and option 2 at least 99;
                                    // below that an alert offers the mall.
                                    String diamondAmount = CommonSharedPreference.getDiamond();

                                    if(index == 1) {
                                        if(!TextUtils.isEmpty(diamondAmount) && Integer.parseInt(diamondAmount) < 3) {

                                            DialogUtil.showAlertDialog(HomePageActivity.this, null,
                                                    getResources().getString(R.string.hint),
                                                    getResources().getString(R.string.diamond_not_enough),
                                                    getResources().getString(R.string.cancel),
                                                    getResources().getString(R.string.purchase_diamond),
                                                    new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    MallAct_.intent(HomePageActivity.this).start();
                                                }
                                            }, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }, new DialogInterface.OnCancelListener() {

                                                @Override
                                                public void onCancel(DialogInterface dialog) {

                                                }
                                            }, true);
                                        } else {
                                            // Single unlock targets this user's URL, while global
                                            // unlock posts to a fixed URL; both send empty
                                            // parameters.
                                            String url = String.format(API.CHAT_SINGLE_UNLOCK, userid);
                                            Map<String, List<String>> params = new HashMap<String, List<String>>();
                                            postNetwork(url, params, API.CHAT_SINGLE_UNLOCK);
                                        }
                                    } else if(index == 2) {
                                        if(!TextUtils.isEmpty(diamondAmount) && Integer.parseInt(diamondAmount) < 99) {

                                            DialogUtil.showAlertDialog(HomePageActivity.this, null,
                                                    getResources().getString(R.string.hint),
                                                    getResources().getString(R.string.diamond_not_enough),
                                                    getResources().getString(R.string.cancel),
                                                    getResources().getString(R.string.purchase_diamond),
                                                    new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    MallAct_.intent(HomePageActivity.this).start();
                                                }
                                            }, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }, new DialogInterface.OnCancelListener() {

                                                @Override
                                                public void onCancel(DialogInterface dialog) {

                                                }
                                            }, true);
                                        } else {
                                            Map<String, List<String>> params = new HashMap<String, List<String>>();
                                            postNetwork(API.CHAT_GLOBAL_UNLOACK, params, API.CHAT_GLOBAL_UNLOACK);
                                        }
                                    }
                                }
                            });
                    break;
                default:
                    break;
                }
                showErrorMsg(code,response);
            }
        }else if (tag.equals(API.CHAT_SINGLE_UNLOCK)) {
            if(code == 0) {
                UserInfos infos = new UserInfos();
                infos.setUsername(user.nickname);
                infos.setPortrait(user.avatar);
                infos.setUserid(userid);
                infos.setStatus("1");
                mUserInfosDao.addUserInfo(infos);
                RongIM.getInstance().startPrivateChat(this,userid,user.nickname);
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.CHAT_GLOBAL_UNLOACK)) {
            if(code == 0) {
                UserInfos infos = new UserInfos();
                infos.setUsername(user.nickname);
                infos.setPortrait(user.avatar);
                infos.setUserid(userid);
                infos.setStatus("1");
                mUserInfosDao.addUserInfo(infos);
                RongIM.getInstance().startPrivateChat(this,userid,user.nickname);
            } else {
                showErrorMsg(code, response);
            }
        }else if(tag.equals(API.THROUGHWALL)){
            // Props for entering a garden. With none, a confirm dialog is shown. Otherwise the
            // action sheet gets a heading at index 0 and prop names at 1..n, so a pick at index
            // maps back to propList[index - 1]. Three props give a four-entry list, and index 2
            // picks the second prop.
            if(code == 0){
                JSONArray propList = response.optJSONObject("data").optJSONArray("prop_list");
                if(propList.length() == 0){
                    DialogUtil.showConfirmDialog(this, null,
                            getResources().getString(R.string.hint),
                            getResources().getString(R.string.no_yard),
                            "",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            }, true);
                }else {
                    // use_able is read once when the list arrives; if false, every pick only shows
                    // a toast.
                    final boolean useAble = response.optJSONObject("data").
                            optJSONObject("limit_info").optBoolean("use_able");
                    int length = propList.length();
                    String[] showList = new String[length+1];
                    showList[0] = "选择道具";
                    for(int i =1;i<=length;i++){
                        showList[i] = propList.optJSONObject(i-1).optJSONObject("item").optString("name");
                    }
                    CommonActionSheet.showActionSheet(this, showList, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if(!useAble){
                                showBottomToast("今天使用次数已满");
                            }else {
                                // The chosen prop's effect duration travels as the request data so
                                // the USERTHROUGHWALL branch can store it.
                                final String propId = propList.optJSONObject(index-1).optString("prop_id");
                                final int propTime = propList.optJSONObject(index-1).optJSONObject("item").optInt("effect_duration");
                                JSONObject par = new JSONObject();
                                try {
                                    par.put("prop_id", propId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                postNetwork(String.format(API.USERTHROUGHWALL,userid),par,API.USERTHROUGHWALL,propTime);

                            }
                        }
                    });
                }
            }else {
                showErrorMsg(code, response);
            }
        }else if(tag.equals(API.USERTHROUGHWALL)){
            // allTime takes the prop duration whatever the result, and onPause saves it. On
            // success the garden opens with the same extras as the direct route in onClick.
            allTime = (int) data;
            if (code == 0) {
                    Intent intent3 = new Intent(HomePageActivity.this,GirlYardActivity_.class);
                    intent3.putExtra("nickname", user.nickname);
                    intent3.putExtra("grandId",grandId);
                    intent3.putExtra("userId",userid);
                    startActivity(intent3);
            }else {
                showErrorMsg(code,response);
            }
        }else if(tag.equals(API.USERGIFTS+"show")){
            // Next page of received gifts. Entries whose template is not in the local gift table
            // are dropped from both lists together, keeping them aligned, but the cursor still
            // moves to the last raw entry. An empty page stops further gift paging, and the toast
            // appears only once 20 or more gifts are loaded.
            JSONArray array = response.getJSONObject("data").getJSONArray("gift_list");
            int length = array.length();
            GirlReceviedGift last = null;
            for(int i = 0;i<length;i++){
                JSONObject each = array.getJSONObject(i);
                last = new GirlReceviedGift(each);
                GiftDB giftDB = giftdao.getGiftById(each.optString("template_id"));
                if(giftDB != null){
                    allGirlGifts.add(last);
                    allGifts.add(giftDB);
                }
            }
            if(length == 0){
                mGiftNoMore = true;
            }else {
                mGiftNoMore = false;
                _giftId = last.theid;
            }
            if(mGiftNoMore){
                if(allGirlGifts.size() > 19){
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
            giftAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Fills the header from user: name, value and level, avatar border colour by sex, fans and
     * following counts, cover and avatar images, the verified badge and the personal tags. Each
     * call appends tags to mVals and the FlowLayout; it runs once per HOMEPAGE response.
     */
    private void showUser(){
        headView.setVisibility(View.VISIBLE);
        name.setText(user.nickname);
        if(user.sex == 0){
            girlCdf.setVisibility(View.VISIBLE);
            value.setText(getResources().getString(R.string.glamour_value)+user.glamour);
            girlNumCdf.setText(user.crowdfundings);
            mAvatar.setBorderColor(getResources().getColor(R.color.pb_left));
            level.setText(getResources().getString(R.string.ranking_level) + user.vip);
        }else {
            value.setText(getResources().getString(R.string.popularity_value)+user.popularity);
            mAvatar.setBorderColor(getResources().getColor(R.color.blue_level));
            level.setText(getResources().getString(R.string.ranking_level) + user.vip);
        }

        // The spans expect a two-character label plus two spaces. Indexes 0-1 get 12sp, the spaces
        // at 2-3 stay plain, and index 4 to the end gets 17sp; for a count of 25 the string has 6
        // characters and the larger span covers "25".
        String fansStr=getResources().getString(R.string.fans)+"  " +user.followers;
        Spannable WordtoSpan1= new SpannableString(fansStr);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(17, true), 4, fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fans.setText(WordtoSpan1);

        String watchStr=getResources().getString(R.string.watch)+"  " +user.followees;
        Spannable WordtoSpan12= new SpannableString(watchStr);
        WordtoSpan12.setSpan(new AbsoluteSizeSpan(12, true), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan12.setSpan(new AbsoluteSizeSpan(17, true), 4, watchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        watch.setText(WordtoSpan12);

        // On one's own page the global account object takes the fresh following count, which
        // onActivityResult reads back later.
        if(userid.equals(AccountInfo.loadLastLoginUid(HomePageActivity.this))){
            BaseApplication.sAccountObject.followees = user.followees;
        }


         imageLoadTool.loadImageFromUrl(homeBack, user.avatar_origin);
        imageLoadTool.loadImageFromUrl(mAvatar, user.avatar);
        // Only an identify value of "0" hides the badge; any other value shows it.
        if(user.identify.equals("0")){
            identify.setVisibility(View.GONE);
        }else {
            identify.setVisibility(View.VISIBLE);
        }
        //set data
        if(!TextUtils.isEmpty(user.birth) && !user.birth.equals("null")){
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            String[]years = user.birth.split("-");
            mVals.add(nowYear - Integer.valueOf(years[0]) + "岁");
            mVals.add(getConstellation(Integer.valueOf(years[1]),Integer.valueOf(years[2])));
        }
        // Height/weight and the three body measurements are each added only when every part is
        // present.
        if(!TextUtils.isEmpty(user.height) && !TextUtils.isEmpty(user.weight) &&
                !user.height.equals("null") && !user.weight.equals("null")){
            mVals.add(user.height + "/" + user.weight);
        }
        if(!TextUtils.isEmpty(user.bust) && !TextUtils.isEmpty(user.waist) && !TextUtils.isEmpty(user.hips) &&
                !user.bust.equals("null") && !user.waist.equals("null") && !user.hips.equals("null")){
            mVals.add(user.bust + "/" + user.waist + "/" + user.hips);
        }
        if(!TextUtils.isEmpty(user.occupation) && !user.occupation.equals("null")){
            mVals.add(user.occupation);
        }
        if(!TextUtils.isEmpty(user.income)&& !user.income.equals("null")){
            mVals.add(user.income);
        }
        // City is added only when it contains ';', and the semicolons are removed.
        if(!TextUtils.isEmpty(user.city) && !user.city.equals("null") && user.city.contains(";")){
            mVals.add(user.city.replace(";", ""));
        }
        svData.setVisibility(View.VISIBLE);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag is a freshly inflated tv layout added to the FlowLayout.
        for (int i = 0; i < mVals.size(); i++) {
            RelativeLayout rl = (RelativeLayout) mInflater
                    .inflate(R.layout.tv, data, false);
            TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
            tv.setText(mVals.get(i));
            data.addView(rl);
        }
    }
    /**
     * Maps a month from 1 to 12 and a day to a sign. A day before the month's cut-off keeps index
     * month - 1; otherwise index month. Month 1 with day 25 has cut-off 20 and returns index 1;
     * month 12 with day 25 has cut-off 22 and returns index 12, the repeated first name.
     */
    private String getConstellation(int month, int day){
        if (day < dayArr[month - 1]){
            return constellationArr[month - 1];
        }else{
            return constellationArr[month];
        }

    }
    /**
     * Codes 110 and 111 count as already following; any other value, including 0 from a missing
     * field, shows the pink follow button.
     */
    private void setBottom(int followed){
        switch (followed){
            case 110:
            case 111:
                isAttention = true;
                attention.setText(getResources().getString(R.string.has_attentions));
                attention.setTextColor(getResources().getColor(R.color.my_yard));
                attention.setBackground(getResources().getDrawable(R.drawable.gray_list_item_selector));
                break;
            default:
                isAttention = false;
                attention.setText(getResources().getString(R.string.attention));
                attention.setBackground(getResources().getDrawable(R.drawable.pink_list_item_selector));
                attention.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
    /**
     * Sex 1 profiles get a different section title. The section becomes visible and the strip
     * refreshes only when the array has items; an empty array leaves its visibility unchanged.
     */
    private void showVideo(JSONArray array){
        if(user.sex == 1){
           video.setText(getResources().getString(R.string.video));
        }
        int length = array.length();
        if(length != 0){
            publicVideo.setVisibility(View.VISIBLE);
            for(int i = 0;i<length;i++){
                EachImage each=new EachImage(array.optJSONObject(i));
                allVideos.add(each);
            }
            videoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same pattern as showVideo, for the photo strip and allImages.
     */
    private void showPhoto(JSONArray array){
        if(user.sex == 1){
            photo.setText(getResources().getString(R.string.photo));
        }
        int length = array.length();
        if(length != 0){
            publicPhoto.setVisibility(View.VISIBLE);
            for(int i = 0;i<length;i++){
                EachImage gg = new EachImage(array.optJSONObject(i));
                allImages.add(gg);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds the first gift page. The send button is hidden when the logged-in user's sex is 0.
     * The panel shows for every sex 0 profile, but for sex 1 only when it has gifts. Gifts whose
     * template is missing locally are skipped in both lists, while the cursor comes from the last
     * raw entry so horizontalLoadMore continues after it.
     */
    private void showGift(JSONArray giftList){
        final int length = giftList.length();
        if(Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0){
            sendGift.setVisibility(View.GONE);
        }
        if(user.sex == 0
                || (user.sex == 1 && length != 0)){
            llGift.setVisibility(View.VISIBLE);
        }
        if(length != 0){
            for(int i = 0;i<length;i++) {
                JSONObject each = giftList.optJSONObject(i);
                final GirlReceviedGift gg = new GirlReceviedGift(each);
                GiftDB giftDB = giftdao.getGiftById(gg.template_id);
                if(giftDB != null){
                    allGifts.add(giftDB);
                    allGirlGifts.add(gg);
                }
            }
            _giftId = new GirlReceviedGift(giftList.optJSONObject(length-1)).theid;
            // For sex 1 profiles the banner and send button are hidden and the see-all label is
            // made unclickable.
            if(user.sex == 1){
                giftTitle.setText(getResources().getString(R.string.send_gift_man));
                giftShow.setVisibility(View.GONE);
                sendGift.setVisibility(View.GONE);
                showAllGift.setText("全部礼物("+user.gifts+")");
                showAllGift.setClickable(false);
            }else {
                // The banner names the sender and gift of the first entry with five times its
                // price; a price of 10 shows 50.
                if(!allGirlGifts.isEmpty()){
                    giftShow.setText(allGirlGifts.get(0).from_nickname + "送了她一个" + allGifts.get(0).getName() + ",增加了" +
                            (Integer.valueOf(allGifts.get(0).getPrice()) * 5) + "亲密度");
                }
                // A gradient 1000 px wide through the three colours, repeated, is painted onto the
                // banner text.
                Shader shader = new LinearGradient(0, 0, 1000, 0, mGradientColors, null, Shader.TileMode.REPEAT);
                giftShow.getPaint().setShader(shader);

            }
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the first page of posts. Each post JSON gets the profile's userObj as its user before
     * its Trend is built. The last index sets the post cursor; reading mData at i gives that post
     * when mData held nothing before this call. A post that throws is skipped without notice.
     */
    private void showPosts(JSONArray postList,JSONObject userObj){
        int length = postList.length();
        if(length != 0){
            post.setVisibility(View.VISIBLE);
        }
            for(int i = 0;i<length;i++){
                try {
                    postList.optJSONObject(i).put("user",userObj);
                    Trend item = new Trend(postList.optJSONObject(i));
                    mData.add(item);
                    if(i == length-1){
                        _id = mData.get(i).post_id;
                    }
                } catch (Exception e) {

                }
            }
            mAdapter.notifyDataSetChanged();
    }
    @Click({R.id.tv_attention_girl,R.id.tv_girl_msg,R.id.iv_back,R.id.iv_more})
    public void click(View view) {
        if(onceClick()){
            return;
        }
        switch (view.getId()) {
            // Messaging opens the chat at once when the cached contact has status "1". Otherwise
            // it posts to the contacts endpoint with the logged-in id in the URL and this user as
            // target_id, and the RONG_CONTACTS branch of parseJson continues from there.
            case R.id.tv_girl_msg:
                UserInfos infos = mUserInfosDao.findByUserId(userid);
                if(infos != null && !TextUtils.isEmpty(infos.getStatus()) && infos.getStatus().equals("1")) {
                    infos.setUsername(user.nickname);
                    infos.setPortrait(user.avatar);
                    infos.setUserid(userid);
                    mUserInfosDao.addUserInfo(infos);
                    RongIM.getInstance().startPrivateChat(this,userid,user.nickname);
                } else {
                    String myUserId = CommonSharedPreference.getId();
                    String url = String.format(API.RONG_CONTACTS, myUserId);
                    Map<String, List<String>> params = new HashMap<String, List<String>>();
                    params.put("target_id", Global.newArray(userid));
                    postNetwork(url,params,API.RONG_CONTACTS);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_more:
                CommonActionSheet.showActionSheet(this, crow, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 1) {
                            Intent intent = new Intent(HomePageActivity.this,ReportActivity_.class);
                            intent.putExtra("targetId",userid);
                            intent.putExtra("uid",userid);
                            intent.putExtra("type", ReportActivity.TYPEAVATAR);
                            startActivity(intent);
                        } else if (index == 2) {
                            JSONObject obj=new JSONObject();
                            try {
                                obj.put("target_id", userid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            postNetwork(API.BLACK, obj,API.BLACK);
                        }
                    }
                });
                break;
            // The button toggles on isAttention: PUT with suffix A to follow, DELETE with D to
            // unfollow. The button itself changes only when the response arrives.
            case R.id.tv_attention_girl:
                if(!isAttention){
                    String url = String.format(API.FOLLOW,userid);
                    putNetwork(url, null, API.FOLLOW+"A",null);
                }else {
                    String url = String.format(API.FOLLOW,userid);
                    deleteNetwork(url,null,null,API.FOLLOW+"D",null);
                }
                break;

        }
    }
    /**
     * Handles the header views registered in findView, behind the same onceClick() guard.
     */
    @Override
    public void onClick(View v) {
        if(onceClick()){
            return;
        }
        switch (v.getId()){
            case R.id.civ_avatar:
                ImagePagerActivity_.IntentBuilder_ builder = ImagePagerActivity_.intent(this);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(user.avatar_origin);
                builder.mArrayUri(urls).mPagerPosition(0).needEdit(false).start();
                break;
            // Fans (type 2) and following (type 3) share one list screen. Only on one's own page
            // is it started for a result, so onActivityResult can redraw the following count.
            case R.id.tv_fans:
                Intent intent4 = new Intent(HomePageActivity.this,FansAttentionActivity_.class);
                intent4.putExtra("type", 2);
                intent4.putExtra("userId",userid);
                if(userid.equals(AccountInfo.loadLastLoginUid(this))){
                    startActivityForResult(intent4, REQUSET_FANS);
                }else{
                    startActivity(intent4);
                }
                break;
            case R.id.tv_watch:
                Intent intent5 = new Intent(HomePageActivity.this,FansAttentionActivity_.class);
                intent5.putExtra("type", 3);
                intent5.putExtra("userId",userid);
                if(userid.equals(AccountInfo.loadLastLoginUid(this))){
                    startActivityForResult(intent5, REQUSET_FANS);
                }else{
                    startActivity(intent5);
                }
                break;
            // The yard opens directly on one's own page or for a patron of sex 1. A non-patron of
            // sex 1 first fetches props to enter, continuing in the THROUGHWALL branch; other
            // viewers get no response.
            case R.id.rl_show_yard_user:
                if((Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1 && bePatron)
                        || userid.equals(AccountInfo.loadLastLoginUid(this))){
                    Intent intent3 = new Intent(HomePageActivity.this,GirlYardActivity_.class);
                    intent3.putExtra("nickname", user.nickname);
                    intent3.putExtra("grandId",grandId);
                    intent3.putExtra("userId",userid);
                    startActivity(intent3);
                }else {
                    if((Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1 && !bePatron)){
                        getNetwork(API.THROUGHWALL, API.THROUGHWALL);
                    }

                }

                break;
            // Crowdfunding details (type 3) open only from one's own page; type 9 below shows this
            // user's crowdfundings to any viewer.
            case R.id.rl_man_crowdfunding:
                if(userid.equals(AccountInfo.loadLastLoginUid(this))){
                    Intent intent6 = new Intent(HomePageActivity.this,CrowdfundingActivity_.class);
                    intent6.putExtra("type",3);
                    intent6.putExtra("userId",userid);
                    startActivity(intent6);
                }
                break;
            case R.id.sv_girl_cdf:
                //watch as a girl
                Intent intent1 = new Intent(HomePageActivity.this,CrowdfundingActivity_.class);
                intent1.putExtra("type",9);
                intent1.putExtra("userId",userid);
                startActivity(intent1);
                break;
            // The picker is built once from at most the first 21 local gifts and then reused;
            // later taps re-read the catalogue only for the empty check.
            case R.id.tv_girl_send_gift:
                giftLists = giftdao.getAllGiftDB();
                if (giftLists.size() == 0) {
                    showBottomToast("礼物为空");
                    return;
                }
                if (chooseGiftDialog == null && giftLists.size() > 0) {
                    chooseGiftDialog = new ChooseGiftDialog(giftLists.subList(0, Math.min(21, giftLists.size())), HomePageActivity.this);
                }
                chooseGiftDialog.show(getSupportFragmentManager(), "ChooseGiftDialog");
                break;
            case R.id.sv_data:
                Intent intent2 = new Intent(HomePageActivity.this,ShowDataActivity_.class);
                intent2.putExtra("sex",user.sex);
                intent2.putExtra("uid",userid);
                startActivity(intent2);
                break;
        }
    }
    /**
     * trend item common callback
     * @param position
     * @param type
     */
    @Override
    public void clickEachBtn(final int position, int type) {
        if(onceClick()){
            return;
        }
        // position indexes mData directly. Type 103 toggles the like by the trend's current liked
        // flag, DELETE to unlike and PUT to like, passing the Trend so a failure can undo it; type
        // 104 offers delete.
        final Trend data = mData.get(position);
        switch (type) {
            case 103:
                if(data.liked == 1){
                    String url = String.format(API.LIKETREND,data.author_id,data.post_id);
                    deleteNetwork(url, null, null, API.LIKETREND + "D", data);
                }else {
                    String url = String.format(API.LIKETREND,data.author_id,data.post_id);
                    putNetwork(url,null,API.LIKETREND+"P",data);
                }

                break;
            case 104:
                // Index 1 of trendStr deletes: the post leaves the list at once, before the
                // request, and the DELETE URL uses the logged-in uid and the post id. The response
                // only shows a toast.
                CommonActionSheet.showActionSheet(this, trendStr,new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if(index == 1){
                            mData.remove(position);
                            String url = String.format(API.DELETETREND,
                                    AccountInfo.loadLastLoginUid(HomePageActivity.this),
                                    data.post_id);
                            deleteNetwork(url,null,null,API.DELETETREND,null);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
    /**
     * Called by the list footer; the isLoadMore flag keeps a second page request from starting
     * until the POSTTREND response clears it.
     */
    @Override
    public void loadMore() {
        if(!isLoadMore){
            isLoadMore = true;
            getNetwork(createUrl(), API.POSTTREND);
        }
    }
    /**
     * Only type 3, gifts, pages. The first request asks for page 1 while _giftId is still the
     * sentinel, later ones ask for gifts since the last id, and nothing is sent once mGiftNoMore
     * is set. Types 1 and 2 do nothing.
     */
    @Override
    public void horizontalLoadMore(int type) {
        switch (type){
            case 1:
                //photo
                break;
            case 2:
                //video
                break;
            case 3:
                //gift
                if(!mGiftNoMore){
                    if (_giftId.equals(UPDATE_ALL)) {
                        getNetwork(String.format(API.USERGIFTS+"?page=1",userid),
                                API.USERGIFTS + "show");
                    } else {
                        getNetwork(String.format(API.USERGIFTS + "?since=%s",
                                        userid, _giftId),
                                API.USERGIFTS + "show");
                    }
                }
                break;
        }
    }
    /**
     * URL for the next post page: page=1 until _id leaves the "$$" sentinel, then since=<last post
     * id>. userid fills the placeholder in API.POSTTREND and _id fills the since value.
     */
    private String createUrl() {
        return _id.equals(UPDATE_ALL) ? String.format(API.POSTTREND+"?page=1", userid)
                : String.format(API.POSTTREND + "?since=%s", userid, _id);
    }
    /**
     * Given to the trend adapter; opens the detail screen for the Trend stored as the view's tag
     * and expects a result under RESULT_EDIT_TREND.
     */
    View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!onceClick()) {
                Trend data = (Trend) v.getTag();
                TrendDetailActivity_.intent(HomePageActivity.this).mTrendObject(data)
                        .mPxImageWidth(mPxImageWidth).mType(2).startForResult(RESULT_EDIT_TREND);
            }
        }
    };

    /**
     * Position 0 is the header from findView and is ignored; rows map to mData at position - 1.
     */
    @ItemClick(R.id.lv_homepage)
    public void onItemClick(int position) {
        if(position != 0){
            if(!onceClick()) {
                Trend data = mData.get(position-1);
                TrendDetailActivity_.intent(HomePageActivity.this).mTrendObject(data)
                        .mPxImageWidth(mPxImageWidth).mType(2).startForResult(RESULT_EDIT_TREND);
            }
        }

    }
    /**
     * Request codes for trend details and the fans/following list, matched in onActivityResult.
     */
    static final int RESULT_EDIT_TREND = 102;
    static final int REQUSET_FANS = 103;
    /**
     * Heading plus two unlock choices, filled in initData; the 470 handler treats index 1 as
     * single unlock and index 2 as global unlock.
     */
    private String[] chatOptions = new String[3];
    /**
     * From the detail screen, TYPE 2 returns an edited Trend that replaces the item with the same
     * post_id in place, and TYPE 3 returns the ID of a post to remove. From the fans list, the
     * following count is redrawn from the global account object with the same spans as showUser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RESULT_EDIT_TREND) {
            if (data != null) {
                int type = data.getIntExtra("TYPE",0);
                if(type == 2) {
                    Trend trend = (Trend)data.getSerializableExtra("DATA");
                    for(int i = 0; i < mData.size(); i++) {
                        Trend item = mData.get(i);
                        if(item.post_id.equals(trend.post_id)) {
                            mData.remove(i);
                            mData.add(i, trend);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }

                    }
                } else if (type == 3) {
                    String trendId = data.getStringExtra("ID");
                    for(int i = 0; i < mData.size(); i++) {
                        Trend item = mData.get(i);
                        if(item.post_id.equals(trendId)) {
                            mData.remove(i);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }else if(requestCode == REQUSET_FANS) {
            if(userid.equals(AccountInfo.loadLastLoginUid(this))) {
                String watchStr=getResources().getString(R.string.watch)+"  " +BaseApplication.sAccountObject.followees;
                Spannable WordtoSpan1= new SpannableString(watchStr);
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(17, true), 4, watchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                watch.setText(WordtoSpan1);
            }
        }
    }
    //send gift
    @Override
    public void clickBtn() {
        // Confirm button of the single-gift dialog; chooseGift was set when the strip item was
        // tapped.
        sendTheGift();
    }
    @Override
    public void supporSomeBody(GiftDB gift) {
        // Called by the choose dialog with the picked gift, which becomes chooseGift for
        // sendTheGift and for the USERGIFTS response.
        if(!onceClick()){
            chooseGift = gift;
            sendTheGift();
        }

    }
    /**
     * Checks the price against the local myDia. With 15 diamonds and a price of 20, 15 - 20 = -5
     * opens an alert whose buy button goes to the mall. Otherwise it posts one gift of the chosen
     * template. A gift id that is not a number fails in Integer.valueOf and only shows a toast.
     * The balance drops only when the USERGIFTS response succeeds.
     */
    private void sendTheGift(){
        if((myDia - Integer.valueOf(chooseGift.getPrice())) < 0){
            DialogUtil.showAlertDialog(HomePageActivity.this, null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.no_diamoned),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.to_buy),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!onceClick()) {
                                MallAct_.intent(HomePageActivity.this).start();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }, true);
        }else {
            JSONObject object = new JSONObject();
            try {
                object.put("template_id",Integer.valueOf(chooseGift.getGiftId()));
                object.put("gift_count",1);
            } catch (Exception e) {
                showBottomToast("参数错误");
                return;
            }
            postNetwork(String.format(API.USERGIFTS, userid), object, API.USERGIFTS);
        }
    }

    /**
     * Closes the loading dialog if the screen stops before the HOMEPAGE response arrives.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }


}
