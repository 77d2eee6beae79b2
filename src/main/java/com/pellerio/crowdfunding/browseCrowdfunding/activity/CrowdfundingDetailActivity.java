/*
 * Shows one crowdfunding entry as a list: the header holds the author, picture pager, description,
 * a progress section for the entry's type, the reward video and the supporters, and the rows are
 * comments. onCreate reads the crowdfunding id, user id and type from the intent, builds the
 * header and adapters, then asks the presenter for the detail. The presenter answers through
 * setData, showOneCrowList, showMoreCrowList, showSupport, sendMessageSuccess, sendMessageError
 * and sendFlowerSuccess. crowType picks the layout: 1 flowers, 2 a product, 4 a gift product,
 * anything else money, with 3 also showing a video. Support counts and funded totals are mirrored
 * into the crowdfunding object, which goes back to the caller on back press after a support made
 * during this visit.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.adapter.CrowdfundingCommentAdapter;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Comment;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Support;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.CrowdfundingDetailPresenter;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ChooseGoodsHeadAdapter;
import com.pellerio.crowdfunding.publishCrowdfunding.model.ShowHead;
import com.pellerio.find.modle.Gift;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.message.ChatActivity;
import com.pellerio.mine.bean.Mine;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.uikit.ShakeAnimator;
import com.pellerio.uikit.ViewUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.InputDialog;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.PublicTrendDialog;
import com.pellerio.view.ShareDialog;
import com.pellerio.view.SpringProgressView;
import com.pellerio.view.UpLevelDialog;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingDetailActivity extends FragmentActivity implements InputDialog.SendMessageCallback, CrowdfundingCommentAdapter.CommentCallBack, SweetAlertDialog.DisplayCallBack {
    /**
     * The presenter is built with this activity and reports its results back through the public
     * show, set and send methods below.
     */
    private CrowdfundingDetailPresenter crowdfundingDetailPresenter = new CrowdfundingDetailPresenter(this);

    CircleImageView avarat;
    ImageView identify;
    TextView tvIdentify;
    /**
     * True while the description is expanded; the see-all link flips it on each click.
     */
    private boolean seeAll;
    TextView content;
    TextView seeAllText;
    TextView number;
    TextView name;
    TextView level;
    TextView time;
    TextView city;
    TextView title;
    MinSizeVideoView repayImage;
    private ChooseGoodsHeadAdapter mCrowdfundingDetailHeadAdapter;
    private CrowdfundingCommentAdapter mAdapter;
    /**
     * Comment rows; list position n maps to mData.get(n - 1) because the header takes position 0.
     */
    private List<Comment> mData;
    private View goods;
    /**
     * Server status string, copied in setData and compared with "succeeded" in several places; it
     * stays null until setData runs.
     */
    private String status;
    private String crowId;
    /**
     * User id passed in the intent; the header avatar opens this user's page, and comparing it
     * with the logged-in account decides owner or visitor behaviour.
     */
    private String userId;
    /**
     * Starts as the intent value (0 if absent) and is replaced by the server type in setData; 1,
     * 2, 3 and 4 select different layout branches.
     */
    private int crowType;
    private String crowUserId;
    /**
     * Whether the viewer has supported; together with being the owner it unlocks replying to
     * comments and watching the reward video.
     */
    private boolean isSupport;
    private boolean isSuccess;
    private UpLevelDialog upLevelDialog;
    /**
     * Set only when a support happens during this visit; onBackPressed then returns the updated
     * crowdfunding.
     */
    private boolean isNowSupport;
    /**
     * Current amount reached; holds flowers for type 1 and funded otherwise, and drives the
     * percentage and the progress bar.
     */
    private int funded;
    /**
     * Target amount; holds crowdflowers for type 1 and funds otherwise.
     */
    private int funds;
    @BindView(R.id.lv_crowdfunding_detail_list)
    ListView crowList;
    private InputDialog inputDialog;
    @BindView(R.id.tv_comment)
    TextView comment;
    TextView crowProdectMore;
    TextView crowTitle;
    ImageView enjoyImage;
    TextView tvProgress;
    TextView tvProgressTime;
    TextView tvProgressMoney;
    TextView tvProgressNumber;
    SpringProgressView progress;
    private TextView supportVirtualDay;
    private LinearLayout showFlowers;
    private LinearLayout showFlowersSecond;
    /**
     * The ten flower images in slot order, so sendFlowerSuccess can light the next slot by index.
     */
    private List<ImageView> allFlowersList;
    TextView supportMore;
    TextView supportNumber;
    LinearLayout llSupporter;
    RelativeLayout rlComment;
    TextView showNumber;
    /**
     * Comment count shown in the header; set in setData and incremented for each comment sent
     * successfully.
     */
    int intShowNumber;
    List<Support> supportList;
    private ShareDialog shareDialog;
    List<View> dotViewsList;
    LinearLayout sign;
    LinearLayout crowdfungdingPrudect;
    LinearLayout llReward;
    /**
     * Menu entries for tv_more; position 0 opens ReportActivity.
     */
    private String[] crow = {"举报"};
    private Dialog loadingDialog;
    private String sendMessage;
    private String toUserId;
    private String toNickName;
    /**
     * Local summary built from the detail; passed to SupportSomebodyActivity and returned to the
     * caller on back press.
     */
    private Crowdfunding crowdfunding;
    private SweetAlertDialog alertDialog;
    private List<ShowHead> headData;
    /**
     * Request code used when launching SupportSomebodyActivity.
     */
    private int SUPPORTSOMEBODY = 1001;
    private MinSizeVideoView moneyVideo;
    private String userName;
    private String userAvatar;
    /**
     * Supporter rows already added to llSupporter; showSupport reuses them by index so a refresh
     * does not add duplicate rows.
     */
    private List<View> supporViews = new ArrayList<>();
    /**
     * Video id of the reward, read when the reward thumbnail is clicked.
     */
    private String rewardVideo;
    @BindView(com.veldalin.keyboard.R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_support)
    TextView supportGirl;
    @BindView(R.id.iv_share_line)
    ImageView iv_share;
    @BindView(R.id.iv_support_line)
    ImageView supportLine;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding_detail);
        // Must run before initCrowdfundingList, since initView and initListData use crowList,
        // tv_share and the other bound fields.
        ButterKnife.bind(this);
        initCrowdfundingList();
    }

    private void initCrowdfundingList() {
        crowId = getIntent().getStringExtra("crowdfundingId");
        userId = getIntent().getStringExtra("userId");
        crowType = getIntent().getIntExtra("crowType", 0);
        // A missing id or user id only shows an error toast; no header is built and no request is
        // made.
        if (TextUtils.isEmpty(crowId) || TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, getResources().getString(R.string.net_error));
        } else {
            // Order matters: initData creates the lists that the adapters and showHead use, and
            // initView inflates the header and finds mViewPager, which initListData then sizes and
            // wires.
            initData();
            initView();
            initListData();
            // This dialog is dismissed by setData when the detail arrives.
            loadingDialog = DialogUtil.getLoadingDialog(this);
            DialogUtil.showLoadingDialog(loadingDialog);
            // One-time guide shown only to visitors: the preference flag is cleared before the
            // dialog is shown, so it never appears again.
            if (CommonSharedPreference.getGuideCrowdfundingDetail() && !userId.equals(AccountModel.getAccount().getUser_id())) {
                CommonSharedPreference.setGuideCrowdfundingDetail(false);
                View contentView = LayoutInflater.from(CrowdfundingDetailActivity.this).inflate(R.layout.guide_dialog_crowdfunding_detail, null);
                final ImageView btn_dismiss = (ImageView) contentView.findViewById(R.id.btn_dismiss);

                final Dialog dialog = new Dialog(CrowdfundingDetailActivity.this, R.style.dialog);
                dialog.setContentView(contentView);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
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
            // The answer comes back through setData.
            crowdfundingDetailPresenter.getCrowdfundingDetail(userId, crowId);
        }
    }

    private void initView() {
        // Inflated without a parent and added as the list header, which makes it list position 0.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_head, null, false);

        crowList.addHeaderView(contentView);
        // The owner gets the share button and its divider; anyone else gets the support button and
        // its divider.
        if (userId.equals(AccountModel.getAccount().getUser_id())) {
            tv_share.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        } else {
            supportGirl.setVisibility(View.VISIBLE);
            supportLine.setVisibility(View.VISIBLE);
        }
        avarat = (CircleImageView) contentView.findViewById(R.id.civ_cf_arrow);
        avarat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startActivity(CrowdfundingDetailActivity.this, userId);
            }
        });
        identify = (ImageView) contentView.findViewById(R.id.iv_identify);
        name = (TextView) contentView.findViewById(R.id.tv_cf_name);
        level = (TextView) contentView.findViewById(R.id.tv_cf_level);
        city = (TextView) contentView.findViewById(R.id.tv_cf_city);
        time = (TextView) contentView.findViewById(R.id.tv_cf_time);
        tvIdentify = (TextView) contentView.findViewById(R.id.tv_identify);
        title = (TextView) contentView.findViewById(R.id.tv_cdf_detail_title);
        content = (TextView) contentView.findViewById(R.id.tv_cdf_detail_content);
        seeAllText = (TextView) contentView.findViewById(R.id.tv_see_all_text);
        moneyVideo = (MinSizeVideoView) contentView.findViewById(R.id.msvv_money_video);
        mViewPager = (ViewPager) contentView.findViewById(R.id.vp_show_images);
        sign = (LinearLayout) contentView.findViewById(R.id.ll_sign);
        number = (TextView) contentView.findViewById(R.id.tv_image_num);
        crowdfungdingPrudect = (LinearLayout) contentView.findViewById(R.id.rl_goods_crowdfungding);
        crowProdectMore = (TextView) contentView.findViewById(R.id.tv_cdf_more);
        repayImage = (MinSizeVideoView) contentView.findViewById(R.id.tv_cdf_detail_repay_image);
        llReward = (LinearLayout) contentView.findViewById(R.id.ll_reward);
        llSupporter = (LinearLayout) contentView.findViewById(R.id.ll_cdf_supporter);
        supportMore = (TextView) contentView.findViewById(R.id.tv_cdf_support_more);
        supportMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportActivity.startActivity(CrowdfundingDetailActivity.this, userId, crowId, crowType);
            }
        });
        supportNumber = (TextView) contentView.findViewById(R.id.tv_cdf_support);
        rlComment = (RelativeLayout) contentView.findViewById(R.id.rl_comment);
        showNumber = (TextView) contentView.findViewById(R.id.tv_cdf_comment);
        // The dialog reports back through sendMessage(String, String) on this activity.
        inputDialog = new InputDialog(this, this);
    }

    private void initData() {
        allFlowersList = new ArrayList<>();
        crowdfunding = new Crowdfunding();
        dotViewsList = new ArrayList<>();
        headData = new ArrayList<>();
    }

    private void initListData() {

        mData = new ArrayList<>();
        mAdapter = new CrowdfundingCommentAdapter(this, mData);
        mAdapter.setmCommentCallBack(this);
        crowList.setAdapter(mAdapter);
        crowList.setFocusable(false);
        crowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so comment rows are shifted by one.
                if (position != 0) {
                    final Comment each = mData.get(position - 1);
                    // Only supporters or the owner may reply; the hint carries the comment
                    // author's nickname and id, and that id returns as toUserId in sendMessage.
                    if (isSupport || userId.equals(AccountModel.getAccount().getUser_id())) {
                        if (inputDialog != null) {
                            toNickName = each.getAuthor_nickname();
                            inputDialog.setInputHint(toNickName, each.getAuthor_id());
                            inputDialog.show();
                        }
                    } else {
                        ToastUtils.showToast(CrowdfundingDetailActivity.this, R.string.no_support_hint);
                    }
                }
            }
        });
        final RelativeLayout.LayoutParams lpVp = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager is 3/4 as tall as the screen width minus 40dp; for a 1080 px screen where
        // dpToPx(40) is 120 px, that gives (1080 - 120) * 3 / 4 = 720 px.
        lpVp.height = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(40)) * 3 / 4;
        mViewPager.setLayoutParams(lpVp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page; showHead fills
                // dotViewsList in picture order, so indexes line up.
                for (int i = 0; i < dotViewsList.size(); i++) {
                    ImageView each = (ImageView) dotViewsList.get(i);
                    if (i == position) {
                        each.setBackgroundResource(R.drawable.ic_banner_choose);
                    } else {
                        each.setBackgroundResource(R.drawable.ic_banner_no_choose);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // headData is still empty here; showHead fills it later and then notifies this adapter.
        mCrowdfundingDetailHeadAdapter = new ChooseGoodsHeadAdapter(getSupportFragmentManager(), headData);
        mViewPager.setAdapter(mCrowdfundingDetailHeadAdapter);
    }

    public void setData(final CrowdfundingDetail crowdfundingDetail) {
        // Presenter callback with the full detail; closes the loading dialog opened in
        // initCrowdfundingList.
        DialogUtil.dismissLoadingDialog(loadingDialog);
        crowdfunding.setCrowdfunding_type(crowdfundingDetail.getCrowdfunding().getCrowdfunding_type());
        crowdfunding.setAuthor_id(crowdfundingDetail.getCrowdfunding().getUser().getUser_id());
        crowdfunding.setCrowdfunding_id(crowdfundingDetail.getCrowdfunding().getCrowdfunding_id());
        status = crowdfundingDetail.getCrowdfunding().getStatus();
        crowUserId = crowdfundingDetail.getCrowdfunding().getAuthor_id();
        showHead(crowdfundingDetail.getCrowdfunding().getPictures());
        // raised == 1 marks the viewer as a supporter; this method never sets isSupport back to
        // false.
        if (crowdfundingDetail.getCrowdfunding().getRaised() == 1) {
            isSupport = true;
        }

        // The server type replaces the intent value, so every branch below follows the real type.
        crowType = crowdfundingDetail.getCrowdfunding().getCrowdfunding_type();

        // Type 1 hides the share button even for the owner.
        if (crowType == 1) {
            tv_share.setVisibility(View.GONE);
        }
        if (crowdfundingDetail.getCrowdfunding().getRaised() == 1 && crowType == 1) {
            supportGirl.setText("已支持");
            supportGirl.setTextColor(getResources().getColor(R.color.crowdfunding_no_pink));
            supportGirl.setClickable(false);
        }

        time.setText(Helper.createTime(crowdfundingDetail.getCrowdfunding().getCreated()));
        setUserInfo(crowdfundingDetail.getCrowdfunding().getUser());
        title.setText(EmojiTranslate.demojizedText(crowdfundingDetail.getCrowdfunding().getName()));
        crowdfunding.setName(crowdfundingDetail.getCrowdfunding().getName());
        content.setText(crowdfundingDetail.getCrowdfunding().getDescriptions());
        // The line count is known only after layout, so the check is posted; with more than 2
        // lines the see-all link appears, and each click calls ViewUtils.expandTextView and flips
        // seeAll and the link text.
        content.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = content.getLineCount();
                if (lineCount > 2) {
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
        // Type 3 shows its first video's thumbnail at width * 4 / 7; with a 1080 px screen and 120
        // px of margin that is 960 * 4 / 7 = 548 px, and a click plays that video's URL.
        if (crowType == 3) {
            moneyVideo.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moneyVideo.getLayoutParams();
            lp.height = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(40)) * 4 / 7;
            moneyVideo.setLayoutParams(lp);
            GlideUtils.getInstance().setImg(this, crowdfundingDetail.getCrowdfunding().getVideos().get(0).getThumbnail(), moneyVideo);
            final String url = crowdfundingDetail.getCrowdfunding().getVideos().get(0).getVideo_url();
            moneyVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPreviewActivity.startActivity(CrowdfundingDetailActivity.this, url);
                }
            });
        }

        // Must run before showProgress or showVirtualProgress, because it inflates the views they
        // fill.
        showDifferent();

        // Type 1 shows flower slots; every other type shows a numeric progress bar.
        if (crowType != 1) {
            showProgress(crowdfundingDetail);
        } else {
            showVirtualProgress(crowdfundingDetail);
        }
        // Support is disabled when dayToNow returns the out_time text, or when a type 4 entry has
        // succeeded; suportSomebody applies the same rule on click.
        if (Helper.dayToNow(crowdfundingDetail.getCrowdfunding().getExpires()).equals(getResources().getString(R.string.out_time)) || ((crowType == 4) && crowdfundingDetail.getCrowdfunding().getStatus().equals("succeeded"))) {
            supportGirl.setText(getResources().getString(R.string.out_time));
            supportGirl.setClickable(false);
            supportGirl.setTextColor(getResources().getColor(R.color.crowdfunding_no_pink));
        }
        // The reward block appears for any type but 1 when a reward exists; its thumbnail is set
        // only if the reward has at least one video.
        if (crowdfundingDetail.getCrowdfunding().getReward() != null && crowType != 1) {
            llReward.setVisibility(View.VISIBLE);
            if (crowdfundingDetail.getCrowdfunding().getReward().getVideos().size() != 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) repayImage.getLayoutParams();
                lp.height = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(40)) * 4 / 7;
                repayImage.setLayoutParams(lp);
                String url = crowdfundingDetail.getCrowdfunding().getReward().getVideos().get(0).getThumbnail();
                rewardVideo = crowdfundingDetail.getCrowdfunding().getReward().getVideos().get(0).getVideo_id();
                GlideUtils.getInstance().setImg(this, url, repayImage);
                repayImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        watchRepayVideo(rewardVideo);
                    }
                });
            }
        }

        // The supporter and comment sections appear only for nonzero counts, and each then fetches
        // its first page.
        if (crowdfundingDetail.getCrowdfunding().getCrowds() != 0) {
            llSupporter.setVisibility(View.VISIBLE);
            supportNumber.setText("支持者(" + crowdfundingDetail.getCrowdfunding().getCrowds() + ")");
            crowdfundingDetailPresenter.getCrowdfundingSupportOnePage(userId, crowId, crowType);
        }
        if (crowdfundingDetail.getCrowdfunding().getComments() != 0) {
            rlComment.setVisibility(View.VISIBLE);
            intShowNumber = crowdfundingDetail.getCrowdfunding().getComments();
            showNumber.setText("评论(" + intShowNumber + ")");
            crowdfundingDetailPresenter.getCrowdfundingCommentOnePage(userId, crowId);
        }
    }

    /**
     * Adds one pager page and one indicator dot per picture, with only the first dot selected; for
     * 3 pictures that is 3 pages and dots chosen, not chosen, not chosen. It appends to headData
     * and sign rather than replacing them.
     */
    private void showHead(List<Crowdfunding.Pictures> pictures) {
        int plength = pictures.size();
        number.setText(plength + "张");
        for (int i = 0; i < plength; i++) {
            Crowdfunding.Pictures each = pictures.get(i);
            final ShowHead head = new ShowHead(each.getPicture_url());
            headData.add(head);
            if (i == 0) {
                ImageView dotView = new ImageView(CrowdfundingDetailActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_choose);

                sign.addView(dotView, params);

                dotViewsList.add(dotView);
            } else {
                ImageView dotView = new ImageView(CrowdfundingDetailActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_no_choose);

                sign.addView(dotView, params);

                dotViewsList.add(dotView);
            }

        }
        mCrowdfundingDetailHeadAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header author row and keeps the nickname and avatar for the share dialog.
     */
    private void setUserInfo(Mine.User user) {
        name.setText(user.getNickname());
        userName = user.getNickname();
        userAvatar = user.getAvatar();
        level.setText("Lv." + user.getLevel());
        GlideUtils.getInstance().setImg(this, user.getAvatar(), avarat);
        // The city may hold several parts separated by ';', and only the part before the first one
        // is shown; "A;B" shows "A".
        if (user.getCity().contains(";")) {
            city.setText(user.getCity().substring(0, user.getCity().indexOf(";")));
        } else {
            city.setText(user.getCity());
        }

        // INVISIBLE, not GONE, so the badge's space stays in the layout.
        if (user.getIdentify_verification() == 0) {
            identify.setVisibility(View.INVISIBLE);
            tvIdentify.setVisibility(View.INVISIBLE);
        } else {
            identify.setVisibility(View.VISIBLE);
            tvIdentify.setVisibility(View.VISIBLE);
        }
        // sex 1 gives a blue border and anything else pink; showSupport tests sex == 0 for pink
        // instead, which gives the same colours for 0 and 1.
        if (user.getSex() == 1) {
            avarat.setBorderColor(getResources().getColor(R.color.blue_level));
        } else {
            avarat.setBorderColor(getResources().getColor(R.color.reddishPink));
        }
    }


    /**
     * Appends the next comment page from loadmore.
     */
    public void showMoreCrowList(List<Comment> list) {
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the first comment page.
     */
    public void showOneCrowList(List<Comment> list) {
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }



    /**
     * Fills supporter rows by index, reusing existing row views and inflating only the extra ones;
     * rows left over from an earlier, longer list keep their old content.
     */
    public void showSupport(List<Support> list) {
        for (int i = 0; i < list.size(); i++) {
            Support each = list.get(i);
            View support;
            if (supporViews.size() > i) {
                support = supporViews.get(i);
            } else {
                support = LayoutInflater.from(this).inflate(R.layout.item_supporter, null, false);
                llSupporter.addView(support);
                supporViews.add(support);
            }
            CircleImageView avatar = (CircleImageView) support.findViewById(R.id.civ_avatar);
            GlideUtils.getInstance().setImg(this, each.getUser().getAvatar(), avatar);
            ImageView identify = (ImageView) support.findViewById(R.id.iv_identify);
            if (each.getUser().getIdentify_verification() == 0) {
                identify.setVisibility(View.GONE);
            } else {
                identify.setVisibility(View.VISIBLE);
            }
            avatar.setBorderWidth(Helper.dpToPx(2));
            if (each.getUser().getSex() == 0) {
                avatar.setBorderColor(getResources().getColor(R.color.reddishPink));
            } else {
                avatar.setBorderColor(getResources().getColor(R.color.primary_blue));
            }
            TextView name = (TextView) support.findViewById(R.id.tv_name);
            name.setText(each.getUser().getNickname());
            String uid = list.get(i).getUser_id();

            // The id is stored as a tag on the avatar so the click listener reads the id of its
            // own row.
            avatar.setTag(R.id.imageloader_uri, uid);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userid = (String) v.getTag(R.id.imageloader_uri);
                    HomePageActivity.startActivity(CrowdfundingDetailActivity.this, userid);
                }
            });
            TextView level = (TextView) support.findViewById(R.id.tv_level);
            level.setText("Lv." + each.getUser().getLevel());
            TextView time = (TextView) support.findViewById(R.id.tv_time);
            time.setText(Helper.createTime(each.getCreated()));
            TextView money = (TextView) support.findViewById(R.id.tv_money);
            // The amount label depends on the type: type 4 shows funds with a suffix, type 1 shows
            // the flower count with a suffix, and other types show funds after a currency sign.
            if (crowType == 4) {
                money.setText(each.getFunds() + " 颗");
            } else if (crowType == 1) {
                money.setText(each.getFlower_count() + " 朵");
            } else {
                money.setText("￥ " + each.getFunds());
            }
            TextView ranking = (TextView) support.findViewById(R.id.tv_ranking);
            // Rank is 1-based; only the first three rows get coloured circles.
            ranking.setText(i + 1 + "");
            if (i == 0) {
                ranking.setBackgroundResource(R.drawable.shape_circle_yellow);
            } else if (i == 1) {
                ranking.setBackgroundResource(R.drawable.shape_circle_pink);
            } else if (i == 2) {
                ranking.setBackgroundResource(R.drawable.shape_circle_clay_brown);
            }
            // The last row hides its separator.
            if (i == list.size() - 1) {
                support.findViewById(R.id.vi_line).setVisibility(View.GONE);
            }
            // For the owner of a succeeded entry, a thank button replaces the amount; its tags
            // carry the supporter's avatar, nickname and id, which open a chat with that
            // supporter.
            if (status.equals("succeeded") && userId.equals(AccountModel.getAccount().getUser_id())) {
                TextView thank = (TextView) support.findViewById(R.id.tv_thank);
                thank.setTag(R.id.crow_detail_thank_avatar, each.getUser().getAvatar());
                thank.setTag(R.id.crow_detail_thank_name, each.getUser().getNickname());
                thank.setTag(R.id.crow_detail_thank_id, each.getUser().getUser_id());
                thank.setVisibility(View.VISIBLE);
                money.setVisibility(View.GONE);
                thank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserObject userObject = new UserObject();
                        userObject.setAvatar((String) v.getTag(R.id.crow_detail_thank_avatar));
                        userObject.setNickname((String) v.getTag(R.id.crow_detail_thank_name));
                        userObject.setUser_id((String) v.getTag(R.id.crow_detail_thank_id));
                        ChatActivity.startActivity(v.getContext(), userObject);
                    }
                });
            }
        }
    }

    /**
     * Inflates the type's section into crowdfungdingPrudect and keeps references to its views:
     * type 1 gets the flower rows, types 2 and 4 the goods layout, and all others the money
     * layout. Only type 2 keeps the "more" link visible, and type 1 leaves the progress views
     * unset.
     */
    private void showDifferent() {
        crowdfungdingPrudect.setVisibility(View.VISIBLE);
        if (crowType == 1) {
            View virtual = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_detail_flowers, null, false);
            crowdfungdingPrudect.addView(virtual);
            supportVirtualDay = (TextView) virtual.findViewById(R.id.tv_end_time);
            showFlowers = (LinearLayout) virtual.findViewById(R.id.ll_flowers);
            showFlowersSecond = (LinearLayout) virtual.findViewById(R.id.ll_flowers_second);
            crowProdectMore.setVisibility(View.GONE);
        } else if (crowType == 2) {
            goods = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_detail_goods, null, false);
            crowdfungdingPrudect.addView(goods);
            crowTitle = (TextView) goods.findViewById(R.id.tv_crow_title);
            enjoyImage = (ImageView) goods.findViewById(R.id.iv_goods_image);
            tvProgress = (TextView) goods.findViewById(R.id.tv_progress);
            tvProgressTime = (TextView) goods.findViewById(R.id.tv_progress_time);
            progress = (SpringProgressView) goods.findViewById(R.id.spv_speed);
            tvProgressNumber = (TextView) goods.findViewById(R.id.tv_progress_number);
            tvProgressMoney = (TextView) goods.findViewById(R.id.tv_progress_money);
        } else if (crowType == 4) {
            goods = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_detail_goods, null, false);
            crowdfungdingPrudect.addView(goods);
            crowTitle = (TextView) goods.findViewById(R.id.tv_crow_title);
            enjoyImage = (ImageView) goods.findViewById(R.id.iv_goods_image);
            tvProgress = (TextView) goods.findViewById(R.id.tv_progress);
            tvProgressTime = (TextView) goods.findViewById(R.id.tv_progress_time);
            progress = (SpringProgressView) goods.findViewById(R.id.spv_speed);
            tvProgressNumber = (TextView) goods.findViewById(R.id.tv_progress_number);
            tvProgressMoney = (TextView) goods.findViewById(R.id.tv_progress_money);
            crowProdectMore.setVisibility(View.GONE);
        } else {
            View money = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_detail_money, null, false);
            crowdfungdingPrudect.addView(money);
            tvProgress = (TextView) money.findViewById(R.id.tv_progress);
            tvProgressTime = (TextView) money.findViewById(R.id.tv_progress_time);
            progress = (SpringProgressView) money.findViewById(R.id.spv_speed);
            tvProgressNumber = (TextView) money.findViewById(R.id.tv_progress_number);
            tvProgressMoney = (TextView) money.findViewById(R.id.tv_progress_money);
            crowProdectMore.setVisibility(View.GONE);
        }
    }


    private void showProgress(final CrowdfundingDetail crowdfundingDetail) {
        crowdfunding.setCrowds(crowdfundingDetail.getCrowdfunding().getCrowds());
        funded = crowdfundingDetail.getCrowdfunding().getFunded();
        funds = crowdfundingDetail.getCrowdfunding().getFunds();


        // Marks success once the funded amount reaches the target.
        if (funded >= funds) {
            isSuccess = true;
        }
        if (crowType == 2) {
            // The "more" link opens ChooseGoodsActivity in mode 1 for this entry's product.
            crowProdectMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gift gift = new Gift();
                    gift.product_id = crowdfundingDetail.getCrowdfunding().getObjects().getProduct().getProduct_id();
                    ChooseGoodsActivity.startActivt(CrowdfundingDetailActivity.this, 1, gift);
                }
            });
            crowTitle.setText(crowdfundingDetail.getCrowdfunding().getObjects().getProduct().getMini_name());
            GlideUtils.getInstance().setImg(this, crowdfundingDetail.getCrowdfunding().getObjects().getProduct().getDisplays().get(0).getImg_url(), enjoyImage);
        }
        if (crowType == 4) {
            if (crowdfundingDetail.getCrowdfunding().getStatus().equals("succeeded")) {
                tvProgressTime.setText(getResources().getString(R.string.out_time));
            } else {
                tvProgressTime.setText(Helper.dayToNow(crowdfundingDetail.getCrowdfunding().getExpires()));
            }
            tvProgressMoney.setText("钻石" + funded + "/" + funds);
            String pid = crowdfundingDetail.getCrowdfunding().getObjects().getProduct().getProduct_id();
            // The gift image is looked up in GiftWindowHelp.stringToImg by product id.
            enjoyImage.setImageResource(GiftWindowHelp.stringToImg.get(pid));
        } else {
            tvProgressTime.setText(Helper.dayToNow(crowdfundingDetail.getCrowdfunding().getExpires()));
            tvProgressMoney.setText("￥" + funded + "/" + funds);
        }
        // Stores the values that SupportSomebodyActivity and suportSomebody read from
        // crowdfunding.
        crowdfunding.setExpires(crowdfundingDetail.getCrowdfunding().getExpires());
        crowdfunding.setFunded(funded);
        crowdfunding.setFunds(funds);
        crowdfunding.setStocked(crowdfundingDetail.getCrowdfunding().getStocks());
        // The percentage is truncated toward zero: funded 37 of 150 gives 3700 / 150 = 24.67,
        // shown as 24%. The double math avoids int overflow in funded * 100.
        tvProgress.setText((int) (funded * 100.0 / funds) + "%");
        tvProgressNumber.setText("支持人数 " + crowdfundingDetail.getCrowdfunding().getCrowds());
        progress.setMaxCount(funds);
        progress.setCurrentCount(funded);
    }

    private void showVirtualProgress(CrowdfundingDetail crowdfundingDetail) {
        if (crowdfundingDetail.getCrowdfunding().getStatus().equals("succeeded")) {
            supportVirtualDay.setText(getResources().getString(R.string.out_time));
        } else {
            supportVirtualDay.setText(Helper.dayToNow(crowdfundingDetail.getCrowdfunding().getExpires()));
        }
        funded = crowdfundingDetail.getCrowdfunding().getFlowers();
        funds = crowdfundingDetail.getCrowdfunding().getCrowdflowers();
        // ten flower slots, five per row
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(this);
            // The first funded slots are lit: funded 3 lights slots 0 to 2, and any value of 10 or
            // more lights all ten.
            if (i < funded) {
                imageView.setImageResource(R.drawable.ic_flower);
            } else {
                imageView.setImageResource(R.drawable.ic_flower_nor);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Helper.dpToPx(48), Helper.dpToPx(48));
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
            // Kept in slot order so sendFlowerSuccess can light index funded.
            allFlowersList.add(imageView);
            if (i < 5) {
                showFlowers.addView(imageView);
            } else {
                showFlowersSecond.addView(imageView);
            }
        }
        crowdfunding.setExpires(crowdfundingDetail.getCrowdfunding().getExpires());
        crowdfunding.setFunded(funded);
        crowdfunding.setFunds(funds);
        crowdfunding.setStocked(crowdfundingDetail.getCrowdfunding().getStocks());
    }

    /**
     * Presenter callback for a failed comment: switches the progress dialog to alert type 1 and
     * animates it; nothing is added to the list.
     */
    public void sendMessageError() {
        if (alertDialog != null) {
            alertDialog.changeAlertType(1);
            alertDialog.playAnimation();
        }
    }

    /**
     * Presenter callback for a sent comment; the comment's text and reply target come from fields
     * stored in sendMessage. A target of "0" marks a top-level comment, so no reply nickname is
     * set.
     */
    public void sendMessageSuccess(Comment comment) {
        if (alertDialog != null) {
            alertDialog.playAnimation();
        }
        comment.setContent(sendMessage);
        comment.setTo_user_id(toUserId);
        if (!toUserId.equals("0")) {
            comment.setTo_user_nickname(toNickName);
        }
        // Added at the top, and the count label is bumped without a refetch.
        mData.add(0, comment);
        rlComment.setVisibility(View.VISIBLE);
        intShowNumber++;
        showNumber.setText("评论(" + intShowNumber + ")");
        mAdapter.notifyDataSetChanged();
    }


    /**
     * SweetAlertDialog.DisplayCallBack hook; closes the input dialog.
     */
    @Override
    public void diaplaDialog() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    /**
     * Presenter callback after one flower is sent: decrements the locally stored flower count,
     * lights the next slot, bumps the supporter count and refetches the first supporter page.
     */
    public void sendFlowerSuccess() {
        isNowSupport = true;
        isSupport = true;
        int fl = CommonSharedPreference.getFlowerNumber();
        CommonSharedPreference.setFlowerNumber(fl - 1);
        ToastUtils.showToast(this, "支持成功了");
        crowdfunding.setCrowds(crowdfunding.getCrowds() + 1);
        supportGirl.setText("已支持");
        supportGirl.setTextColor(getResources().getColor(R.color.crowdfunding_no_pink));
        supportGirl.setClickable(false);
        // With funded at 10 or more there is no slot to light, so only the count grows.
        if (funded < allFlowersList.size()) {
            allFlowersList.get(funded).setImageResource(R.drawable.ic_flower);
        }
        funded++;
        crowdfunding.setFunded(funded);
        supportNumber.setText("支持者(" + crowdfunding.getCrowds() + ")");
        llSupporter.setVisibility(View.VISIBLE);
        crowdfundingDetailPresenter.getCrowdfundingSupportOnePage(userId, crowId, crowType);

    }

    /**
     * Opens the preview for the given video URL.
     */
    public void getVideo(String videoUrl) {
        VideoPreviewActivity.startActivity(this, videoUrl);
    }

    /**
     * Handler for the five bound ids; the binder wraps it in a debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_more, R.id.tv_comment, R.id.tv_support, R.id.tv_share})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more:
                PublicTrendDialog mPublicTrendDialog = new PublicTrendDialog(this, crow, new PublicTrendDialog.ClickCallBack() {
                    @Override
                    public void clickPosition(int position) {
                        if (position == 0) {
                            ReportActivity.startActivity(CrowdfundingDetailActivity.this, crowId, userId, ReportActivity.TYPECROWDFUNDING);
                        }
                    }
                });
                mPublicTrendDialog.show();
                break;
            case R.id.tv_comment:
                if (inputDialog != null) {
                    // A null hint and "0" as the reply target mark a top-level comment (see
                    // sendMessageSuccess).
                    inputDialog.setInputHint(null, "0");
                    inputDialog.show();
                }

                break;
            case R.id.tv_support:
                suportSomebody();
                break;
            case R.id.tv_share:
                // The share link is built from crowId; the dialog is created once and reused with
                // fresh info.
                String shareUrl = "https://share.example/wx_user/cf_share/" + crowId;
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(CrowdfundingDetailActivity.this);
                }
                shareDialog.setInfo(shareUrl, userAvatar, userName);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * InputDialog callback: stores the converted text and the reply target for sendMessageSuccess,
     * shows a type 2 progress dialog with this activity as its callback, then posts the comment.
     */
    @Override
    public void sendMessage(String message, String toUserId) {
        sendMessage = EmojiTranslate.emojiText(message);
        this.toUserId = toUserId;
        alertDialog = new SweetAlertDialog(CrowdfundingDetailActivity.this, 2, this)
                .setTitleText("评论中...");
        alertDialog.show();
        crowdfundingDetailPresenter.sendMessage(userId, crowId, toUserId, sendMessage);
    }

    private void suportSomebody() {
        // An expires of 0 blocks support with an error toast; showProgress and showVirtualProgress
        // are what set it.
        if (crowdfunding.getExpires() == 0) {
            ToastUtils.showToast(this, "程序异常");
            return;
        }
        if (Helper.dayToNow(crowdfunding.getExpires()).equals(getResources().getString(R.string.out_time)) || ((crowType == 4) && status.equals("succeeded"))) {
            ToastUtils.showToast(this, R.string.no_crow_support);
        } else {
            // Types other than 1 go to SupportSomebodyActivity and come back through
            // onActivityResult; type 1 sends a single flower directly.
            if (crowType != 1) {
                SupportSomebodyActivity.startActivityForResult(this, crowdfunding, SUPPORTSOMEBODY);
            } else {
                sendFlower();
            }
        }
    }


    private void sendFlower() {
        // Checks the locally stored flower count before asking the presenter to send to the author
        // id crowUserId.
        if (CommonSharedPreference.getFlowerNumber() < 1) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_flowers));
        } else {
            crowdfundingDetailPresenter.sendFlower(crowUserId, crowId);
        }
    }

    /**
     * The owner or a supporter gets the reward video through the presenter; anyone else sees the
     * reward block shake and a toast.
     */
    private void watchRepayVideo(String videoId) {
        if (isSupport || userId.equals(AccountModel.getAccount().getUser_id())) {
            crowdfundingDetailPresenter.seeMoveById(videoId);
        } else {
            if (!isSupport) {
                ShakeAnimator.doShake(llReward);
                ToastUtils.showToast(this, "您还未支持该众筹");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result counts as one new supporter adding flowerNumber to funded: funded 80 of 100
        // plus 30 gives 110, shown as 110%, and isSuccess becomes true. tvProgressMoney and
        // progress exist here because only types other than 1 reach SupportSomebodyActivity.
        if (resultCode == RESULT_OK) {
            isNowSupport = true;
            isSupport = true;

            int number = data.getIntExtra("flowerNumber", 0);
            // A returned level triggers updateLevel.
            if (data.hasExtra("level")) {
                updateLevel(data.getIntExtra("level", 0));
            }
            funded += number;
            crowdfunding.setFunded(funded);
            crowdfunding.setCrowds(crowdfunding.getCrowds() + 1);
            if (funded >= funds) {
                isSuccess = true;
            }
            tvProgressMoney.setText((crowType == 4 ? "钻石" : "￥") + funded + "/" + funds);
            tvProgress.setText((int) (funded * 100.0 / funds) + "%");
            progress.setCurrentCount(funded);
            tvProgressNumber.setText("支持人数 " + crowdfunding.getCrowds());
            supportNumber.setText("支持者(" + crowdfunding.getCrowds() + ")");
            llSupporter.setVisibility(View.VISIBLE);
            crowdfundingDetailPresenter.getCrowdfundingSupportOnePage(userId, crowId, crowType);
            // A fully funded type 4 entry disables the support button, as setData does for a
            // succeeded one.
            if (crowType == 4 && funded >= funds) {
                supportGirl.setText(getResources().getString(R.string.out_time));
                supportGirl.setClickable(false);
                supportGirl.setTextColor(getResources().getColor(R.color.crowdfunding_no_pink));
            }
        }
    }

    /**
     * Shows the level-up dialog only when the new level differs from the stored account level,
     * then stores it.
     */
    private void updateLevel(int level) {
        if (level != AccountModel.getAccount().getLevel()) {
            if (upLevelDialog == null) {
                upLevelDialog = new UpLevelDialog(this);
            }
            upLevelDialog.setData(level);
            AccountModel.getAccount().setLevel(level);
        }
    }


    /**
     * Adapter callback for the next comment page, which arrives through showMoreCrowList.
     */
    @Override
    public void loadmore() {
        crowdfundingDetailPresenter.getCrowdfundingCommentOtherPage(userId, crowId);
    }

    /**
     * The position is used directly as an index into mData, with no header shift.
     */
    @Override
    public void clickAvatar(int position) {
        HomePageActivity.startActivity(this, mData.get(position).getAuthor_id());
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the updated crowdfunding.
        if (isNowSupport) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("crowdfunding", crowdfunding);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Launcher that passes the user id, crowdfunding id and type; the type is replaced by the
     * server value in setData.
     */
    public static void startActivity(Activity activity, String uid, String crowId, int crowType) {
        Intent intent = new Intent(activity, CrowdfundingDetailActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("crowdfundingId", crowId);
        intent.putExtra("crowType", crowType);
        activity.startActivity(intent);
    }

    /**
     * Same as startActivity but for a result; the caller gets RESULT_OK with the crowdfunding only
     * after a support made during the visit.
     */
    public static void startActivityForResult(Activity activity, String uid, String crowId, int crowType, int tag) {
        Intent intent = new Intent(activity, CrowdfundingDetailActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("crowdfundingId", crowId);
        intent.putExtra("crowType", crowType);
        activity.startActivityForResult(intent, tag);
    }

    /**
     * Omits crowType, so it reads as 0 until setData sets the server type.
     */
    public static void startActivity(Activity activity, String uid, String crowId) {
        Intent intent = new Intent(activity, CrowdfundingDetailActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("crowdfundingId", crowId);
        activity.startActivity(intent);
    }

}
