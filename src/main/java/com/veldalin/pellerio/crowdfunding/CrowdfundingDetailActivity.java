/*
 * Shows one crowdfunding campaign and its comment thread. On start the code reads the campaign and
 * owner ids from the launching Intent, adds an inflated header above a ShowUserAdapter list and
 * requests the detail JSON. parseJson then fills the header according to the campaign type: 1 uses
 * flowers, 2 uses goods, 4 uses a gift, and other types show a money bar, with type 3 also showing
 * a video. If the campaign has comments, parseJson loads them page by page through FootUpdate.
 * Every response is routed in parseJson by the tag string its request was sent with, and an "ADD"
 * suffix marks posts. The fields funded, funds, isSupport, crowdfunding and showAvatarUrl are
 * changed by network callbacks and by onActivityResult alike.
 */
package com.veldalin.pellerio.crowdfunding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import com.veldalin.pellerio.activity.MainActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.RecommendPerson;
import com.veldalin.pellerio.model.UserInfos;
import com.veldalin.pellerio.model.UserInfosDao;
import com.veldalin.pellerio.recommend.ShowUserAdapter;
import com.veldalin.pellerio.userinfo.ReportActivity;
import com.veldalin.pellerio.userinfo.ReportActivity_;
import com.veldalin.pellerio.userinfo.SupportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.utils.ShakeAnimator;
import com.veldalin.pellerio.utils.ViewUtils;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.InputDialog;
import com.veldalin.pellerio.view.MinSizeVideoView;
import com.veldalin.pellerio.view.ShareDialog;
import com.veldalin.pellerio.view.SpringProgressView;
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
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowdfunding_detail)
public class CrowdfundingDetailActivity extends BackActivity implements FootUpdate.LoadMore, ShowUserAdapter.ShowUserCallBack,
        InputDialog.SendMessageCallback {
    /**
     * Footer of the comment list; initListData binds it to theList with this activity as its
     * LoadMore callback, so loadMore below is driven by it.
     */
    protected FootUpdate mFootUpdate = new FootUpdate();
    /**
     * Views injected from the activity layout; the plain view fields further down are found in the
     * list header or in the type-specific layouts instead.
     */
    @ViewById(R.id.tv_comment)
    TextView comment;
    @ViewById(R.id.tv_support_girl)
    TextView supportGirl;
    @ViewById(R.id.lv_cdf_detail_list)
    ListView theList;
    @ViewById
    View divided_line;
    @ViewById(R.id.vi_bottom)
    View bottomLine;
    @ViewById(R.id.bottom)
    LinearLayout bottom;
    @ViewById(R.id.flowerImageView)
    ImageView flowerImageView;
    /**
     * The progress, time, count and money views are assigned only in showDifferent and only for
     * types other than 1, so they stay null on flower campaigns.
     */
    SpringProgressView progress;
    TextView lastTime;
    TextView supportNums;
    TextView allMoney;
    TextView hasMoeny;
    CircleImageView avarat;
    ImageView identify;
    TextView name;
    TextView level;
    TextView city;
    TextView title;
    TextView content;
    View contentVi;
    TextView seeAllText;
    CircleImageView civShowUser1;
    CircleImageView civShowUser2;
    CircleImageView civShowUser3;
    CircleImageView civShowUser4;
    RelativeLayout viewTk;
    View supportView;
    LinearLayout showDetailImages;
    private MinSizeVideoView moneyVideo;
    View viewPay;
    ImageView repayImage;
    TextView showNumber;
    View showSupport;
    private View goods;
    ImageView enjoyImage;
    TextView crowTitle;
    /**
     * Comment total from the detail response; when it is zero, loadMore requests nothing.
     */
    int commentNum;
    CircleImageView tkAvatar;
    TextView tkMust;
    TextView supportNumber;
    /**
     * Sentinel for _id meaning no comment page has been parsed yet; while _id still equals it,
     * createUrl asks for page 1, and afterwards it asks for comments since the last tid.
     */
    private String UPDATE_ALL = "$$";
    private String _id = UPDATE_ALL;
    /**
     * Owner of the campaign, taken from the Intent; comparing it with the logged-in uid decides
     * owner mode throughout the screen.
     */
    private String userId;
    /**
     * These three are set when a comment is sent, so that the success branch of parseJson can
     * build the local row without another request.
     */
    private String toUserId;
    private String toNickName;
    private String sendMessage;
    /**
     * Author id from the detail response; suportSomebody uses it to refuse support for one's own
     * campaign.
     */
    private String authorId;

    /**
     * Tracks whether the description is currently expanded, so the see-all label can flip on each
     * tap.
     */
    private boolean seeAll;
    /**
     * Set when a comment page comes back empty; together with isLoadMore it keeps loadMore from
     * firing again.
     */
    private boolean mNoMore;
    /**
     * True once funded reaches funds; together with isSupport it gates the reward video.
     */
    private boolean isSuccess;
    /**
     * True if the detail response reports raised == 1 or a support succeeds on this screen;
     * commenting and replying need it unless the viewer owns the campaign.
     */
    private boolean isSupport;
    /**
     * Set only by a support made during this visit; onBackPressed then returns the updated
     * Crowdfunding to the caller.
     */
    private boolean isNowSupport;
    private boolean isLoadMore;

    /**
     * For type 1 these hold crowdflowers and flowers, and for other types the funds and funded
     * amounts.
     */
    private int funds;
    private int funded;

    /**
     * The ten flower icons built by showVirtualProgress; the icon at index funded is the next one
     * to light up after a flower is sent.
     */
    private List<ImageView> allFlowersList;
    /**
     * Supporter avatar URLs, newest first, painted into the four civShowList slots by
     * showCrowList.
     */
    List<String> showAvatarUrl;
    List<CircleImageView> civShowList;
    /**
     * Kept so the image click handler can build the full-size URL list after showAllImage has
     * returned.
     */
    private JSONArray allImages;
    /**
     * String type from the Intent, compared with "4" in the expiry checks; parseJson shadows it
     * with a local int read from the JSON.
     */
    private String crowType;
    private String status;
    private String crowId;
    private String fromPage;
    private String rewardVideo;
    
    private Dialog loadingDialog;
    private ShowUserAdapter mAdapter;
    private ImageLoadTool imageLoadTool;
    private List<RecommendPerson> mData;
    private Crowdfunding crowdfunding;
    private InputDialog inputDialog;
    MyImageGetter myImageGetter = new MyImageGetter(this);
    private ShareDialog shareDialog;
    /**
     * Action sheet entries; crowMy has one entry fewer and is used when the viewer owns the
     * campaign.
     */
    private String[] crow = new String[]{"选择操作", "分享", "举报"};
    private String[] crowMy = new String[]{"选择操作", "分享"};
    /**
     * Request code used when SupportSomebodyActivity_ is started for a result.
     */
    private int SUPPORTSOMEBODY = 1001;
    private LinearLayout showFlowers;
    private TextView supportVirtualNum;
    private LinearLayout crowGoods;
    private TextView supportVirtualDay;

    /**
     * Inflates the trend_detail menu only when userId is set and differs from the logged-in uid.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (userId != null && !userId.equals(AccountInfo.loadLastLoginUid(this))) {
            getMenuInflater().inflate(R.menu.trend_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Order matters here: initData creates the lists that initView fills, and initView adds the
     * header before initListData sets the adapter, which older ListView versions require.
     */
    @AfterViews
    protected void initCrowdfundingList() {
        crowId = getIntent().getStringExtra("crowdfundingId");
        userId = getIntent().getStringExtra("userId");
        crowType = getIntent().getStringExtra("crowType");
        fromPage = getIntent().getStringExtra("from_page");

        // Without both ids the screen only shows a toast and sends no request.
        if (TextUtils.isEmpty(crowId) || TextUtils.isEmpty(userId)) {
            showBottomToast(getResources().getString(R.string.network_not_available));
        } else {
            initData();
            initView();
            initListData();
            loadingDialog = DialogUtil.getLoadingDialog(this);
            DialogUtil.showLoadingDialog(loadingDialog);

            // The visibility set in initView is overridden here, which is why this runs after it:
            // owners and sex 0 viewers lose the support button, and owners get the comment button
            // back.
            if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0 ||
                    userId.equals(AccountInfo.loadLastLoginUid(this))) {
                supportGirl.setVisibility(View.GONE);
                if (userId.equals(AccountInfo.loadLastLoginUid(this))) {
                    comment.setVisibility(View.VISIBLE);
                }
            } else {
                // The guide is shown only for campaign types other than 1, and its preference flag
                // is cleared before showing, so it appears at most once.
                if (!TextUtils.isEmpty(crowType) && !crowType.equals("1") && CommonSharedPreference.getGuideCrowdfundingDetail()) {
                    CommonSharedPreference.setGuideCrowdfundingDetail(false);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.guide_dialog_crowdfunding_detail, null);
                    final ImageView btn_dismiss = (ImageView) contentView.findViewById(R.id.btn_dismiss);
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setContentView(contentView);
                    // Anchors the guide dialog to the bottom-left corner of the window.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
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
            // The tag is the unformatted API.CROWDFUNDINGDETAIL constant, so parseJson can match
            // the response without the ids.
            String url = String.format(API.CROWDFUNDINGDETAIL, userId, crowId);
            getNetwork(url, API.CROWDFUNDINGDETAIL);
        }
    }

    /**
     * Inflates the list header and finds its views; it must run after initData because civShowList
     * is filled here.
     */
    private void initView() {
        // A sex 0 viewer who does not own the campaign gets no bottom bar at all.
        if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0 && !AccountInfo.loadLastLoginUid(this)
                .equals(userId)) {
            bottom.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_zoom_content, null, false);
        theList.addHeaderView(contentView);

        avarat = (CircleImageView) contentView.findViewById(R.id.civ_cf_arrow);
        // Tapping the owner avatar opens the owner's home page unless onceClick() returns true.
        avarat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onceClick()) {
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, HomePageActivity_.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        identify = (ImageView) contentView.findViewById(R.id.iv_identify);
        name = (TextView) contentView.findViewById(R.id.tv_cf_name);
        level = (TextView) contentView.findViewById(R.id.tv_cf_level);
        city = (TextView) contentView.findViewById(R.id.tv_cf_city);
        contentVi = contentView.findViewById(R.id.vi_content);
        title = (TextView) contentView.findViewById(R.id.tv_cdf_detail_title);
        content = (TextView) contentView.findViewById(R.id.tv_cdf_detail_content);
        seeAllText = (TextView) contentView.findViewById(R.id.tv_see_all_text);
        moneyVideo = (MinSizeVideoView) contentView.findViewById(R.id.msvv_money_video);
        showDetailImages = (LinearLayout) contentView.findViewById(R.id.ll_show_more_image);
        crowGoods = (LinearLayout) contentView.findViewById(R.id.ll_crow_goods);
        viewPay = findViewById(R.id.ic_repay);
        repayImage = (ImageView) contentView.findViewById(R.id.tv_cdf_detail_repay_image);
        supportView = contentView.findViewById(R.id.vi_support);
        // The supporter list opens only once at least one supporter exists; crowdfunding_type is
        // sent as an int, so it must hold a numeric string by then.
        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crowdfunding.crowds != 0 && !onceClick()) {
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, SupportActivity_.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", userId);
                    intent.putExtra("crowdfundingId", crowId);
                    intent.putExtra("crowType", Integer.valueOf(crowdfunding.crowdfunding_type));
                    startActivity(intent);
                }
            }
        });
        civShowUser1 = (CircleImageView) contentView.findViewById(R.id.civ_show_user1);
        civShowUser2 = (CircleImageView) contentView.findViewById(R.id.civ_show_user2);
        civShowUser3 = (CircleImageView) contentView.findViewById(R.id.civ_show_user3);
        civShowUser4 = (CircleImageView) contentView.findViewById(R.id.civ_show_user4);
        supportNumber = (TextView) contentView.findViewById(R.id.tv_support_number);
        // Slot order here is the order showCrowList paints into, so index i of showAvatarUrl lands
        // in slot i.
        civShowList.add(civShowUser1);
        civShowList.add(civShowUser2);
        civShowList.add(civShowUser3);
        civShowList.add(civShowUser4);
        viewTk = (RelativeLayout) contentView.findViewById(R.id.rl_thank_view);
        showSupport = contentView.findViewById(R.id.vi_show_supporter);
        showNumber = (TextView) contentView.findViewById(R.id.tv_left_num);
        // This activity is passed as the SendMessageCallback, so confirmed input comes back
        // through sendMessage.
        inputDialog = new InputDialog(this, this);

        if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) != 0) {
            comment.setVisibility(View.VISIBLE);
            supportGirl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the flags and creates the lists and the empty Crowdfunding model that later steps
     * fill in.
     */
    private void initData() {
        isLoadMore = false;
        mNoMore = false;
        isNowSupport = false;
        isSupport = false;
        allFlowersList = new ArrayList<>();
        crowdfunding = new Crowdfunding();
        imageLoadTool = new ImageLoadTool();
        civShowList = new ArrayList<>();
        showAvatarUrl = new ArrayList<>();
    }

    /**
     * Adapter type 2 and the ShowUserCallBack route avatar taps back to clickAvatar.
     */
    private void initListData() {
        mData = new ArrayList<>();
        mFootUpdate.init(theList, LayoutInflater.from(this), this);
        mAdapter = new ShowUserAdapter(this, this, mData);
        mAdapter.setmShowUserCallBack(this);
        mAdapter.setType(2);
        theList.setAdapter(mAdapter);
        theList.setFocusable(false);
        theList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so comments start at 1; for example, position 3 maps
                // to mData.get(2).
                if (!(position == 0)) {
                    RecommendPerson each = mData.get(position - 1);
                    // Only supporters or the owner may reply, and not once Helper.dayToNow returns
                    // the out_time text or a type 4 campaign has succeeded.
                    if (isSupport || userId.equals(AccountInfo.loadLastLoginUid(CrowdfundingDetailActivity.this))) {
                        if (Helper.dayToNow(Long.valueOf(crowdfunding.expires)).equals(getResources().getString(R.string.out_time))
                                || ("4".equals(crowType) && status.equals("succeeded"))) {
                            showBottomToast(getResources().getString(R.string.no_crow_commit));
                        } else {
                            if (inputDialog != null) {
                                toNickName = each.nickname;
                                // Passing the target user id makes the next sendMessage call a
                                // reply to that commenter.
                                inputDialog.setInputHint(toNickName, each.user_id);
                                inputDialog.show();
                            }
                        }
                    } else {
                            showBottomToast(getResources().getString(R.string.no_support_hint));
                    }
                }
            }
        });
    }

    /**
     * Type 0 means success in every branch; any other type is passed to showErrorMsg.
     */
    @Override
    public void parseJson(int type, JSONObject obj, String url, Object arg2) throws JSONException {
        super.parseJson(type, obj, url, arg2);

        if (url.equals(API.CROWDFUNDINGDETAIL)) {
            // The loading dialog is dismissed on success and on failure alike.
            DialogUtil.dismissLoadingDialog(loadingDialog);

            if (type == 0) {
                JSONObject crowJson = obj.optJSONObject("data").optJSONObject("crowdfunding");
                crowdfunding.crowdfunding_id = crowJson.optString("crowdfunding_id");
                authorId = crowJson.optString("author_id");
                status = crowJson.optString("status");//众筹状态
                int raised = crowJson.optInt("raised");

                // raised == 1 marks the current viewer as an existing supporter.
                if (raised == 1) {
                    isSupport = true;
                }

                //有人帮忙支持了,自己也发起了众筹
                if (userId.equals(AccountInfo.loadLastLoginUid(CrowdfundingDetailActivity.this))) {
                    showThank(crowJson.optJSONArray("interact_list"));
                }

                // The type is stored as a string; showAllImage, showGoods and suportSomebody read
                // it, so it has to be set before they are called.
                crowdfunding.crowdfunding_type = crowJson.optString("crowdfunding_type");
                // On flower campaigns an existing supporter gets a disabled, restyled support
                // button.
                if (raised == 1 && crowJson.optInt("crowdfunding_type") == 1) {
                    supportGirl.setText("已经支持");
                    supportGirl.setTextColor(getResources().getColor(R.color.my_yard));
                    supportGirl.setClickable(false);
                }

                JSONObject userJSON = crowJson.optJSONObject("user");
                showUser(userJSON);

                String titleStr = crowJson.optString("name");
                String contentStr = crowJson.optString("descriptions");
                showContent(titleStr, contentStr);

                // allImages is stored before showAllImage runs, because the click handlers that
                // showAllImage attaches read it later.
                allImages = crowJson.optJSONArray("pictures");
                showAllImage(allImages);

                // showDifferent inflates the views that showGoods and the progress methods write
                // into, so it must come first.
                int crowType = crowJson.optInt("crowdfunding_type");
                showDifferent(crowType);

                JSONObject objectProj = crowJson.optJSONObject("objects");
                showGoods(objectProj);

                if (crowdfunding.crowdfunding_type.equals("3")) {
                    moneyVideo.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) moneyVideo.getLayoutParams();
                    // The video height is three quarters of the screen width minus 12dp; for
                    // example, 1080px wide at 3x density gives (1080 − 36) × 3 / 4 = 783px.
                    lp.height = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(12)) * 3 / 4;
                    moneyVideo.setLayoutParams(lp);
                    JSONObject show = crowJson.optJSONArray("videos").optJSONObject(0);
                    imageLoadTool.loadImage(moneyVideo, show.optString("thumbnail"), null);
                    // The video URL rides on the view tag so the click listener can read it from
                    // the clicked view.
                    moneyVideo.setTag(show.optString("video_url"));

                    moneyVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!onceClick()) {
                                String url = (String) v.getTag();
                                Intent intent = new Intent(CrowdfundingDetailActivity.this, VideoPreviewActivity.class);
                                intent.putExtra("path", url);
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Flower campaigns use the ten-icon display; all other types use the money
                // progress bar.
                if (crowJson.optInt("crowdfunding_type") == 1) {
                    showVirtualProgress(crowJson);
                } else {
                    showProgress(crowJson);
                }
                JSONObject rewaodJson = crowJson.optJSONObject("reward");
                // A non-empty reward object reveals the reward area; its first video supplies the
                // thumbnail and the id kept in rewardVideo.
                if (!rewaodJson.toString().equals("{}")) {
                    viewPay.setVisibility(View.VISIBLE);
                    JSONArray rewaodVideos = rewaodJson.optJSONArray("videos");
                    if (rewaodVideos != null && rewaodVideos.length() > 0) {
                        String thumbnailUrl = rewaodVideos.optJSONObject(0).optString("thumbnail");
                        rewardVideo = rewaodVideos.optJSONObject(0).optString("video_id");
                        setImage(repayImage, thumbnailUrl);
                    }
                }

                // The listener is attached in every case; watchRepayVideo decides whether the
                // viewer may watch.
                repayImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        watchRepayVideo(rewardVideo);
                    }
                });

                //支持
                supportNumber.setText(crowJson.optString("crowds") + "人支持");
                // crowd_list avatars are appended to showAvatarUrl and painted into the header
                // slots.
                JSONArray array = crowJson.optJSONArray("crowd_list");
                showCrowList(array);

                commentNum = crowJson.optInt("comments");
                // With comments present, the first page is requested; otherwise the footer is
                // hidden straight away.
                if (commentNum != 0) {
                    showSupport.setVisibility(View.VISIBLE);
                    showNumber.setText("(" + crowJson.optString("comments") + ")");
                    String commentUrl = createUrl();
                    getNetwork(commentUrl, API.COMMENTCROWDFUNDING);
                } else {
                    mFootUpdate.dismiss();
                }
            } else {
                showErrorMsg(type, obj);
            }
        } else if (url.equals(API.SENDFLOWER + "ADD")) {
            if (type == 0) {
                // A flower was accepted: the viewer now counts as a supporter, and onBackPressed
                // will report the change.
                isNowSupport = true;
                isSupport = true;

                // The stored flower balance is lowered by one locally, matching the single flower
                // that sendFlower posts.
                int fl = Integer.valueOf(AccountInfo.loadLastLoginFlowers(CrowdfundingDetailActivity.this));
                AccountInfo.saveLastLoginFlowers(CrowdfundingDetailActivity.this, fl - 1 + "");
                //帮助支持成功
                showBottomToast("支持成功了");
                crowdfunding.crowds++;
                supportVirtualNum.setText("支持人数 " + crowdfunding.crowds);
                supportGirl.setText("已经支持");
                supportGirl.setClickable(false);

                FlowerAnimate.playSendFlowerAnimation(flowerImageView);
                // Lights the next icon; for example, with funded at 3, icon index 3 turns on and
                // funded becomes 4. The size check stops at the ten icons that exist.
                if (funded < allFlowersList.size()) {
                    allFlowersList.get(funded).setImageResource(R.drawable.ic_floower);
                }
                funded++;
                crowdfunding.funded = "" + funded;

                // Moves the viewer's avatar to the front of showAvatarUrl, then repaints the
                // slots.
                showUpdateSupports();
                supportNumber.setText(crowdfunding.crowds + "人支持");
                showCrowList();
            } else {
                showErrorMsg(type, obj);
            }
        } else if (url.equals(API.COMMENTCROWDFUNDING + "ADD")) {
            if (type == 0) {
                showBottomToast("评论成功");
                inputDialog.dismiss();
                // The new comment is built from the stored account data and inserted at the top
                // instead of reloading the list; created is in seconds.
                RecommendPerson rp = new RecommendPerson();
                rp.nickname = AccountInfo.loadLastLoginName(this);
                rp.user_id = AccountInfo.loadLastLoginUid(this);
                rp.avatar = AccountInfo.loadLastLoginAvatar(this);
                rp.level = Integer.valueOf(AccountInfo.loadLastLoginLevel(this));
                rp.sex = AccountInfo.loadLastLoginSex(this);
                rp.created = Calendar.getInstance().getTimeInMillis() / 1000;
                rp.content = sendMessage;
                rp.to_user_id = toUserId;
                // "0" is the target used for top-level comments, so a reply nickname is kept only
                // for real replies.
                if (!toUserId.equals("0")) {
                    rp.to_user_nickname = toNickName;
                }
                mData.add(0, rp);
                showSupport.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(type, obj);
            }
        } else if (url.equals(API.COMMENTCROWDFUNDING)) {
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (type == 0) {
                // Page results are appended, and _id becomes the tid of the last row so the next
                // createUrl asks for the comments after it.
                JSONArray array = obj.optJSONObject("data").optJSONArray("comment_list");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject each = array.optJSONObject(i);
                    RecommendPerson rp = new RecommendPerson(each);
                    mData.add(rp);
                }
                //更新最后一条ID
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    showSupport.setVisibility(View.VISIBLE);
                    _id = mData.get(mData.size() - 1).tid;
                }
                // For a load-more, an empty page hides the footer, and the no-more toast appears
                // only when more than 20 rows are shown.
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        if (mData.size() > 20) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure, the footer offers a retry state only if rows exist; otherwise it is
                // hidden.
                isLoadMore = false;
                if (mData.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    mFootUpdate.dismiss();
                }
                showErrorMsg(type, obj);
            }
        } else if (url.equals(API.SEECROWDFUNDINGVIDEO)) {
            if (type == 0) {
                Intent intentVideo = new Intent(CrowdfundingDetailActivity.this, VideoPreviewActivity.class);
                intentVideo.putExtra("path", obj.optJSONObject("data").optString("video_url"));
                startActivity(intentVideo);
            } else {
                showErrorMsg(type, obj);
            }
        } else if (url.equals(API.RETURNSOMEBODY)) {
            if (type != 0) {
                showErrorMsg(type, obj);
            }
        }
    }

    /**
     * Each picture spans the width minus 12dp margins on both sides, with a height of (screen
     * width − 12dp) × 3 / 4. The last picture gets a 12dp bottom margin and the others get 3dp.
     */
    private void showAllImage(JSONArray pictures) {
        int plength = pictures.length();
        for (int i = 0; i < plength; i++) {
            ImageView imageView = new ImageView(this);
            // The index is stored as the view tag so the pager can open at the tapped picture.
            imageView.setTag(i);
            imageView.setBackgroundColor(getResources().getColor(R.color.line_bak));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (getResources().getDisplayMetrics().widthPixels -
                            Helper.dpToPx(12)) * 3 / 4);
            if (i == plength - 1) {
                lp.bottomMargin = Helper.dpToPx(12);
            } else {
                lp.bottomMargin = Helper.dpToPx(3);
            }
            lp.leftMargin = Helper.dpToPx(12);
            lp.rightMargin = Helper.dpToPx(12);
            imageView.setLayoutParams(lp);
            showDetailImages.addView(imageView);
            imageLoadTool.loadImage(imageView, pictures.optJSONObject(i).optString("picture_url"), null);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives picture_origin_url for every picture, while the inline
                    // views load picture_url.
                    int pos = (int) v.getTag();
                    ImagePagerActivity_.IntentBuilder_ builder = ImagePagerActivity_.intent(CrowdfundingDetailActivity.this);
                    ArrayList<String> urls = new ArrayList<>();
                    int length = allImages.length();
                    for (int i = 0; i < length; i++) {
                        urls.add(allImages.optJSONObject(i).optString("picture_origin_url"));
                    }
                    builder.mArrayUri(urls)
                            .mPagerPosition(pos)
                            .needEdit(false)
                            .start();
                }
            });

        }
        // A 0.5dp divider closes the picture block for every type except 3.
        if (!crowdfunding.crowdfunding_type.equals("3")) {
            View vi = new View(this);
            LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Helper.dpToPx(0.5)
            );
            vi.setLayoutParams(viewLp);
            vi.setBackgroundColor(getResources().getColor(R.color.my_yard));
            showDetailImages.addView(vi);
        }
    }

    /**
     * Types 1, 2 and 4 inflate their own blocks; any other type gets only the progress block, with
     * its top margin removed and 15dp of top padding. A divider is always added at the end.
     */
    private void showDifferent(int crowType) {
        if (crowType == 1) {
            View virtual = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_virtual, null, false);
            crowGoods.addView(virtual);
            // These fields exist only on flower campaigns; the flower success branch of parseJson
            // writes to supportVirtualNum, and it is reached only through sendFlower, which runs
            // for type 1 only.
            supportVirtualNum = (TextView) virtual.findViewById(R.id.tv_support_num);
            supportVirtualDay = (TextView) virtual.findViewById(R.id.tv_end_num);
            showFlowers = (LinearLayout) virtual.findViewById(R.id.ll_flowers);
        } else if (crowType == 2) {
            goods = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_goods, null, false);
            crowGoods.addView(goods);
            View pro = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_progress, null, false);
            crowGoods.addView(pro);
            crowTitle = (TextView) goods.findViewById(R.id.tv_crow_title);
            enjoyImage = (ImageView) goods.findViewById(R.id.iv_goods_image);
            supportNums = (TextView) pro.findViewById(R.id.tv_cf_number);
            lastTime = (TextView) pro.findViewById(R.id.tv_cf_time);
            progress = (SpringProgressView) pro.findViewById(R.id.spv_speed);
            hasMoeny = (TextView) pro.findViewById(R.id.tv_money_left);
            allMoney = (TextView) pro.findViewById(R.id.tv_money_right);
        } else if (crowType == 4) {
            goods = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_gift, null, false);
            crowGoods.addView(goods);
            View pro = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_progress, null, false);
            crowGoods.addView(pro);
            crowTitle = (TextView) goods.findViewById(R.id.tv_crow_title);
            enjoyImage = (ImageView) goods.findViewById(R.id.iv_goods_image);
            supportNums = (TextView) pro.findViewById(R.id.tv_cf_number);
            lastTime = (TextView) pro.findViewById(R.id.tv_cf_time);
            progress = (SpringProgressView) pro.findViewById(R.id.spv_speed);
            hasMoeny = (TextView) pro.findViewById(R.id.tv_money_left);
            allMoney = (TextView) pro.findViewById(R.id.tv_money_right);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) crowGoods.getLayoutParams();
            lp.topMargin = 0;
            crowGoods.setLayoutParams(lp);
            crowGoods.setPadding(0, Helper.dpToPx(15), 0, 0);
            View money = LayoutInflater.from(this).inflate(R.layout.layout_crowdfunding_progress, null, false);
            crowGoods.addView(money);
            supportNums = (TextView) money.findViewById(R.id.tv_cf_number);
            lastTime = (TextView) money.findViewById(R.id.tv_cf_time);
            progress = (SpringProgressView) money.findViewById(R.id.spv_speed);
            hasMoeny = (TextView) money.findViewById(R.id.tv_money_left);
            allMoney = (TextView) money.findViewById(R.id.tv_money_right);
        }

        View vi = new View(this);
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Helper.dpToPx(0.5)
        );
        viewLp.topMargin = Helper.dpToPx(15);
        vi.setLayoutParams(viewLp);
        vi.setBackgroundColor(getResources().getColor(R.color.my_yard));
        crowGoods.addView(vi);
    }

    /**
     * Uses toString() equal to "{}" to tell an empty JSON object. Type 2 makes the goods block
     * open a goods detail page for the product id; type 4 looks the product id up in
     * EnterEmojiLayout.stringToImage to pick a drawable.
     */
    private void showGoods(final JSONObject obj) {
        if (crowdfunding.crowdfunding_type.equals("2")) {
            if (!obj.toString().equals("{}")) {
                if (!obj.optJSONObject("product").toString().equals("{}")) {
                    goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!onceClick()) {
                                Gift gift = new Gift();
                                gift.product_id = obj.optJSONObject("product").optString("product_id");
                                Intent intent = new Intent(CrowdfundingDetailActivity.this, ChooseGoodsDetailActivity_.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("gift", gift);
                                intent.putExtras(bundle);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }
                    });
                    crowTitle.setText(obj.optJSONObject("product").optString("mini_name"));
                    JSONArray images = obj.optJSONObject("product").optJSONArray("displays");
                    imageLoadTool.loadImageFromUrl(enjoyImage, images.optJSONObject(0).optString("img_url"));
                }
            }
        } else if (crowdfunding.crowdfunding_type.equals("4")) {
            if (!obj.toString().equals("{}")) {
                if (!obj.optJSONObject("product").toString().equals("{}")) {
                    enjoyImage.setImageResource(EnterEmojiLayout.stringToImage.get(obj.optJSONObject("product").optString("product_id")));
                }
            }
        }
    }

    /**
     * The city shows only the text before the first ';'; for example, "A;B" becomes "A".
     */
    private void showUser(JSONObject userJSON) {
        crowdfunding.author_id = userJSON.optString("user_id");
        name.setText(userJSON.optString("nickname"));
        crowdfunding.avatar = userJSON.optString("avatar");
        String ci = userJSON.optString("city");
        if (ci.contains(";")) {
            city.setText(ci.substring(0, ci.indexOf(";")));
        } else {
            city.setText(ci);
        }
        imageLoadTool.loadImageFromUrl(avarat, userJSON.optString("avatar"));
        level.setText("Lv." + userJSON.optInt("level"));
        // INVISIBLE hides the badge but keeps its space in the layout.
        if (userJSON.optString("identify_verification").equals("0")) {
            identify.setVisibility(View.INVISIBLE);
        } else {
            identify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The description is measured in a posted runnable because getLineCount is only meaningful
     * after layout; more than two lines shows the see-all toggle.
     */
    private void showContent(String titleStr, String contentStr) {
        title.setText(Global.emoji(titleStr, myImageGetter, null));
        crowdfunding.title = titleStr;
        content.setText(Global.emoji(contentStr, myImageGetter, null));

        content.post(new Runnable() {
            @Override
            public void run() {
                if (content.getLineCount() > 2) {
                    seeAll = false;
                    seeAllText.setVisibility(View.VISIBLE);
                    seeAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.expandTextView(content);
                            if (!seeAll) {
                                seeAllText.setText("收起");
                                seeAll = true;
                            } else {
                                seeAllText.setText(getResources().getString(R.string.see_all_more));
                                seeAll = false;
                            }
                        }
                    });
                } else {
                    seeAllText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The percentage is truncated by the int cast; for example, 150/200 gives 75%, and 2/3 gives
     * 66%. Type 4 shows the out_time text once its status is succeeded.
     */
    private void showProgress(JSONObject obj) {
        supportNums.setText("支持人数 " + obj.optString("crowds"));
        crowdfunding.crowds = obj.optInt("crowds");
        funded = obj.optInt("funded");
        funds = obj.optInt("funds");
        if (funded >= funds) {
            isSuccess = true;
        }
        if (crowdfunding.crowdfunding_type.equals("4")) {
            if (status.equals("succeeded")) {
                lastTime.setText(getResources().getString(R.string.out_time));
            } else {
                lastTime.setText(Helper.dayToNow(obj.optLong("expires")));
            }
            // Type 4 uses its own prefix, while other types use the yuan sign.
            hasMoeny.setText("钻石" + funded + "/" + funds);
        } else {
            lastTime.setText(Helper.dayToNow(obj.optLong("expires")));
            hasMoeny.setText("￥" + funded + "/" + funds);
        }
        crowdfunding.expires = obj.optString("expires");
        crowdfunding.funded = funded + "";
        crowdfunding.funds = funds + "";
        crowdfunding.stocks = obj.optString("stocks");
        allMoney.setText((int) (funded * 100.0 / funds) + "%");
        progress.setMaxCount(funds);
        progress.setCurrentCount(funded);
    }

    /**
     * Always builds exactly ten icons, lighting the first funded of them; for example, 3 flowers
     * light icons 0 to 2. crowdflowers is stored in funds but does not change the icon count.
     */
    private void showVirtualProgress(JSONObject obj) {
        supportVirtualNum.setText("支持人数 " + obj.optString("crowds"));
        crowdfunding.crowds = obj.optInt("crowds");
        supportVirtualDay.setText(Helper.dayToNow(obj.optLong("expires")));
        crowdfunding.expires = obj.optString("expires");
        funded = obj.optInt("flowers");
        funds = obj.optInt("crowdflowers");
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(CrowdfundingDetailActivity.this);
            if (i < funded) {
                imageView.setImageResource(R.drawable.ic_floower);
            } else {
                imageView.setImageResource(R.drawable.ic_floower_nor);
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            llp.gravity = Gravity.LEFT;
            imageView.setLayoutParams(llp);
            allFlowersList.add(imageView);
            showFlowers.addView(imageView);
        }
        crowdfunding.funded = funded + "";
        crowdfunding.funds = funds + "";
        crowdfunding.stocks = obj.optString("stocks");
    }

    /**
     * Puts the logged-in avatar first. URLs are compared without their query string, so an entry
     * without '?', or an account avatar without one, never matches. Example: [a,b,c,d] without the
     * viewer becomes [me,a,b,c]; [a,me,c] becomes [me,a,c].
     */
    private void showUpdateSupports() {
        int length = showAvatarUrl.size();
        int avatarPos = -1;
        for (int i = 0; i < length; i++) {
            String eachImage = showAvatarUrl.get(i);
            String trueAvatar = "";
            if (eachImage != null && eachImage.contains("?")) {
                int index = eachImage.indexOf("?");
                if (index != -1) {
                    trueAvatar = eachImage.substring(0, index);
                }
            }
            if (AccountInfo.loadLastLoginAvatar(this).indexOf("?") != -1 && trueAvatar.equals(AccountInfo.loadLastLoginAvatar(this).substring(0, AccountInfo.loadLastLoginAvatar(this).indexOf("?")))) {
                avatarPos = i;
                break;
            }
        }
        if (avatarPos == -1) {
            if (length >= 4) {
                showAvatarUrl.remove(3);
            }
        } else {
            showAvatarUrl.remove(avatarPos);
        }
        showAvatarUrl.add(0, AccountInfo.loadLastLoginAvatar(this));
    }

    /**
     * Each row stores avatar, nickname, user id and interacted as tags keyed by view ids. The
     * shared tkAvatar and tkMust fields are reassigned on every pass, so the listeners read from
     * the clicked view and not from the fields.
     */
    private void showThank(JSONArray interactList) {
        View thank = LayoutInflater.from(this).inflate(R.layout.layout_thank, null, false);
        LinearLayout llThank = (LinearLayout) thank.findViewById(R.id.ll_thank);
        int length = interactList.length();
        for (int i = 0; i < length; i++) {
            JSONObject each = interactList.optJSONObject(i);
            JSONObject user = each.optJSONObject("user");
            View eachThank = LayoutInflater.from(this).inflate(R.layout.layout_thank_each, null, false);

            tkAvatar = (CircleImageView) eachThank.findViewById(R.id.civ_avatar);
            imageLoadTool.loadImage(tkAvatar, user.optString("avatar"), null);
            tkAvatar.setTag(user.optString("user_id"));

            tkAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, HomePageActivity_.class);
                    intent.putExtra("userId", tag);
                    startActivity(intent);
                }
            });
            ((TextView) eachThank.findViewById(R.id.tv_name)).setText(user.optString("nickname"));
            ((TextView) eachThank.findViewById(R.id.tv_level)).setText("Lv." + user.optString("level"));
            ((TextView) eachThank.findViewById(R.id.tv_money)).setText("￥ " + each.optString("funds"));

            tkMust = (TextView) eachThank.findViewById(R.id.tv_must_thank);

            tkMust.setTag(R.id.civ_avatar, user.optString("avatar"));
            tkMust.setTag(R.id.tv_name, user.optString("nickname"));
            tkMust.setTag(R.id.tv_level, user.optString("user_id"));
            tkMust.setTag(R.id.tv_money, each.optInt("interacted"));

            // An unthanked row saves the user to UserInfosDao, opens a RongIM private chat, posts
            // RETURNSOMEBODY once and restyles the button; already-thanked rows are only styled.
            if (each.optInt("interacted") == 0) {
                tkMust.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = (String) v.getTag(R.id.tv_level);
                        int interacted = (int) v.getTag(R.id.tv_money);
                        UserInfos infos = new UserInfos();
                        infos.setUsername((String) v.getTag(R.id.tv_name));
                        infos.setPortrait((String) v.getTag(R.id.civ_avatar));
                        infos.setUserid(uid);
                        UserInfosDao infosDao = new UserInfosDao(CrowdfundingDetailActivity.this);
                        infosDao.addUserInfo(infos);
                        RongIM.getInstance().startPrivateChat(CrowdfundingDetailActivity.this,
                                uid, (String) v.getTag(R.id.tv_name));

                        if (interacted == 0) {
                            JSONObject po = new JSONObject();
                            try {
                                po.put("target_id", uid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            postNetwork(String.format(API.RETURNSOMEBODY, crowId), po, API.RETURNSOMEBODY);
                            ((TextView) v).setText(getResources().getString(R.string.has_thank));
                            v.setBackground(getResources().getDrawable(R.drawable.shape_data_hollow));
                            ((TextView) v).setTextColor(getResources().getColor(R.color.secondaryTextColor));
                        }
                    }
                });
            } else {
                tkMust.setText(getResources().getString(R.string.has_thank));
                tkMust.setBackground(getResources().getDrawable(R.drawable.shape_data_hollow));
                tkMust.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            }
            llThank.addView(eachThank);
        }
        // The thank block is attached only when at least one entry exists.
        if (length != 0) {
            viewTk.addView(thank);
        }
    }

    /**
     * Appends the server's avatars and paints slot i with entry i.
     */
    private void showCrowList(JSONArray array) {
        supportView.setVisibility(View.VISIBLE);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            showAvatarUrl.add(array.optJSONObject(i).optString("avatar"));
            setImage(civShowList.get(i), showAvatarUrl.get(i));
        }
    }

    /**
     * Repaints every slot from showAvatarUrl after a local support has reordered it.
     */
    private void showCrowList() {
        supportView.setVisibility(View.VISIBLE);
        int length = showAvatarUrl.size();
        for (int i = 0; i < length; i++) {
            setImage(civShowList.get(i), showAvatarUrl.get(i));
        }
    }

    public void setImage(ImageView view, String url) {
        imageLoadTool.loadImageFromUrl(view, url);
    }

    /**
     * Path ids come from the parsed detail, so this is valid only after the detail response. The
     * since value is the last tid seen.
     */
    private String createUrl() {
        if (_id.equals(UPDATE_ALL)) {
            return String.format(API.COMMENTCROWDFUNDING + "?page=1", crowdfunding.author_id, crowdfunding.crowdfunding_id);
        } else {
            return String.format(API.COMMENTCROWDFUNDING + "?since=%s", crowdfunding.author_id, crowdfunding.crowdfunding_id, _id);
        }
    }

    @Click({R.id.tv_comment, R.id.tv_support_girl, R.id.vi_support})
    public void click(View view) {
        // Nothing happens when onceClick() returns true.
        if (!onceClick()) {
            switch (view.getId()) {
                case R.id.tv_comment:
                    // Owners may always comment; others need isSupport and a campaign that has
                    // neither expired nor, for type 4, succeeded. The target "0" marks a top-level
                    // comment.
                    if (userId.equals(AccountInfo.loadLastLoginUid(this))) {
                        if (inputDialog != null) {
                            inputDialog.setInputHint(null, "0");
                            inputDialog.show();
                        }
                    } else if (isSupport) {
                        if (Helper.dayToNow(Long.valueOf(crowdfunding.expires)).equals(getResources().getString(R.string.out_time))
                                || ("4".equals(crowType) && status.equals("succeeded"))) {
                            showBottomToast(getResources().getString(R.string.no_crow_commit));
                        } else {
                            if (inputDialog != null) {
                                inputDialog.setInputHint(null, "0");
                                inputDialog.show();
                            }
                        }
                    } else {
                        showBottomToast(getResources().getString(R.string.no_support_hint));
                    }
                    break;
                case R.id.tv_support_girl:
                    suportSomebody();
                    break;
            }
        }
    }

    /**
     * Called by InputDialog; the message and target are kept for the success branch, and the "ADD"
     * tag keeps this post apart from comment page loads.
     */
    @Override
    public void sendMessage(String message, String toUserId) {
        sendMessage = message;
        this.toUserId = toUserId;
        String url = String.format(API.COMMENTCROWDFUNDING, userId, crowId);
        Map<String, List<String>> params = new HashMap<>();
        params.put("to_user_id", Global.newArray(toUserId));
        params.put("content", Global.newArray(message));
        postNetwork(url, params, API.COMMENTCROWDFUNDING + "ADD", null);
    }

    /**
     * Checks run in order: the detail must be loaded (expires set), the campaign must not be
     * expired or a succeeded type 4, and it must not be the viewer's own. After that, type 1 sends
     * a flower and other types open the support screen for a result.
     */
    private void suportSomebody() {
        if (crowdfunding.expires == null) {
            showBottomToast("程序异常");
        } else if (Helper.dayToNow(Long.valueOf(crowdfunding.expires)).equals(getResources().getString(R.string.out_time))
                || ("4".equals(crowType) && status.equals("succeeded"))) {
            showBottomToast(getResources().getString(R.string.no_crow_support));
        } else if (authorId.equals(AccountInfo.loadLastLoginUid(CrowdfundingDetailActivity.this))) {
            showBottomToast("不能支持自己发布的众筹");
        } else {
            if (!crowdfunding.crowdfunding_type.equals("1")) {
                Intent intentSupport = new Intent(this, SupportSomebodyActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Crowdfunding", crowdfunding);
                intentSupport.putExtras(bundle);
                startActivityForResult(intentSupport, SUPPORTSOMEBODY);
            } else {
                //送花
                sendFlower();
            }
        }
    }

    /**
     * Needs a stored flower balance of at least 1 and posts exactly one flower; the balance is
     * lowered only when the post succeeds.
     */
    private void sendFlower() {
        if (Integer.valueOf(AccountInfo.loadLastLoginFlowers(CrowdfundingDetailActivity.this)) < 1) {
            showBottomToast(getResources().getString(R.string.no_flowers));
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("flower_count", 1);
                String url = String.format(API.SENDFLOWER, crowdfunding.author_id, crowdfunding.crowdfunding_id);
                postNetwork(url, object, API.SENDFLOWER + "ADD");
            } catch (Exception e) {
                showMiddleToast("出现了问题，请稍后再试...");
            }
        }
    }

    /**
     * The owner, or a supporter of a campaign that reached its goal, gets the video URL from the
     * server. Otherwise the not-funded case is checked first, then the not-supported case, each
     * with a shake and a toast.
     */
    private void watchRepayVideo(String videoId) {
        if ((isSupport && isSuccess) || userId.equals(AccountInfo.loadLastLoginUid(CrowdfundingDetailActivity.this))) {
            getNetwork(String.format(API.SEECROWDFUNDINGVIDEO, videoId), API.SEECROWDFUNDINGVIDEO);
        } else if (!isSuccess) {
            ShakeAnimator.doShake(viewPay);
            showBottomToast("众筹金额达到之后才能观看");
        } else if (!isSupport) {
            ShakeAnimator.doShake(viewPay);
            showBottomToast("您还未支持该众筹");
        }
    }

    /**
     * AndroidAnnotations binds this to the R.id.action_more menu item by the method name.
     */
    @OptionsItem
    void action_more() {
        String[] show;
        if (userId.equals(AccountInfo.loadLastLoginUid(CrowdfundingDetailActivity.this))) {
            show = crowMy;
        } else {
            show = crow;
        }
        CommonActionSheet.showActionSheet(this, show, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 1 only shows a toast; index 2 opens the report screen for this campaign.
                if (index == 1) {
                    showBottomToast("程序猿还在开发中");
                } else if (index == 2) {
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, ReportActivity_.class);
                    intent.putExtra("targetId", crowdfunding.crowdfunding_id);
                    intent.putExtra("uid", userId);
                    intent.putExtra("type", ReportActivity.TYPECROWDFUNDING);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled as a support result. Example: funded 150, funds 200 and
        // flowerNumber 60 give funded 210, isSuccess true, and 105%.
        if (resultCode == RESULT_OK) {
            isNowSupport = true;
            isSupport = true;
            int number = data.getIntExtra("flowerNumber", 0);
            funded += number;
            crowdfunding.funded = "" + funded;
            crowdfunding.crowds += 1;
            if (funded >= funds) {
                isSuccess = true;
            }
            hasMoeny.setText("￥" + funded + "/" + funds);
            allMoney.setText((int) (funded * 100.0 / funds) + "%");
            progress.setCurrentCount(funded);
            supportNums.setText("支持人数 " + crowdfunding.crowds);
            showUpdateSupports();

            supportNumber.setText(crowdfunding.crowds + "人支持");
            showCrowList();
        }
    }

    @Override
    public void loadMore() {
        // Runs only when comments exist, no page is in flight and the last page was not empty.
        if (commentNum != 0 && !isLoadMore && !mNoMore) {
            isLoadMore = true;
            String url = createUrl();
            getNetwork(url, API.COMMENTCROWDFUNDING);
        }
    }

    @Override
    public void clickAvatar(int type, int position) {
        if (!onceClick()) {
            Intent intent = new Intent(this, HomePageActivity_.class);
            // The adapter's position indexes mData directly, unlike onItemClick, which has to
            // subtract the header.
            intent.putExtra("userId", mData.get(position).user_id);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The updated model is returned only when support happened during this visit.
        if (isNowSupport) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("crowdfunding", crowdfunding);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        // Screens opened from a push start the main activity before closing.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("push")) {
            MainActivity_.intent(this).start();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing the loading dialog here keeps it from remaining after the activity is no
        // longer visible.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }
}
