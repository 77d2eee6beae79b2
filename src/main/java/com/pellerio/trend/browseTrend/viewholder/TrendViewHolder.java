/*
 * Shows one Trend as a list item. The constructor builds the click helpers and the image-cell
 * width once, then ButterKnife fills the view fields; setData repaints the author header, content,
 * counters and follow button for each Trend it receives. No action is handled here: listeners
 * forward the Trend and a numeric code to the TrendCallBack, which may be null. setData also
 * normalizes data.user's city in place. Because holders are reused, setData sets visibility, text
 * and listeners again on each call.
 */
package com.pellerio.trend.browseTrend.viewholder;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.ClickSmallImage;
import com.pellerio.tool.ClickVideoImage;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.MyImageGetter;
import com.pellerio.trend.browseTrend.widge.ContentArea;
import com.pellerio.trend.model.Trend;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.MinSizeImageView;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.RoundProgressBar;

public class TrendViewHolder extends BaseViewHolder<Trend> {

    @BindView(R.id.cv_head)
    CardView mCvHead;
    @BindView(R.id.tv_flower)
    TextView mTvFlower;

    /**
     * Set to SQUARE at the start of setData and compared with HOMEPAGE in the follow-button
     * branch.
     */
    private int type;
    /**
     * Compared with the user's sex: sexBoy selects the aquamarine_level_boy border colour, and any
     * other value selects reddishPink.
     */
    private final int sexBoy = 1;
    private final int sexGril = 0;
    public static final int SQUARE = 1;
    public static final int HOMEPAGE = 2;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.iv_identify)
    ImageView mIvIdentify;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.rating)
    TextView mRating;
    @BindView(R.id.top)
    TextView mTop;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.tv_cf_distance)
    TextView mTvCfDistance;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.followed)
    TextView mFollowed;
    @BindView(R.id.iv_bottom_rect)
    ImageView mIvBottomRect;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.imageSingle)
    MinSizeImageView mImageSingle;
    @BindView(R.id.videoSingle)
    MinSizeVideoView mVideoSingle;
    @BindView(R.id.imagesLayout0)
    LinearLayout mImagesLayout0;
    @BindView(R.id.imagesLayout1)
    LinearLayout mImagesLayout1;
    @BindView(R.id.imagesLayout2)
    LinearLayout mImagesLayout2;
    @BindView(R.id.imageLayout)
    LinearLayout mImageLayout;

    @BindView(R.id.giftBtn)
    TextView mGiftBtn;
    @BindView(R.id.commentBtn)
    TextView mCommentBtn;
    @BindView(R.id.tv_share_item_trend)
    TextView mTvShareItemTrend;
    @BindView(R.id.rl_share_item_trend)
    RelativeLayout mRlShareItemTrend;
    @BindView(R.id.goodCommentLayout)
    LinearLayout mGoodCommentLayout;
    @BindView(R.id.vi_crow_line)
    View mViCrowLine;
    @BindView(R.id.tv_show_crowd_title)
    TextView mTvShowCrowdTitle;
    @BindView(R.id.rpb_progress)
    RoundProgressBar mRpbProgress;
    @BindView(R.id.trend_item_bottom)
    RelativeLayout mTrendItemBottom;
    @BindView(R.id.trendItem)
    LinearLayout mTrendItem;


    /**
     * Rebuilt on each setData call from the shared helpers below, so it works on the Trend
     * currently being shown.
     */
    ContentArea contentArea;
    /**
     * True when the Trend's author_id equals the logged-in account's user id. It switches the
     * header between the follow button and the mIvBottomRect action.
     */
    private boolean myOrOther = false;
    /**
     * May be null. Each listener checks it at click time, so without a callback a click only
     * changes local UI.
     */
    TrendCallBack mTrendCallBack;

    /**
     * Created once per holder in the constructor and passed to every ContentArea built by setData.
     */
    private MyImageGetter myImageGetter;
    private ClickSmallImage onClickImage;
    private ClickVideoImage onClickVideo;
    private View.OnClickListener mOnClickTrendItem;
    /**
     * Pixel width of one image-grid cell, passed to ContentArea.
     */
    private int mPxImageWidth;

    public TrendViewHolder(ViewGroup parent, TrendCallBack mTrendCallBack) {
        super(parent, R.layout.fragment_trend_list_item_new);
        this.mTrendCallBack = mTrendCallBack;
        // The context from getContext() must be an Activity, because the two click helpers cast
        // it. Any other context type throws ClassCastException when the holder is created.
        myImageGetter = new MyImageGetter(getContext());
        onClickImage = new ClickSmallImage((Activity) getContext());
        onClickVideo = new ClickVideoImage((Activity) getContext());
        mOnClickTrendItem = mOnClickTrendItem;
        // Screen width minus 52 dp, split three ways. For example, with sWidthPix 1080 and
        // dpToPx(52) returning 156, each cell is (1080 - 156) / 3 = 308 px; integer division drops
        // any remainder.
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52)) / 3;
        // Fills the @BindView fields. This must happen before setData, which uses them without
        // null checks.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Listeners read this field when clicked, not when created, so listeners set earlier also use
     * the new callback.
     */
    public void setmTrendCallBack(TrendCallBack mTrendCallBack) {
        this.mTrendCallBack = mTrendCallBack;
    }

    @Override
    public void setData(final Trend data) {
        type = SQUARE;
        // reset for recycled holders: true only when the trend belongs to the current account
        myOrOther = data.author_id.equals(AccountModel.getAccount().getUser_id());

        contentArea = new ContentArea(getContext(), itemView, mOnClickTrendItem, onClickImage, onClickVideo,
                myImageGetter, mPxImageWidth);
        contentArea.setData(data);
        // Runs before the contains(";") test so that test never sees null. Both null and the
        // literal text "null" are replaced by the placeholder, and the replacement is written into
        // the user object.
        if (data.user.realmGet$city() == null || data.user.realmGet$city().equals("null")) {
            data.user.realmSet$city("未知");
        }
        if (data.user.realmGet$sex() == sexBoy)
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        else
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        // Only the part before the first ';' is shown; for example, "A;B;C" displays "A", and a
        // city starting with ';' displays empty text.
        if (data.user.realmGet$city().contains(";"))
            mTvCfDistance.setText(data.user.realmGet$city().substring(0, data.user.realmGet$city().indexOf(";")));
        else {
            // Catches the empty string, which the null check above lets through.
            if (TextUtils.isEmpty(data.user.realmGet$city()))
                data.user.realmSet$city("未知");
            mTvCfDistance.setText(data.user.realmGet$city());
        }

        // Hidden on every bind, although its click listener below is still set.
        mTrendItemBottom.setVisibility(View.GONE);
        // A missing or empty avatar falls back to the bundled icon, so a reused holder does not
        // keep the previous author's picture.
        if (!TextUtils.isEmpty(data.user.realmGet$avatar()))
            GlideUtils.getInstance().setImg(getContext(), data.getUser().getAvatar(), mIcon);
        else
            mIcon.setImageResource(R.mipmap.icon);

        // Each listener captures this call's data, and the next setData replaces it, so a click
        // reports the Trend currently shown.
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null)
                    mTrendCallBack.clickEachBtn(data, 101);
            }
        });

        // Pinned trends (is_top 1) show mTop, use the money_yellow name colour and put a fixed
        // label in mRating. All other trends hide mTop and show the level; for example, level 5
        // gives "Lv.5".
        if (data.is_top == 1) {//推荐标识显示
            mTop.setVisibility(View.VISIBLE);
            mName.setTextColor(getContext().getResources().getColor(R.color.money_yellow));
            mRating.setText("官号");
         } else {
            mTop.setVisibility(View.GONE);
            mName.setTextColor(getContext().getResources().getColor(R.color.eight_seven_color));
            mRating.setText("Lv." + data.user.realmGet$level());
        }

        mName.setText(data.user.realmGet$nickname());
        mName.setTag(data.user.realmGet$user_id());

        mTime.setText(Global.dayToNow(data.created));
        //用户是否认证了

        if (data.user.realmGet$identify_verification().equals("0")) {

            // Only the exact string "0" hides the badge; any other value, including an empty
            // string, shows it.
            mIvIdentify.setVisibility(View.GONE);

        } else {

            mIvIdentify.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" produces a String. If gifts is an int, passing it directly would
        // select setText(int), which treats the number as a string resource id.
        mGiftBtn.setText("" + data.gifts);
        // The whole Trend is stored as the comment button's tag; no listener is set on that button
        // here.
        mCommentBtn.setTag(data);
        if (data.user.realmGet$sex() == sexBoy)
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.aquamarine_level_boy));
        else
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));

        // Hidden first; only the own-trend branch shows it again.
        mIvBottomRect.setVisibility(View.GONE);
        if (!myOrOther) {
            if (type == HOMEPAGE) {//个人主页和我的动态列表中被关注变成透明不可见和无效果
                mFollowed.setVisibility(View.GONE);
            } else {
                mFollowed.setVisibility(View.VISIBLE);
                // The followed value picks the style: 111 gives attention_each on green at size
                // 10, 101 or 100 give attention on pink at size 12, and 110 gives has_attention on
                // green. Any other value leaves the text and style the view already had.
                if (data.user.realmGet$followed() == 111) {
                    changeTextView(mFollowed, R.string.attention_each, R.drawable.green_btn_backgound, 10,
                            Helper.dpToPx(7), Helper.dpToPx(4), R.color.five_four_color);
                } else if (data.user.getFollowed() == 101 || data.user.getFollowed() == 100) {
                    changeTextView(mFollowed, R.string.attention, R.drawable.pink_btn_backgound, 12,
                            Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
                } else if (data.user.getFollowed() == 110) {
                    changeTextView(mFollowed, R.string.has_attention, R.drawable.green_btn_backgound, 12,
                            Helper.dpToPx(5), Helper.dpToPx(6), R.color.five_four_color);
                }

                mFollowed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On click, the label takes the style that bind assigns to a different
                        // value: 111 or 110 get the pink attention style, 101 gets the
                        // attention_each style, and 100 gets the has_attention style. data.user's
                        // followed value is not changed here, and code 102 is then sent.
                        if (data.user.getFollowed() == 111 || data.user.getFollowed() == 110) {
                            changeTextView(mFollowed, R.string.attention, R.drawable.pink_btn_backgound, 12,
                                    Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
                        } else if (data.user.getFollowed() == 101) {
                            changeTextView(mFollowed, R.string.attention_each, R.drawable.green_btn_backgound
                                    , 10, Helper.dpToPx(7), Helper.dpToPx(4),
                                    R.color.five_four_color);

                        } else if (data.user.getFollowed() == 100) {
                            changeTextView(mFollowed, R.string.has_attention, R.drawable.green_btn_backgound
                                    , 12, Helper.dpToPx(5), Helper.dpToPx(6),
                                    R.color.five_four_color);
                        }
                        if (mTrendCallBack != null)
                            mTrendCallBack.clickEachBtn(data, 102);
                    }
                });
            }
        } else {
            // For the viewer's own trends the follow button is hidden, and mIvBottomRect becomes
            // the action, reporting code 106.
            mIvBottomRect.setVisibility(View.VISIBLE);
            mFollowed.setVisibility(View.GONE);
            mIvBottomRect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTrendCallBack != null)
                        mTrendCallBack.clickEachBtn(data, 106);
                }
            });
        }

        mTrendItemBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null)
                    mTrendCallBack.clickEachBtn(data, 105);
            }
        });

        // The same String conversion as the gift count, applied to comments and flowers.
        mCommentBtn.setText("" + data.comments);
        mTvFlower.setText("" + data.flowers);

        mRlShareItemTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null)
                    mTrendCallBack.clickEachBtn(data, 107);
            }
        });
    }

    /**
     * Applies one follow-button style, resolving every id through the holder's context.
     */
    private void changeTextView(TextView textView, int stringId, int resourceId, int size, int topPadding,
                                int sidePadding, int colorId) {
        textView.setBackground(getContext().getResources().getDrawable(resourceId));
        textView.setText(getContext().getResources().getString(stringId));
        // setPadding takes left, top, right, bottom, so sidePadding goes on both horizontal edges
        // and topPadding on both vertical ones.
        textView.setPadding(sidePadding, topPadding, sidePadding, topPadding);
        textView.setTextColor(getContext().getResources().getColor(colorId));
        // The float overload of setTextSize uses sp units, so 10 and 12 are sp sizes.
        textView.setTextSize(size);
    }

    /**
     * Receives each forwarded click with the Trend bound at that time and a code chosen by the
     * listener: 101 avatar, 102 follow button, 105 item bottom, 106 bottom rect, 107 share. The
     * code is the only thing that tells the clicks apart.
     */
    public interface TrendCallBack {
        public void clickEachBtn(Trend data, int state);
    }
}
