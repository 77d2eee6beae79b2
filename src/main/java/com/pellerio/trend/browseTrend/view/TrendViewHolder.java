/*
 * Shows one trend post in a recycled list row: the author's avatar, name, level or top badge,
 * city, time, verification mark, counts, and either the follow button or the bottom-corner image,
 * with the post body handed to a ContentArea. The constructor inflates the row layout, builds the
 * image helpers and binds the view fields. setData then fills the views for one Trend and can be
 * called again on the same holder for another item. Taps do no work here: each listener forwards
 * the bound Trend with a numeric code to the TrendCallBack. Which controls appear depends on the
 * list type given to the constructor and on whether the logged-in account wrote the post.
 */
package com.pellerio.trend.browseTrend.view;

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
    @BindView(R.id.tv_flower)
    TextView mTvFlower;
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
    @BindView(R.id.cv_head)
    CardView mCvHead;
    @BindView(R.id.trendItem)
    LinearLayout mTrendItem;
    /**
     * List type values compared with type in setData. For another user's post, HOMEPAGE hides both
     * side controls, FOLLOWED shows only the bottom-corner image, and SQUARE or any other value
     * shows the follow button.
     */
    public static final int SQUARE = 1;//广场
    public static final int FOLLOWED = 2;//关注
    public static final int HOMEPAGE = 3;//用户主页
    private final int sexBoy = 1;
    private final int sexGril = 0;
    /**
     * These helpers are created once per holder in the constructor and passed into a new
     * ContentArea on every bind, so all items this holder shows share them.
     */
    private MyImageGetter myImageGetter;
    private ClickSmallImage onClickImage;
    private ClickVideoImage onClickVideo;
    private View.OnClickListener mOnClickTrendItem;
    ContentArea contentArea;
    /**
     * Width in px of one tile in the image grid; it is computed once in the constructor and given
     * to ContentArea.
     */
    private int mPxImageWidth;
    /**
     * The list type passed to the constructor; nothing in this class changes it afterwards.
     */
    private int type;
    /**
     * True when the bound trend's author id equals the logged-in account's user id; it is
     * recomputed at the start of every setData.
     */
    private boolean myOrOther = false;
    /**
     * Can be replaced after construction through setmTrendCallBack. Listeners read this field at
     * tap time, so a replacement also affects rows that are already bound.
     */
    TrendCallBack mTrendCallBack;

    /**
     * Receives taps on the row with the bound Trend and a code for the control that was hit: 101
     * avatar, 102 follow button, 105 bottom bar, 106 bottom-corner image, 107 share area.
     */
    public interface TrendCallBack {
        void clickEachBtn(Trend trend, int code);
    }

    /**
     * getContext() must be an Activity because it is cast for the click helpers; a plain Context
     * throws ClassCastException. super inflates the row layout into itemView, so ButterKnife.bind
     * must come after it and before any setData call.
     */
    public TrendViewHolder(ViewGroup parent, int type, TrendCallBack trendCallBack) {
        super(parent, R.layout.fragment_trend_list_item_new);
        this.mTrendCallBack = trendCallBack;
        myImageGetter = new MyImageGetter(getContext());
        onClickImage = new ClickSmallImage((Activity) getContext());
        onClickVideo = new ClickVideoImage((Activity) getContext());
        mOnClickTrendItem = mOnClickTrendItem;
        // Screen width minus 52 dp is split into three tiles with integer division. If the width
        // is 1080 px and dpToPx(52) gives 156, each tile is (1080 - 156) / 3 = 308 px.
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52)) / 3;
        ButterKnife.bind(this, itemView);
        this.type = type;
    }

    public void setmTrendCallBack(TrendCallBack mTrendCallBack) {
        this.mTrendCallBack = mTrendCallBack;
    }

    @Override
    public void setData(final Trend data) {
        // This must run before the control branch further down, which reads myOrOther.
        if (data.author_id.equals(AccountModel.getAccount().getUser_id())) {
            myOrOther = true;
        } else {
            myOrOther = false;
        }
        // A new ContentArea is built on each bind, so it always works on the current trend.
        contentArea = new ContentArea(getContext(), itemView, mOnClickTrendItem, onClickImage, onClickVideo, myImageGetter, mPxImageWidth);
        contentArea.setData(data);
        // A missing city, or the literal text null, is replaced in the model itself, so later
        // reads of this user also see the fallback text.
        if (data.user.realmGet$city() == null || data.user.realmGet$city().equals("null")) {
            data.user.realmSet$city("未知");
        }
        if (data.user.realmGet$sex() == 1) {
            //男生
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        } else {
            //女生
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        }
        // Only the part before the first semicolon is shown; for example, a city of A;B displays
        // A.
        if (data.user.realmGet$city().contains(";")) {
            mTvCfDistance.setText(data.user.realmGet$city().substring(0, data.user.realmGet$city().indexOf(";")));
        } else {
            // An empty city has no semicolon, so it lands here and gets the same fallback as a
            // null city.
            if (TextUtils.isEmpty(data.user.realmGet$city())) {
                data.user.realmSet$city("未知");
            }
            mTvCfDistance.setText(data.user.realmGet$city());
        }
        // The bottom bar is hidden on every bind; its tap listener is still set further down.
        mTrendItemBottom.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.user.realmGet$avatar())) {
            // Cleared before the load, which sets an avatar held in memory at once.
            mIcon.setImageResource(0);
            GlideUtils.getInstance().setImg(getContext(), data.getUser().getAvatar(), mIcon);
        } else {
            mIcon.setImageResource(R.mipmap.icon);
        }
        // Listeners are set anew on each bind so that each one holds this item's Trend rather than
        // one from an earlier binding of the recycled holder.
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTrendCallBack) {
                    mTrendCallBack.clickEachBtn(data, 101);
                }
            }
        });
        // A top trend shows the top marker and replaces the level badge with a fixed label and its
        // own background. Otherwise the badge reads Lv. plus the level, for example Lv.5. Both
        // paths set the visibility, name color, badge text and badge background, so none of these
        // carry over from a previous item.
        if (data.is_top == 1) {
            mTop.setVisibility(View.VISIBLE);
            mName.setTextColor(getContext().getResources().getColor(R.color.money_yellow));
            mRating.setText("官号");
            mRating.setBackgroundResource(R.drawable.shape_top_guan);
        } else {
            mTop.setVisibility(View.GONE);
            mName.setTextColor(getContext().getResources().getColor(R.color.eight_seven_color));
            mRating.setText("Lv." + data.user.realmGet$level());
            mRating.setBackgroundResource(R.drawable.shape_level);
        }
        mName.setText(data.user.realmGet$nickname());
        mName.setTag(data.user.realmGet$user_id());
        mTime.setText(Global.dayToNow(data.created));
        // Any value other than the string 0 shows the verification mark.
        if (data.user.realmGet$identify_verification().equals("0")) {
            mIvIdentify.setVisibility(View.GONE);
        } else {
            mIvIdentify.setVisibility(View.VISIBLE);
        }
        mGiftBtn.setText(data.gifts + "");
        mCommentBtn.setTag(data);
        // The border color follows sex: a value of 1 gets one color, and any other value gets the
        // other.
        if (data.user.realmGet$sex() == 1) {
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.aquamarine_level_boy));
        } else {
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
        }
        // The image is hidden first, and the branches below may show it again.
        mIvBottomRect.setVisibility(View.GONE);
        // For another user's trend, the list type decides the controls. The author's own trend
        // always gets the bottom-corner image and never the follow button.
        if (!myOrOther) {
            if (type == HOMEPAGE) {
                mIvBottomRect.setVisibility(View.GONE);
                mFollowed.setVisibility(View.GONE);
            } else if (type == FOLLOWED) {
                mIvBottomRect.setVisibility(View.VISIBLE);
                mFollowed.setVisibility(View.GONE);
                mIvBottomRect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTrendCallBack) {
                            mTrendCallBack.clickEachBtn(data, 106);
                        }
                    }
                });
            } else {
                mIvBottomRect.setVisibility(View.GONE);
                mFollowed.setVisibility(View.VISIBLE);
                // The label is chosen from the user's followed value. A value other than 111, 110,
                // 101 or 100 leaves the button as it was last styled.
                if (data.user.realmGet$followed() == 111) {//互相关注
                    changeTextView(mFollowed, R.string.attention_each, R.drawable.green_btn_backgound, 10, Helper.dpToPx(7), Helper.dpToPx(4), R.color.reddishPink);
                } else if (data.user.getFollowed() == 101 || data.user.getFollowed() == 100) {
                    changeTextView(mFollowed, R.string.attention, R.drawable.pink_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
                } else if (data.user.getFollowed() == 110) {
                    changeTextView(mFollowed, R.string.has_attention, R.drawable.green_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(6), R.color.reddishPink);
                }
                // A tap restyles the button before it reports code 102: a followed value of 111 or
                // 110 switches to the attention label, 101 to attention_each, and 100 to
                // has_attention.
                mFollowed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.user.getFollowed() == 111 || data.user.getFollowed() == 110) {
                            changeTextView(mFollowed, R.string.attention, R.drawable.pink_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
                        } else if (data.user.getFollowed() == 101) {
                            changeTextView(mFollowed, R.string.attention_each, R.drawable.green_btn_backgound, 10, Helper.dpToPx(7), Helper.dpToPx(4), R.color.reddishPink);
                        } else if (data.user.getFollowed() == 100) {
                            changeTextView(mFollowed, R.string.has_attention, R.drawable.green_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(6), R.color.reddishPink);
                        }
                        if (null != mTrendCallBack) {
                            mTrendCallBack.clickEachBtn(data, 102);
                        }
                    }
                });
            }
        } else {
            mIvBottomRect.setVisibility(View.VISIBLE);
            mFollowed.setVisibility(View.GONE);
            mIvBottomRect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mTrendCallBack) {
                        mTrendCallBack.clickEachBtn(data, 106);
                    }
                }
            });
        }
        mTrendItemBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTrendCallBack) {
                    mTrendCallBack.clickEachBtn(data, 105);
                }
            }
        });
        // Counts are turned into strings by concatenation, so a count of 0 shows as 0.
        mCommentBtn.setText(data.comments + "");
        mTvFlower.setText(data.flowers + "");
        mRlShareItemTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTrendCallBack.clickEachBtn(data, 107);
            }
        });
    }

    /**
     * Applies one follow-button style in full: background, string, text color and text size. The
     * size is in sp, TextView's default unit. left is used for both side paddings and top for both
     * top and bottom padding; for example, left 12 dp and top 5 dp give 12 dp on each side and 5
     * dp above and below.
     */
    private void changeTextView(TextView view, int text, int drawable, int fontSize, int top, int left, int color) {
        view.setBackground(getContext().getResources().getDrawable(drawable));
        view.setText(getContext().getResources().getString(text));
        view.setPadding(left, top, left, top);
        view.setTextColor(getContext().getResources().getColor(color));
        view.setTextSize(fontSize);

    }

}
