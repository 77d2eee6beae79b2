/*
 * Binds a list of trend posts to rows of an AdapterView, reusing each inflated row through a
 * ViewHolder kept as a keyed tag. getView fills the author header, content area, counters and an
 * optional crowdfunding strip for each post. Row buttons report back through TrendCallBack with
 * the row position and one of the TYPE codes. Reaching the last row of a list of at least 20 posts
 * asks the LoadMore hook for more data. The share button builds a share dialog from the post's
 * first picture or video.
 */
package com.pellerio.trend.browseTrend.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.tool.ClickSmallImage;
import com.pellerio.tool.ClickVideoImage;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.MyImageGetter;
import com.pellerio.trend.browseTrend.widge.ContentArea;
import com.pellerio.trend.model.Trend;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.RoundProgressBar;
import com.pellerio.view.ShareDialog;

import java.util.List;

public class TrendAdapterNew extends BaseAdapter {

    /**
     * Receives the clicks on the avatar, the crowdfunding strip and the pull button; each call is
     * skipped while it is null.
     */
    private TrendCallBack mTrendCallBack;

    /**
     * Values for type; HOMEPAGE hides the crowdfunding strip in every row, and any other value
     * lets it show.
     */
    public static final int SQUARE = 1;
    public static final int HOMEPAGE = 2;

    /**
     * Codes passed as the second argument of clickEachBtn; getView itself sends only TYPEAVATAR,
     * TYPECROWDFUNDING and TYPEPULL.
     */
    public static final int TYPEAVATAR = 101;
    public static final int TYPEWATCH = 102;
    public static final int TYPEHEART = 103;
    public static final int TYPEGIFT = 104;
    public static final int TYPECROWDFUNDING = 105;
    public static final int TYPEPULL = 106;

    private final int sexBoy;
    private final int sexGril;

    private List<Trend> mData;
    private LayoutInflater mInflater;
    private Context context;
    private MyImageGetter myImageGetter;
    private ClickSmallImage onClickImage;
    private ClickVideoImage onClickVideo;
    private View.OnClickListener mOnClickTrendItem;
    private FootUpdate.LoadMore loadMore;
    private int mPxImageWidth;
    private int type;
    /**
     * When true, the row shows the pull button; getView also sets it when a post's author_id
     * equals the logged-in user's id.
     */
    private boolean myOrOther;
    private ShareDialog shareDialog;

    public void setMyOrOther(boolean myOrOther) {
        this.myOrOther = myOrOther;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmTrendCallBack(TrendCallBack mTrendCallBack) {
        this.mTrendCallBack = mTrendCallBack;
    }


    /**
     * The context must be an Activity, since it is cast for the image and video click helpers; the
     * list is kept by reference, not copied.
     */
    public TrendAdapterNew(Context context, List<Trend> mArrays, View.OnClickListener mOnClickTrendItem,
                           FootUpdate.LoadMore loadMore, int type) {
        super();
        sexBoy = 1;
        sexGril = 0;
        this.context = context;
        this.mData = mArrays;
        this.mInflater = LayoutInflater.from(context);
        myImageGetter = new MyImageGetter(context);
        onClickImage = new ClickSmallImage((Activity) context);
        onClickVideo = new ClickVideoImage((Activity) context);
        this.mOnClickTrendItem = mOnClickTrendItem;
        this.loadMore = loadMore;
        // Width of one image cell when three share the row after 52dp of padding, e.g. a 1080px
        // screen where dpToPx(52) gives 156 makes (1080 - 156) / 3 = 308px.
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52)) / 3;
        this.type = type;
        myOrOther = false;
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order does not
        // change.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its children looked up once; recycled rows take the holder
        // back from the same R.id.trendItem tag key.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_trend_list_item_new, parent, false);
            holder.trendItem = convertView.findViewById(R.id.trendItem);
            holder.trendItem.setOnClickListener(mOnClickTrendItem);
            holder.head = (CardView) convertView.findViewById(R.id.cv_head);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.identify = (ImageView) convertView.findViewById(R.id.iv_identify);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.top = (TextView) convertView.findViewById(R.id.top);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bottomRect = (ImageView) convertView.findViewById(R.id.iv_bottom_rect);
            holder.followed = (TextView) convertView.findViewById(R.id.followed);
            holder.city = (TextView) convertView.findViewById(R.id.tv_cf_distance);
            holder.rating = (TextView) convertView.findViewById(R.id.rating);

            // 一些初始化工作
            holder.contentArea = new ContentArea(context, convertView, mOnClickTrendItem, onClickImage, onClickVideo, myImageGetter, mPxImageWidth);
            holder.trend_item_bottom = (RelativeLayout) convertView.findViewById(R.id.trend_item_bottom);
            holder.showCrow = (TextView) convertView.findViewById(R.id.tv_show_crowd_title);
            holder.progress = (RoundProgressBar) convertView.findViewById(R.id.rpb_progress);
            holder.giftBtn = (TextView) convertView.findViewById(R.id.giftBtn);
            holder.commentBtn = (TextView) convertView.findViewById(R.id.commentBtn);
            holder.flower = (TextView) convertView.findViewById(R.id.tv_flower);
            holder.line = convertView.findViewById(R.id.vi_crow_line);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share_item_trend);
            convertView.setTag(R.id.trendItem, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.trendItem);
        }


        // Both branches set the margin, because a recycled row may still carry the other row's
        // value: 8dp above the first row, 4dp above the rest.
        if (position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
            lp.topMargin = Helper.dpToPx(8);
            holder.head.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
            lp.topMargin = Helper.dpToPx(4);
            holder.head.setLayoutParams(lp);
        }
        final Trend data = mData.get(position);
        if (data.author_id.equals(AccountModel.getAccount().getUser_id())) {
            myOrOther = true;
        }
        // A null city or the literal text "null" is replaced in the model itself, so later reads
        // of that post see the placeholder too.
        if (data.user.realmGet$city() == null || data.user.realmGet$city().equals("null")) {
            data.user.realmSet$city("未知");
        }
        if (data.user.realmGet$sex() == 1) {
            holder.rating.setBackground(context.getResources().getDrawable(R.drawable.shape_level));
        }
        // Only the text before the first semicolon is shown, e.g. "Paris;France" shows "Paris".
        if (data.user.realmGet$city().contains(";")) {
            holder.city.setText(data.user.realmGet$city().substring(0, data.user.realmGet$city().indexOf(";")));
        } else {
            if (TextUtils.isEmpty(data.user.realmGet$city())) {
                data.user.realmSet$city("未知");
            }
            holder.city.setText(data.user.realmGet$city());
        }

        // Hidden first so that a post with a crowdfunding id but no linked_crowdfunding object
        // ends with the strip hidden.
        holder.trend_item_bottom.setVisibility(View.GONE);
        // Resets the avatar to the default image unless the icon's tag matches this post id, so a
        // recycled row does not keep the previous author's picture while Glide loads the new one.
        if (holder.icon.getTag() == null) {
            holder.icon.setImageResource(R.mipmap.icon);
        } else {
            String str = "" + holder.icon.getTag();
            if (!str.equals(data.post_id)) {
                holder.icon.setImageResource(R.mipmap.icon);
            }
        }
        if (!TextUtils.isEmpty(data.user.realmGet$avatar())) {
            GlideUtils.getInstance().setImg(context, data.user.realmGet$avatar(), holder.icon);
        }
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null) {
                    mTrendCallBack.clickEachBtn(position, TYPEAVATAR);
                }
            }
        });
        // Pinned posts show the top marker, a yellow name and a fixed label in place of the level
        // text.
        if (data.is_top == 1) {
            holder.top.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.money_yellow));
            holder.rating.setText("官号");
        } else {
            holder.top.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.eight_seven_color));
            holder.rating.setText("Lv." + data.user.realmGet$level());
        }
        holder.name.setText(data.user.realmGet$nickname());
        holder.name.setTag(data.user.realmGet$user_id());
        holder.trendItem.setTag(position);

        holder.time.setText(Global.dayToNow(data.created));

        // Any value other than "0" shows the verified badge; a null value throws here.
        if (data.user.realmGet$identify_verification().equals("0")) {
            holder.identify.setVisibility(View.GONE);
        } else {
            holder.identify.setVisibility(View.VISIBLE);
        }

        holder.giftBtn.setText("" + data.gifts);


        holder.commentBtn.setTag(data);
        if (data.user.realmGet$sex() == 1) {
            //边框颜色
            holder.icon.setBorderColor(context.getResources().getColor(R.color.aquamarine_level_boy));
        } else {
            holder.icon.setBorderColor(context.getResources().getColor(R.color.reddishPink));
        }
        // Both views start hidden on each bind, and the pull button is shown again only for the
        // current user's own posts.
        holder.bottomRect.setVisibility(View.GONE);
        holder.followed.setVisibility(View.GONE);
        if (!myOrOther) {
            holder.bottomRect.setVisibility(View.GONE);
        } else {
            holder.bottomRect.setVisibility(View.VISIBLE);
            holder.bottomRect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTrendCallBack != null) {
                        mTrendCallBack.clickEachBtn(position, TYPEPULL);
                    }
                }
            });
        }

        //众筹 更新ui
        if (TextUtils.isEmpty(data.crowdfunding_id) || data.crowdfunding_id.equals("null") || type == HOMEPAGE) {
            holder.trend_item_bottom.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else if (data.linked_crowdfunding != null) {

            // An expected amount of zero hides the strip, so the progress bar never gets a maximum
            // of 0.
            if (data.linked_crowdfunding.getExpected() == 0) {
                holder.trend_item_bottom.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.trend_item_bottom.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.showCrow.setText("");
                // The ring fills as gathered over expected, e.g. 30 of 120 is one quarter.
                holder.progress.setMax(data.linked_crowdfunding.getExpected());
                holder.progress.setProgress(data.linked_crowdfunding.getGathered());
                // Type 1 shows a fixed hint string; any other type shows the funding title with
                // emoji rendered through myImageGetter.
                if (data.crowType == 1) {
                    holder.showCrow.setText(context.getResources().getString(R.string.crow_hint1));
                } else {
                    holder.showCrow.setText(Global.emoji(data.linked_crowdfunding.getTitle(), myImageGetter, null));
                }
            }
            // The listener is attached whenever a linked funding object exists, even when the
            // strip is hidden for a zero target.
            holder.trend_item_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTrendCallBack != null) {
                        mTrendCallBack.clickEachBtn(position, TYPECROWDFUNDING);
                    }
                }
            });
        }


        holder.commentBtn.setText("" + data.comments);
        holder.contentArea.setData(data);
        holder.flower.setText("" + data.flowers);

        //上拉加载
        if (loadMore != null && mData.size() - position <= 1 && mData.size() >= 20) {
            loadMore.loadMore();
        }

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToSomebody(data);
            }
        });


        return convertView;

    }

    // 分享动态
    private void shareToSomebody(Trend mTrendObject) {
        String imgStr = "";
        String title = "";
        // Image choice: a fixed logo when there is no media, else the first picture, else the
        // first video's thumbnail; the post's words, when present, replace the media title.
        if (mTrendObject.pictures.size() == 0 && mTrendObject.videos.size() == 0) {
            imgStr = "http://cdn.example/logo-192.png";
        } else if (mTrendObject.pictures.size() != 0) {
            imgStr = mTrendObject.pictures.get(0).picture_url;
            title = "分享了一张图片";
        } else if (mTrendObject.videos.size() != 0) {
            imgStr = mTrendObject.videos.get(0).thumbnail;
            title = "分享了一段视频";
        }

        if (!TextUtils.isEmpty(mTrendObject.words)) {
            title = mTrendObject.words;
        }

        // The dialog is made on the first share and reused, so later shares only reset its info
        // before showing it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
        }
        shareDialog.setInfo("https://app.example/web/post_share/" + mTrendObject.post_id, imgStr, mTrendObject.user.realmGet$nickname());
        shareDialog.trendShare(title);
        shareDialog.show();
    }


    public interface TrendCallBack {
        /**
         * @param postion 位置
         * @param type    点击的按钮 101 头像 102 关注 103 赠送玫瑰 104 送礼物 105 查看众筹 106 拉动自己的
         */
        void clickEachBtn(int postion, int type);
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        View trendItem;
        CircleImageView icon;
        CardView head;
        TextView name;
        TextView top;
        TextView time;
        TextView followed;
        TextView showCrow;
        TextView commentBtn;
        TextView giftBtn;
        ImageView identify;
        TextView city;
        TextView rating;
        TextView flower;

        RoundProgressBar progress;
        RelativeLayout trend_item_bottom;

        ImageView bottomRect;
        ContentArea contentArea;

        View line;

        RelativeLayout shareLayout;
    }
}
