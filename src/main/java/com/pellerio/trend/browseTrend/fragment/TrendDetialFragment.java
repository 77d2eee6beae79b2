/*
 * Shows one trend post in full: a list whose three header rows show the post, its flower senders
 * and its gifts, with comments as the rows below them. onCreateView takes the trend, or an author
 * and post id, from the arguments and builds the screen through init when a trend is present. A
 * TrendDetialFragmentPresent does the remote work, and its results come back through the public
 * after* and initData* methods, which update the shared lists and counters. Sending a gift is a
 * two-step flow: supporSomeBody prepares the pending gift in gi, and afterSendGift reads it once
 * the server confirms. Comment, flower, gift, share and report actions all start from the bottom
 * bar, the header rows or the more menu.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.veldalin.keyboard.widget.EmoticonsEditText;
import com.pellerio.base.BaseApplication;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.ClickSmallImage;
import com.pellerio.tool.ClickVideoImage;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.EmojiFilter;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.tool.emoji.EnterEmojiLayout;
import com.pellerio.tool.emoji.EnterLayout;
import com.pellerio.tool.emoji.MyImageGetter;
import com.pellerio.trend.StartActivity;
import com.pellerio.trend.browseTrend.activity.TrendFlowerDetialActivity;
import com.pellerio.trend.browseTrend.activity.TrendGiftDetialActivity;
import com.pellerio.trend.browseTrend.adapter.CommentAdapter;
import com.pellerio.trend.browseTrend.adapter.FlowerAdapter;
import com.pellerio.trend.browseTrend.adapter.GiftAdapter;
import com.pellerio.trend.browseTrend.modle.Comment;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.browseTrend.presenter.TrendDetialFragmentPresent;
import com.pellerio.trend.browseTrend.widge.ContentArea;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendFlower;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.EndGiftDialog;
import com.pellerio.view.HomepageFlowerDialog;
import com.pellerio.view.PublicTrendDialog;
import com.pellerio.view.RoundProgressBar;
import com.pellerio.view.ShareDialog;
import com.pellerio.view.UpLevelDialog;
import com.pellerio.view.gift.ChooseGiftDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation names the presenter class, but onCreateView also builds that presenter itself
 * with this fragment as its view.
 */
@RequiresPresenter(TrendDetialFragmentPresent.class)
public class TrendDetialFragment extends Fragment implements FootUpdate.LoadMore,
        StartActivity, ChooseGiftDialog.GiftDialogCallBack,
        SwipeRefreshLayout.OnRefreshListener{
    String Tag=TrendDetialFragment.class.getSimpleName();
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.more) TextView mMore;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    // 赠送鲜花
    @BindView(R.id.tv_send_flower) TextView mTvSendFlower;
    // 发送礼物
    @BindView(R.id.tv_send_gift)  TextView mTvSendGift;
    // 发表评论
    @BindView(R.id.tv_comment)   TextView mTvComment;
    @BindView(R.id.tv_share)  TextView mTvShare;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.rl_top)  RelativeLayout mRlTop;
    public View underline;
    @BindView(R.id.view_top)
    View mViewTop;
    // show ListView and refresh
    @BindView(R.id.listView) ListView mListView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.voice)
    ImageButton mVoice;
    @BindView(R.id.keyboard)
    ImageButton mKeyboard;
    @BindView(R.id.gift)
    ImageButton mGift;
    @BindView(R.id.voice_panel)
    RelativeLayout mVoicePanel;
    @BindView(R.id.arrow)
    CheckBox mArrow;
    @BindView(R.id.btn_emoji)
    ImageButton mBtnEmoji;
    @BindView(R.id.arrowLayout)
    RelativeLayout mArrowLayout;
    @BindView(R.id.comment)
    EmoticonsEditText mComment;
    @BindView(R.id.popEmoji)
    CheckBox mPopEmoji;
    @BindView(R.id.mInputLayout)
    LinearLayout mMInputLayout;
    @BindView(R.id.photo_btn)
    ImageButton mPhotoBtn;
    @BindView(R.id.send)
    ImageButton mSend;
    @BindView(R.id.send_panel)
    RelativeLayout mSendPanel;
    @BindView(R.id.keybord_content)
    LinearLayout mKeybordContent;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.emojiKeyboardIndicator)
    LinearLayout mEmojiKeyboardIndicator;
    @BindView(R.id.selectEmoji)
    TextView mSelectEmoji;
    @BindView(R.id.selectExpression)
    LinearLayout mSelectExpression;
    @BindView(R.id.emojiKeyboardLayout)
    LinearLayout mEmojiKeyboardLayout;
    @BindView(R.id.giftViewPager)
    ViewPager mGiftViewPager;
    @BindView(R.id.giftIndicator)
    LinearLayout mGiftIndicator;
    @BindView(R.id.gift_panel)
    LinearLayout mGiftPanel;
    @BindView(R.id.emojiKeyboardBelow)
    FrameLayout mEmojiKeyboardBelow;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.vi_bottom)
    View bottom;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance,
     * even when the view is requested again.
     */
    View mView;
    public Activity mActivity;
    protected LayoutInflater mInflater;
    private TextView flowerBtn, commentBtn,giftBtn;
    private TextView giftsHead,followed, flowersHead;
    /**
     * Holds the flower, gift and comment counters in that order once initHead has run.
     */
    private TextView[] threeBtn;
    // the ListView head and adapter
    View mListHead;
    View mListHeadFlower;
    View mListHeadGift;
    ListView mListViewGift;
    private TextView flowerSenderHead;
    // the ListView adapter;
    private CommentAdapter adapterComment;
    private FlowerAdapter adapterFlower;
    private GiftAdapter adapterGift;
    // data
    private List<GiftDB> giftLists;
    /**
     * Set by onClickSend when a comment send starts and cleared by afterComment or by input that
     * is rejected, so repeated taps while a request is in flight send nothing.
     */
    private boolean isClick;

    /**
     * postId and userID name the post and its author for every presenter call; userID is also
     * compared with the signed-in user to decide owner-only layout and menus.
     */
    String postId;
    String userID;

    private HomepageFlowerDialog hpFlowerDialog;
    private ScaleAnimation scaleAnimation;
    private ShareDialog shareDialog;
    // the dialog
    ChooseGiftDialog chooseGiftDialog;
    EndGiftDialog endGiftDialog;
    UpLevelDialog upLevelDialog;
    /**
     * Width in pixels for each of three image cells in the post content, computed in onCreateView
     * and passed to ContentArea.
     */
    private int mPxImageWidth;
    /**
     * Replaced in onCreateView by the serialized argument, which may be null; later code that
     * reads it mostly assumes init has run with a non-null trend.
     */
    public Trend mTrendObject = new Trend();
    ClickSmallImage onClickImage;
    ClickVideoImage onClickVideo;
    MyImageGetter myImageGetter;

    TrendDetialFragmentPresent mTrendDetialFragmentPresent;
    final int   RESULT_REQUEST_AT=1;
    /**
     * Request code used when opening HomePageActivity for the post author, so onActivityResult can
     * pick up a changed follow state.
     */
    final static int RESULT_ATTENTION=103;
    /**
     * mComments is the backing list of adapterComment, so every change is followed by
     * notifyDataSetChanged; index 0 is the first row after the three headers.
     */
    List<Comment> mComments=new ArrayList<>();

    List<TrendFlower> mTrendFlowers=new ArrayList<>();

    /**
     * Backing list of adapterGift, the gift list inside the gift header; new gifts sent from here
     * are inserted at index 0.
     */
    List<TrendGift> mTrendGifts=new ArrayList<>();

    String myName="";
    /**
     * "0" means a new top-level comment; any other value is the author id of the comment being
     * replied to, set from the comment menu and reset after each send.
     */
    private String toUserId="0";
    /**
     * The last text handed to the presenter, kept so afterComment can build the local copy of the
     * new comment.
     */
    String input="";
    RelativeLayout noGift;
    RelativeLayout mRlSendFlower;
    TextView mTvName;
    TextView mTvNum;

    EditText commitInput;
    EnterEmojiLayout mEnterLayout;
    /**
     * Menu entries for another user's comment: position 0 starts a reply, position 1 opens
     * ReportActivity for that comment.
     */
    private String[] trendDetail =new String[]{"回复","举报"};
    Boolean isMyself=false;
    /**
     * myFlower and myDia mirror the flower and diamond counts in CommonSharedPreference; they are
     * reloaded in onResume and written back after each send.
     */
    private int myFlower;
    private int myDia;
    /**
     * Counts flowers sent during this fragment's life; afterSendFlower passes it to hpFlowerDialog
     * so repeated sends show a running total.
     */
    int myFlowerInt=0;

    LinearLayout llEmojeLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Falls back to the activity passed in when getActivity is still null, so mActivity is set
        // before the click helpers below are built with it.
        if (getActivity() == null) {
            mActivity = activity;
        }else {
            mActivity = getActivity();
        }
        onClickImage = new ClickSmallImage(mActivity);
        onClickVideo = new ClickVideoImage(mActivity);
        myImageGetter = new MyImageGetter(mActivity);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated layout if this instance already has one; ButterKnife still rebinds
        // every field to it on each call.
        if (mView==null) {
            mView = inflater.inflate(R.layout.activity_trend_detial, container, false);
        }
        ButterKnife.bind(this,mView);
        Bundle bundle=getArguments();
        if(bundle!=null) {
            // Arguments carry either a whole trend under "trend" or, if that is absent, the author
            // id and post id as separate strings.
            mTrendObject = (Trend) bundle.getSerializable("trend");
            type=bundle.getInt("TYPE");
            // Without a serialized trend, the ids must come from the "userId" and "postId" extras,
            // since the trend is fetched from them below.
            if (mTrendObject == null) {
                userID = bundle.getString("userId");
                postId = bundle.getString("postId");
            } else {
                userID = mTrendObject.author_id;
                postId = mTrendObject.post_id;
            }
        }
        llEmojeLayout= (LinearLayout) mView.findViewById(R.id.commonEnterRoot);
        // Example: if dpToPx(52) returns 156 on a 1080-pixel-wide screen, each image cell is (1080
        // - 156) / 3 = 308 pixels wide.
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52))/3;
        mTrendDetialFragmentPresent=new TrendDetialFragmentPresent(this);
        mInflater = LayoutInflater.from(mActivity);

        // With no trend object, only the remote detail request starts here; init, and with it the
        // headers and adapters, is not run by this method in that case.
        if(mTrendObject==null){
            mTrendDetialFragmentPresent.getTrendDetail(userID,postId);
        }else{
            userID = mTrendObject.author_id;
            postId = mTrendObject.post_id;
        }
        // The owner of the post gets a one-entry more menu that only shares; everyone else gets
        // two entries, report then share, and the more click handler branches on that length.
        if(userID.equals(AccountModel.getAccount().getUser_id())){
            isMyself=true;
            more=new String[]{"分享"};
        }else{
            more=new String[]{"举报","分享"};
        }
        // Flower and diamond balances are read once here and again in onResume; the send paths
        // check them before calling the presenter.
        myFlower=CommonSharedPreference.getFlowerNumber();
        myDia=CommonSharedPreference.getDiamondNumber();
        if(mTrendObject!=null)
            init();
        return mView;

    }

    /**
     * initView runs first to set bottom bars and the swipe listener, initAdapter then adds the
     * three headers before setting the adapter, and initData last creates the input layout whose
     * send listener needs commitInput.
     */
    public void init() {
        initView();
        initAdapter();
        initData();
    }

    public void initData() {
        // EnterEmojiLayout builds the comment input inside mView and calls onClickSend when the
        // user sends; commitInput is its text field.
        mEnterLayout = new EnterEmojiLayout(getActivity(), mView, onClickSend, EnterLayout.Type.TextOnly, EnterEmojiLayout.EmojiType.SmallOnly);
        commitInput = mEnterLayout.content;
        commitInput.setHint(getResources().getString(R.string.say_something));
        // lastWords is always empty here, so the restore branch below never fills the input.
        String lastWords = "";
        if (!TextUtils.isEmpty(lastWords)) {
            commitInput.setText(lastWords);
            commitInput.setSelection(lastWords.length());
        }
        // Makes the input focusable on the first touch, undoing any earlier setFocusable state,
        // and returns false so the EditText still handles the touch itself.
        commitInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!commitInput.isFocused()) {
                    commitInput.setFocusable(true);
                    commitInput.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        // Starts the first comment page load for this post.
        mTrendDetialFragmentPresent.loadDataCommet(userID,postId);
    }

    public void initView() {
        // The author cannot comment, flower or gift their own post from the bottom bar, so it is
        // hidden and the spare bottom view is shown instead.
        if(userID.equals(AccountModel.getAccount().getUser_id())){
            mLlBottom.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        }else{
            mLlBottom.setVisibility(View.VISIBLE);
        }
        // pull to refresh
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.reddishPink);
         //获取自己送鲜花
        mTvName = (TextView)mView.findViewById(R.id.tv_name);
        mTvNum= (TextView)mView.findViewById(R.id.tv_num);
        mRlSendFlower= (RelativeLayout)mView.findViewById(R.id.rl_sendFlower);
    }

    /**
     * init the dates
     * */

    public void initDataComment(List<Comment> comments) {
        // Stops the refresh spinner and replaces all comments, so this is the first-page or
        // refresh path, unlike loadMoreComment, which appends.
        mSwipeRefreshLayout.setRefreshing(false);
        mComments.clear();
        mComments.addAll(comments);
        adapterComment.notifyDataSetChanged();
    }



    public void initDataFlower(List<TrendFlower> trendFlowers) {
        // Joins sender nicknames with commas and no trailing comma; for senders A, B and C the
        // header shows "A,B,C". An empty list leaves the header text unchanged.
        mStringBufferFlowerSender=new StringBuffer();
        if(trendFlowers.size()>0){
            for(int j=0;j<trendFlowers.size();j++){
                if(j==trendFlowers.size()-1){
                    mStringBufferFlowerSender.append(""+trendFlowers.get(trendFlowers.size()-1).user.realmGet$nickname());
                }else {
                    mStringBufferFlowerSender.append(trendFlowers.get(j).user.realmGet$nickname() + "," );
                }
            }
            flowerSenderHead.setText(mStringBufferFlowerSender.toString());
        }

    }

    public void initDataGift(List<TrendGift> trendGifts) {
        // Sets the gift list's height or swaps in the empty view before the data changes, so the
        // header is sized for the new list.
        setGiftHight(trendGifts);
        mTrendGifts.clear();
        mTrendGifts.addAll(trendGifts);
        adapterGift.notifyDataSetChanged();
    }

    public void initHead() {
        // The header is inflated and added only once; init may run again on the same ListView, and
        // addHeaderView would otherwise stack duplicate rows.
        if (mListHead == null) {
            mListHead = mInflater.inflate(R.layout.activity_trend_detail_head_new, null, false);
            mListHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the post header hides the soft keyboard and any open emoji keyboard.
                    Global.popSoftkeyboard(mActivity, commitInput, false);
                    if (mEnterLayout.isEmojiKeyboardShowing()) {
                        mEnterLayout.closeEmojiKeyboard();
                    }
                }
            });
            mListView.addHeaderView(mListHead);
        }
        CircleImageView icon = (CircleImageView) mListHead.findViewById(R.id.icon);
        ImageView identify= (ImageView) mListHead.findViewById(R.id.iv_identify);
        if(mTrendObject!=null&&mTrendObject.user!=null) {
            // Shows the verification badge for any identify_verification value other than "0".
            if (mTrendObject.user.realmGet$identify_verification().equals("0")) {

                identify.setVisibility(View.GONE);
            } else {
                identify.setVisibility(View.VISIBLE);
            }
              GlideUtils.getInstance().setImg(this, mTrendObject.user.realmGet$avatar(), icon);
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(mActivity, HomePageActivity.class);
                homeIntent.putExtra("userId", mTrendObject.author_id);
                startActivityForResult(homeIntent, RESULT_ATTENTION);
            }
        });
        TextView name = (TextView) mListHead.findViewById(R.id.name);
        TextView time = (TextView) mListHead.findViewById(R.id.time);
        TextView rating = (TextView) mListHead.findViewById(R.id.rating);
        TextView top=(TextView)mListHead.findViewById(R.id.top);
        TextView city = (TextView) mListHead.findViewById(R.id.tv_cf_distance);
        followed = (TextView) mListHead.findViewById(R.id.followed);
        // type comes from the "TYPE" argument; type 2 hides the follow button here and the
        // crowdfunding section further down.
        if(2==type){
            followed.setVisibility(View.GONE);
        }

        // The button first changes its style from the current followed code (111 or 110, then 101,
        // then 100), then asks the presenter to toggle the follow.
        followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTrendObject.user.getFollowed()==111||mTrendObject.user.getFollowed()==110){
                    changeTextView(followed,R.string.attention,R.drawable.pink_btn_backgound,12, Helper.dpToPx(5), Helper.dpToPx(12),R.color.white);

                }else if(mTrendObject.user.getFollowed()==101) {
                    changeTextView(followed,R.string.attention_each,R.drawable.green_btn_backgound,10, Helper.dpToPx(7), Helper.dpToPx(4),R.color.reddishPink);
                }else if(mTrendObject.user.getFollowed()==100){
                    changeTextView(followed,R.string.has_attention,R.drawable.green_btn_backgound,12, Helper.dpToPx(5), Helper.dpToPx(6),R.color.reddishPink);

                }
                mTrendDetialFragmentPresent.clickFollow(mTrendObject,mTrendObject.author_id);
            }
        });



        flowerBtn = (TextView) mListHead.findViewById(R.id.tv_flower);
        flowerBtn.setText(""+mTrendObject.flowers);
        commentBtn = (TextView) mListHead.findViewById(R.id.commentBtn);
        commentBtn.setText(""+mTrendObject.comments);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        giftBtn=(TextView) mListHead.findViewById(R.id.giftBtn);
        giftBtn.setText(""+mTrendObject.gifts);
        // Order flower, gift, comment; the comment counter is also updated by afterComment.
        threeBtn = new TextView[]{flowerBtn, giftBtn, commentBtn};
        if(mTrendObject.user!=null&&!TextUtils.isEmpty(mTrendObject.user.realmGet$nickname())) {
            name.setText(mTrendObject.user.realmGet$nickname());
        }
        time.setText(Global.dayToNow(mTrendObject.created));

        // A missing city, or the literal text "null", is replaced with a placeholder, and the
        // trend's user object is changed as well.
        if (mTrendObject.user.realmGet$city() == null||mTrendObject.user.realmGet$city().equals("null")) {
            mTrendObject.user.realmSet$city("未知");
        }
        // For a city value like "X;Y" only the part before the first semicolon, "X", is shown.
        if(mTrendObject.user.realmGet$city().contains(";")){
            city.setText(mTrendObject.user.realmGet$city().substring(0,mTrendObject.user.realmGet$city().indexOf(";")));
        }else {
            if(TextUtils.isEmpty(mTrendObject.user.realmGet$city())){
                mTrendObject.user.realmSet$city("未知");
            }
            city.setText(mTrendObject.user.realmGet$city());
        }
        // ContentArea fills the header's text and media area from the trend, sizing images to
        // mPxImageWidth.
        new ContentArea(mActivity, mListHead,null,onClickImage, onClickVideo, myImageGetter, mPxImageWidth).
                setData(mTrendObject);

        // Sex 1 gets a different avatar border colour; any other value, including unknown, uses
        // reddishPink. The level badge background is the same in both branches.
        if (mTrendObject.user.realmGet$sex() == 1) {
            icon.setBorderColor(getResources().getColor(R.color.aquamarine_level_boy));
            rating.setBackground(mActivity.getApplicationContext().getResources().
                    getDrawable(R.drawable.shape_level));
        } else {
            icon.setBorderColor(getResources().getColor(R.color.reddishPink));
            rating.setBackground(mActivity.getApplicationContext().getResources().
                    getDrawable(R.drawable.shape_level));
        }

        // Pinned posts (is_top == 1) replace the level badge with a special label and background;
        // others show "Lv." plus the level, e.g. "Lv.5".
        if(mTrendObject.is_top==1){
            name.setTextColor(getResources().getColor(R.color.money_yellow));
            rating.setText("官号");
            top.setVisibility(View.VISIBLE);
            rating.setBackgroundResource(R.drawable.shape_top_guan);
        }else {
            rating.setText("Lv." + mTrendObject.user.realmGet$level());
        }

        // showAttention sets the follow button from the stored follow code; the button is then
        // hidden when the signed-in user is the author.
        showAttention();
        if(mTrendObject.author_id.equals(AccountModel.getAccount().getUser_id())){
            followed.setVisibility(View.GONE);
        }
        RelativeLayout shareLayout = (RelativeLayout) mListHead.findViewById(R.id.rl_share_item_trend);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToSomebody();

            }
        });
        View line=mListHead.findViewById(R.id.vi_crow_line);
        RelativeLayout trend_item_bottom=(RelativeLayout) mListHead.findViewById(R.id.trend_item_bottom);
        TextView crowdTitle= (TextView) mListHead.findViewById(R.id.tv_show_crowd_title);
        RoundProgressBar bar= (RoundProgressBar) mListHead.findViewById(R.id.rpb_progress);
        // The crowdfunding footer and its divider are hidden when there is no id, when the id is
        // the text "null", or when type is 2.
        if(TextUtils.isEmpty(mTrendObject.crowdfunding_id)||mTrendObject.crowdfunding_id.equals("null")||type==2){
            trend_item_bottom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * Header order matters: post, flowers, then gifts occupy list positions 0, 1 and 2, which the
     * item click handler below relies on.
     */
    public void initAdapter() {
        //head
        initHead();
        // head flower
        initHeadFlower();
        // head gift
        initHeadGift();
        // comment
        adapterComment = new CommentAdapter(mActivity,this,mComments, clickableSpan);

        // The comment adapter is set after the headers are added, so the headers appear above the
        // comment rows.
        mListView.setAdapter(adapterComment);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 are the three header rows and do nothing when tapped.
                if(position==0||position==1||position==2){
                    return;
                }
                // Comment rows start after the headers, so position 5 opens the menu for
                // mComments.get(2).
                final Comment each=mComments.get(position-3);
                // No menu is shown for the signed-in user's own comments.
                if(AccountModel.getAccount().getUser_id().equals(each.author_id)){
                    return;
                }
                PublicTrendDialog publicTrendDialog=new PublicTrendDialog(mActivity, trendDetail, new PublicTrendDialog.ClickCallBack() {
                    @Override
                    public void clickPosition(int position) {
                        switch (position){
                            case 0:
                                bottom.setVisibility(View.VISIBLE);
                                mLlBottom.setVisibility(View.GONE);
                                mViewTop.setVisibility(View.VISIBLE);
                                // Choosing reply shows the input bar, prefixes the hint with the
                                // comment author's nickname and stores the author as the reply
                                // target used by the next send.
                                commitInput.setHint("回复"+each.author_nickname+":");
                                commitInput.setFocusable(true);
                                commitInput.setFocusableInTouchMode(true);
                                commitInput.requestFocus();
                                toUserId=each.author_id;
                                toUserName=each.author_nickname;
                                // The soft input is toggled 100 ms later on the Timer's own
                                // thread, after the focus request above.
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }, 100);
                                break;
                            case 1:
                                // The report action passes the comment's id and author with the
                                // comment report type.
                                ReportActivity.startActivity(TrendDetialFragment.this.getActivity(),each.comment_id, each.author_id,ReportActivity.TYPECOMMIT);
                                break;
                        }
                    }
                });
                // FLAG_ALT_FOCUSABLE_IM changes how the dialog window works with the soft
                // keyboard, so the menu does not take over the input method.
                publicTrendDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            }
        });
    }

    public void initHeadFlower() {
        // Same guard as initHead, so this header is added once at list position 1.
        if (mListHeadFlower == null) {
            mListHeadFlower = mInflater.inflate(R.layout.activity_trend_detail_head_flower_new, null, false);
            mListView.addHeaderView(mListHeadFlower);
        }

        //跳转到鲜花详情
        TextView allLook = (TextView) mListHeadFlower.findViewById(R.id.tv_all_flower_find_trend);
        // Opens the full flower list, passing the whole trend as a serializable extra.
        allLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TrendFlowerDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("trend",mTrendObject);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // head flower list
        adapterFlower = new FlowerAdapter(mActivity,this,mTrendFlowers);

        // Flower counter in this header; afterSendFlower keeps it equal to flowerBtn.
        flowersHead = (TextView) mListHeadFlower.findViewById(R.id.tv_floser_number);
        flowersHead.setText(""+mTrendObject.flowers);
        // Sender-name line filled by initDataFlower and rewritten by afterSendFlower.
        flowerSenderHead = (TextView) mListHeadFlower.findViewById(R.id.tv_name_flower_sender);
    }

    public void initHeadGift() {
        // Same guard as initHead, so this header is added once at list position 2.
        if (mListHeadGift == null) {
            mListHeadGift = mInflater.inflate(R.layout.activity_trend_detail_head_gift_new, null, false);
            mListView.addHeaderView(mListHeadGift);
        }
        mListViewGift=(ListView) mListHeadGift.findViewById(R.id.listView_head_gift);
        noGift = (RelativeLayout) mListHeadGift.findViewById(R.id.rl_no_gift);
        TextView allLook = (TextView) mListHeadGift.findViewById(R.id.tv_all_gift_find_trend);
        allLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TrendGiftDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("trend",mTrendObject);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        giftsHead = (TextView) mListHeadGift.findViewById(R.id.tv_gift_head);
        giftsHead.setText("礼物 （已有"+mTrendObject.gifts+"人送礼）");
        // This local mListView is the gift list inside the header and hides the fragment's main
        // list field; it is the same view as mListViewGift.
        ListView mListView=(ListView)mListHeadGift.findViewById(R.id.listView_head_gift);
        adapterGift=new GiftAdapter(getContext(),this,mTrendGifts);
        mListView.setAdapter(adapterGift);
    }

    /**
     * Caps the gift list at three 80dp rows: 2 gifts give 160dp, 5 gifts give 240dp with
     * scrolling. An empty or null list shows the noGift view instead.
     */
    public void setGiftHight(List<TrendGift> trendGiftList ) {
        if(trendGiftList==null||trendGiftList.size()==0){
            mListViewGift.setVisibility(View.GONE);
            noGift.setVisibility(View.VISIBLE);
        }else {
        mListViewGift.setVisibility(View.VISIBLE);
        noGift.setVisibility(View.GONE);
        if(trendGiftList.size()<3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListViewGift.getLayoutParams();
            params.height=Helper.dpToPx(trendGiftList.size()*80);
            mListViewGift.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListViewGift.getLayoutParams();
            params.height=Helper.dpToPx(240);
            mListViewGift.setLayoutParams(params);
        }
    }
    }
    /**
     * Maps the stored follow code to a button style: 111 uses attention_each, 101 or 100 uses
     * attention, 110 uses has_attention; any other code leaves the button as it is.
     */
    public void showAttention(){
        if(mTrendObject.user.realmGet$followed()==111){
            changeTextView(followed,R.string.attention_each,R.drawable.green_btn_backgound,10, Helper.dpToPx(7), Helper.dpToPx(4),R.color.reddishPink);

        }else if(mTrendObject.user.getFollowed()==101||mTrendObject.user.getFollowed()==100){
            changeTextView(followed,R.string.attention, R.drawable.pink_btn_backgound,12,Helper.dpToPx(5), Helper.dpToPx(12),R.color.white);

        } else if(mTrendObject.user.getFollowed()==110){
            changeTextView(followed,R.string.has_attention,R.drawable.green_btn_backgound,12,Helper.dpToPx(5), Helper.dpToPx(6),R.color.reddishPink);

        }
    }
    /**
     * top sets both vertical paddings and left both horizontal ones; fontSize goes to
     * TextView.setTextSize, which reads it in scaled pixels.
     */
    private void changeTextView(TextView view,int text,int drawable,int fontSize, int top,int left,int color) {
        view.setBackground(getContext().getResources().getDrawable(drawable));
        view.setText(getContext().getResources().getString(text));
        view.setPadding(left, top, left, top);
        view.setTextColor(getContext().getResources().getColor(color));
        view.setTextSize(fontSize);
    }
    @Override
    public void loadMore() {
        // Pages from the id of the last loaded comment, so it needs at least one comment already
        // in mComments.
        mTrendDetialFragmentPresent.loadOtherComment(userID,postId,mComments.get(mComments.size()-1).getComment_id());
    }

    public void loadMoreComment(List<Comment> comments) {
        // Appends the next page below the existing comments without clearing them.
        mComments.addAll(comments);
        adapterComment.notifyDataSetChanged();
    }

    public void afterSendFlower(SendFlower sendFlower) {
        // The local flower balance drops by one and is saved back, while myFlowerInt counts this
        // session's sends for the popup.
        myFlower--;
        myFlowerInt++;
        CommonSharedPreference.setFlowerNumber(myFlower);
        if(hpFlowerDialog==null) {
            hpFlowerDialog=new HomepageFlowerDialog(mRlSendFlower,mTvName,mTvNum);
        }


        // Falls back to a placeholder name when there is no account or nickname, and that name is
        // what gets placed in the sender list.
        if(AccountModel.getAccount()!=null&&AccountModel.getAccount().getNickname()!=null){
            myName=AccountModel.getAccount().getNickname();
        }else{
            myName="匿名用户";
        }
        hpFlowerDialog.setText(myName,myFlowerInt);

        // The sender line is read before the counters change, and the flower count rises by one in
        // the trend and both counter views.
        String senderFlower=flowerSenderHead.getText().toString();
        mTrendObject.flowers++;
        flowersHead.setText(""+ mTrendObject.flowers);
        flowerBtn.setText(""+ mTrendObject.flowers);
        StringBuffer stringBuffer;
        // Moves the user's name to the front of the sender list. If the name is already first, the
        // list stays as it is.
        if(!TextUtils.isEmpty(senderFlower)&&senderFlower.contains(myName)){
            // Example with myName "Me": "A,B,Me,C" becomes "Me,A,B,C"; "A,Me" has no "Me," so it
            // becomes "Me,A"; and "X,Y" without the name becomes "Me,X,Y".
            int i= senderFlower.indexOf(myName);
            if(i==0){
                stringBuffer=new StringBuffer(senderFlower);
            }else if( !senderFlower.contains(myName+",")){
                stringBuffer=new StringBuffer(myName+","+senderFlower.substring(0,i-1));
            }else {
                stringBuffer=new StringBuffer(myName+","+senderFlower.substring(0,i)
                        +senderFlower.substring(i+myName.length()+1,senderFlower.length()));
            }
        }else {
            stringBuffer = new StringBuffer(myName+","+senderFlower);
        }
        flowerSenderHead.setText(stringBuffer.toString());

        // When the server reports a higher level than the stored account level, the level-up
        // dialog shows and the account level is updated, e.g. from 3 to 4.
        int level=AccountModel.getAccount().getLevel();
        if(sendFlower.user.level>level){
            updateLevel(sendFlower,true);
            AccountModel.getAccount().setLevel(sendFlower.user.level);
        }
    }

    /**
     * Click handler for the bar and title views wired by the view binder; it dispatches on the
     * view id.
     */
    @OnClick({R.id.tv_send_flower, R.id.tv_send_gift, R.id.tv_comment, R.id.back, R.id.more, R.id.view_top, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // 赠送鲜花
            case R.id.tv_send_flower:
                if(mTrendObject!=null){
                    // With no flowers left, the dialog offers to open MallActActivity, and the
                    // break below leaves the switch before sendFlower is called.
                    if(myFlower<1){
                        DialogUtil.showAlertDialog(
                                mActivity, null,
                                getResources().getString(R.string.hint),
                                getResources().getString(R.string.no_flowers),
                                getResources().getString(R.string.cancel),
                                getResources().getString(R.string.to_buy),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent=new Intent(mActivity, MallActActivity.class);
                                        mActivity.startActivity(intent);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                },
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                }, true);
                        break;
                    }
                    // The presenter's answer comes back through afterSendFlower, which updates
                    // counts and balances.
                    mTrendDetialFragmentPresent.sendFlower(userID,postId);
                }
                break;
            // 发送礼物
            case R.id.tv_send_gift:
                // Only requests the gift catalogue here; afterGift shows the chooser and
                // supporSomeBody handles the choice.
                if(mTrendObject!=null) {
                    mTrendDetialFragmentPresent.getGift();
                }
                        break;
            case R.id.back:
                // Returns the possibly changed trend, with updated counts and follow state, to the
                // calling activity before finishing it.
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("trend",mTrendObject);
                intent.putExtras(bundle);
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
              break;
            case R.id.more:
                PublicTrendDialog publicTrendDialog=new PublicTrendDialog(mActivity, more, new PublicTrendDialog.ClickCallBack() {
                    @Override
                    public void clickPosition(int position) {

                        // The more array has one entry for the post owner and two for others (see
                        // onCreateView), so the same position means different actions.
                        if(more.length==1){
                            switch (position){
                                case 0:
                                    shareToSomebody();
                                    break;

                            }
                        }else if (more.length == 2) {
                            switch (position) {
                                case 0:
                                    ReportActivity.startActivity(TrendDetialFragment.this.mActivity, postId, userID,ReportActivity.TYPETREND);
                                    break;
                                case 1:
                                    shareToSomebody();
                                    break;
                            }
                        }

                    }
                });
                break;
            case R.id.view_top:
                // Tapping the cover view cancels comment entry: both keyboards close and the reply
                // target and hint go back to their defaults.
                Global.popSoftkeyboard(mActivity, commitInput, false);
                if (mEnterLayout.isEmojiKeyboardShowing()) {
                    mEnterLayout.closeEmojiKeyboard();
                }
                // The author's layout returns to the spare bottom view, since the action bar is
                // hidden for own posts.
                if(userID.equals(AccountModel.getAccount().getUser_id())){
                    bottom.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.GONE);
                    mViewTop.setVisibility(View.GONE);
                }else {
                    bottom.setVisibility(View.GONE);
                    // For other users the action bar reappears 100 ms later; the Timer runs on its
                    // own thread, so it sends a message to mHandler to change the view there.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 100);
                    mViewTop.setVisibility(View.GONE);
                }
                toUserId="0";
                toUserName="";
                commitInput.setHint(getResources().getString(R.string.say_something));

                break;
            case R.id.tv_comment:
                if(mTrendObject!=null){
                    // Opens a new top-level comment: the action bar is swapped for the input,
                    // toUserId goes back to "0" and the soft keyboard is shown.
                    bottom.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.GONE);
                    mViewTop.setVisibility(View.VISIBLE);
                    toUserId="0";
                    commitInput.setFocusable(true);
                    commitInput.setFocusableInTouchMode(true);
                    commitInput.requestFocus();
                    commitInput.requestFocusFromTouch();
                    Global.popSoftkeyboard(mActivity, commitInput, true);
                    if (mEnterLayout.isEmojiKeyboardShowing()) {
                        mEnterLayout.closeEmojiKeyboard();
                    }
                    Timer timer1 = new Timer();

                }
                break;
            case R.id.tv_share:
                shareToSomebody();
                break;
        }
    }

    /**
     * The chooser is built once from at most the first 21 gifts, e.g. 21 of 30, and is shown again
     * on every later call.
     */
    public void afterGift(List<GiftDB> list) {
        giftLists = list;
        // The dialog is built once from at most the first 21 gifts and reused on later calls, even
        // if the list changes.
        if(chooseGiftDialog==null&&giftLists.size()>0) {
                chooseGiftDialog=new ChooseGiftDialog(giftLists.subList(0,Math.min(21, giftLists.size())),this);
        }
        chooseGiftDialog.show(getActivity().getSupportFragmentManager(),"ChooseGiftDialog");
    }
    /**
     * Called after a comment is accepted; clearing isClick lets the next send through.
     */
    public void afterComment(){
        isClick=false;
        mSwipeRefreshLayout.setRefreshing(false);
        Global.popSoftkeyboard(mActivity, commitInput, false);
        ToastUtils.showToast(mActivity,"评论成功");
        // Restores the same bottom layout as initView for owner and non-owner.
        if(userID.equals(AccountModel.getAccount().getUser_id())){
            bottom.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            mViewTop.setVisibility(View.GONE);
        }else {
            bottom.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
            mViewTop.setVisibility(View.GONE);
        }

        mEnterLayout.clearContent();
        // Counts the new comment locally instead of reloading the post.
        mTrendObject.comments=mTrendObject.comments+1;
        commentBtn.setText(""+mTrendObject.comments);
        // Builds a local comment from the sent text and the signed-in account so it appears at
        // once without a reload.
        Comment item=new Comment();
        item.setContent(input);
        item.setTo_user_id(toUserId);
        if(!toUserId.equals("0")){
            item.setTo_user_nickname(toUserName);
        }

        item.setAuthor_nickname(AccountModel.getAccount().getNickname());
        item.setAuthor_id(AccountModel.getAccount().getUser_id());
        item.setAuthor_avatar(AccountModel.getAccount().getAvatar());
        item.setAuthor_level(AccountModel.getAccount().getLevel());
        item.setAuthor_sex(""+AccountModel.getAccount().getSex());
        // created is stored in seconds, like the gift timestamps built in supporSomeBody.
        item.setCreated(Calendar.getInstance().getTimeInMillis()/1000);
        // Inserted at index 0, so it shows directly under the three headers.
        mComments.add(0,item);
        adapterComment.notifyDataSetChanged();
        // Resets the reply target after the local comment has copied it, so the next send is
        // top-level by default.
        toUserId="0";
        toUserName="";
        commitInput.setHint(getResources().getString(R.string.say_something));
    }

    /**
     * Rebuilt from scratch on each initDataFlower call.
     */
    StringBuffer mStringBufferFlowerSender;
    /**
     * The gift being sent: set in supporSomeBody and read in afterSendGift for its price and
     * template id.
     */
    TrendGift gi;
    @Override
    public void supporSomeBody(GiftDB gift) {
        // Called by ChooseGiftDialog when a gift is picked; the chooser closes before either
        // branch.
        chooseGiftDialog.dismiss();
        // Example: with 10 diamonds and a 15-diamond gift, 10 - 15 < 0, so the dialog offers
        // MallActActivity and nothing is sent.
        if(myDia-Integer.valueOf(gift.getPrice_diamond())<0){
            DialogUtil.showAlertDialog(
                    mActivity, null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.no_diamoned),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.to_buy),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(mActivity, MallActActivity.class);
                            mActivity.startActivity(intent);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }, true);

        }else {
            // The local gift record is prepared before the request, so afterSendGift can insert it
            // and charge its price once the server answers.
            gi=new TrendGift();
            TrendGift.User user=gi.new User();
            user.setNickname(AccountModel.getAccount().getNickname());
            user.setLevel(AccountModel.getAccount().getLevel());
            user.setSex(AccountModel.getAccount().getSex());
            user.setAvatar(AccountModel.getAccount().getAvatar());
            user.setUser_id(AccountModel.getAccount().getUser_id());
            gi.setUser(user);
            gi.setCreated(new Date().getTime()/1000);
            gi.setTemplate_id(""+gift.getItem().getTemplate_id());
            gi.setPrice(gift.getPrice_diamond());

            // The gift's template id is narrowed to int for the presenter call.
            mTrendDetialFragmentPresent.sendGift(userID, postId, (int)gift.getItem().getTemplate_id());
        }
    }


    public void afterSendGift(SendFlower sendFlower) {
        chooseGiftDialog.dismiss();
        // Charges the price saved in gi and saves the new balance, so supporSomeBody must have run
        // for this send.
        myDia = myDia - gi.getPrice();
        CommonSharedPreference.setDiamondNumber(myDia);
        mTrendObject.gifts++;
        giftBtn.setText("" + mTrendObject.gifts);
        giftsHead.setText("礼物 （已有" + mTrendObject.gifts + "人送礼）");
        if (endGiftDialog == null) {
            endGiftDialog = new EndGiftDialog(mActivity);
        }
        // The popup values are five times the price, e.g. a 4-diamond gift shows +20 for both.
        endGiftDialog.setText(mTrendObject.user.realmGet$avatar(), "我很喜欢这个礼物，谢谢！", "豪气值+" + gi.getPrice() * 5, "亲密度+" + gi.getPrice() * 5, gi.getTemplate_id(), mTrendObject.user.realmGet$sex());
        // The new gift is placed first, then the list height is recomputed for the new size before
        // the adapter refreshes.
        mTrendGifts.add(0, gi);
        setGiftHight(mTrendGifts);
        adapterGift.notifyDataSetChanged();
        int level = AccountModel.getAccount().getLevel();
        // Same level-up rule as afterSendFlower, using the user level returned with the gift
        // response.
        if (sendFlower.user.level > level) {
            updateLevel(sendFlower,true);
            AccountModel.getAccount().setLevel(sendFlower.user.level);
        }
    }


    /**
     * Creates the level-up dialog once and reuses it, passing the new level and the flag given by
     * the caller.
     */
    public void updateLevel(SendFlower sendFlower,Boolean giftOrFlower){
        if(upLevelDialog==null){
            upLevelDialog=new UpLevelDialog(mActivity);
        }
        upLevelDialog.setData(sendFlower.getUser().getLevel(),giftOrFlower);

    }
    /**
     * 分享
     * */
    private void shareToSomebody() {
       String imgStr="";
       String title="";
        // Null picture or video lists are replaced with empty lists on the trend itself, so the
        // size checks below cannot meet null.
        if(mTrendObject.pictures==null){
            mTrendObject.pictures=new ArrayList<>();
        }
        if(mTrendObject.videos==null){
            mTrendObject.videos=new ArrayList<>();
        }
        // Image choice: a fixed app image when the post has no media, else the first picture, else
        // the first video's thumbnail.
        if(mTrendObject.pictures.size()==0&&mTrendObject.videos.size()==0){
            imgStr="http://cdn.example/app-logo-192.png";
        }else if(mTrendObject.pictures.size() !=0) {
            imgStr=mTrendObject.pictures.get(0).picture_url;
            title="分享了一张图片";
        }else if(mTrendObject.videos.size()!=0) {
            imgStr=mTrendObject.videos.get(0).thumbnail;
            title="分享了一段视频";
        }
        // The post text, when present, replaces the media caption chosen above as the share title.
        if (!TextUtils.isEmpty(mTrendObject.words))
            title=mTrendObject.words;
        if(shareDialog==null){
            shareDialog = new ShareDialog(mActivity);
        }
        // The share link is built from the post id, with the author's nickname passed along.
        shareDialog.setInfo("https://share.example/web/post_share/"+  mTrendObject.post_id, imgStr,mTrendObject.user.realmGet$nickname());
        shareDialog.trendShare(title);
        shareDialog.show();
    }
    /**
     * Used by CommentAdapter for name links in comments; each linked TextView carries the user id
     * as its tag.
     */
    ClickableSpan clickableSpan=new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if(widget instanceof TextView){
                Intent homeIntent=new Intent(TrendDetialFragment.this.mActivity, HomePageActivity.class);
                String uid=(String)widget.getTag();
                homeIntent.putExtra("userId",uid);
                // The author's page opens for a result so a follow change made there updates this
                // screen's follow button; other users open without a result.
                if(uid.equals(mTrendObject.user.realmGet$user_id())){
                    startActivityForResult(homeIntent,RESULT_ATTENTION);
                }else {
                    HomePageActivity.startActivity(mActivity,uid);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Balances are reloaded so changes made while another activity was in front, such as
        // MallActActivity, are used by the next flower or gift check.
        myFlower=CommonSharedPreference.getFlowerNumber();
        myDia=CommonSharedPreference.getDiamondNumber();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads only the first comment page, not the post or its headers.
        mTrendDetialFragmentPresent.loadDataCommet(userID,postId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==RESULT_ATTENTION){
            if(resultCode==Activity.RESULT_OK){
                // A missing "attention" extra reads as 0; showAttention leaves the button
                // unchanged for codes it does not map.
                int attention=data.getIntExtra("attention",0);
                mTrendObject.user.realmSet$followed(attention);
                showAttention();
            }
        }else {
            // Any other returning activity also redraws the follow button from the current stored
            // code.
            showAttention();
        }
    }

    private String toUserName;
    /**
     * Created with the fragment on the thread that constructs it; message 1 shows the bottom
     * action bar, posted from the Timer in the view_top case.
     */
    Handler mHandler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           switch (msg.what){
               case 1:
                   mLlBottom.setVisibility(View.VISIBLE);
                   break;
           }
       }

    };

    /**
     * Defaults to 1, but onCreateView overwrites it from "TYPE" whenever arguments exist, and a
     * missing key reads as 0.
     */
    int type=1;
    /**
     * Send listener handed to EnterEmojiLayout; it sends the input text as a comment, or a reply
     * when toUserId is set.
     */
    View.OnClickListener onClickSend=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While isClick is true a comment request is in flight and further taps are ignored;
            // afterComment clears it.
            if (isClick) {
                return;
            }
            isClick = true;
            if (mTrendObject == null) {
                ToastUtils.showToast(mActivity, "动态加载失败，不能发送评论");
                return;
            }
            input = commitInput.getText().toString();
            // Input that EmojiFilter rejects is not sent, and isClick is cleared so the user can
            // try again.
            if (EmojiFilter.containsEmptyEmoji(v.getContext(), input)) {
                // nothing was sent, so sending must stay possible
                isClick = false;
                return;
            } else {
                // The text is converted by EmojiTranslate before it is stored in input and sent,
                // so the local comment in afterComment shows the converted form.
                input = EmojiTranslate.emojiText(input);
                mTrendDetialFragmentPresent.comment(userID, postId, toUserId, input);
                Global.popSoftkeyboard(mActivity, commitInput, true);
                if (mEnterLayout.isEmojiKeyboardShowing()) {
                    mEnterLayout.closeEmojiKeyboard();
                }

            }
        }
    };
    /**
     * Filled in onCreateView with one entry for the author or two for others; the more dialog
     * reads its length to map positions to actions.
     */
    private String[] more;
}
