/*
 * Binds a list of Trend posts to recycled rows of a list view. getView builds each row's view
 * references once and caches them in a ViewHolder, then fills the header (avatar, city, time,
 * level), the follow or pull control, the like, gift and comment counters, an optional
 * crowdfunding strip, and hands the post body to ContentArea. Taps are sent back through
 * TrendCallBack as a position plus one of the TYPE codes. The like and follow taps also change the
 * row's look at once. Binding the last row asks loadMore for more data. The constructor casts the
 * context to Activity.
 */
package com.veldalin.pellerio.trend;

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

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.ClickSmallImage;
import com.veldalin.pellerio.common.ClickVideoImage;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.trend.item.ContentArea;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 广场和首页的TrendItem的Adapter
 */

public class TrendAdapter extends BaseAdapter {

    /**
     * Values for the type field. The bind code checks only HOMEPAGE, which hides the follow button
     * on rows for other users.
     */
    public static final int SQUARE = 1;//广场
    public static final int HOMEPAGE = 2;//首页

    /**
     * Codes passed as the second argument of clickEachBtn so one callback can tell which control
     * in the row was tapped.
     */
    public static final int TYPEAVATAR = 0x65;
    public static final int TYPEWATCH = 0x66;
    public static final int TYPEHEART = 0x67;
    public static final int TYPEGIFT = 0x68;
    public static final int TYPECROWDFUNDING = 0x69;
    public static final int TYPEPULL = 0x6A;

    /**
     * 监听关注按钮、头像等，回调给外部处理
     */
    public interface TrendCallBack {
        /**
         * The position is the adapter index of the tapped row at the time it was bound. The type
         * is one of the TYPE constants.
         */
        void clickEachBtn(int position, int type);
    }

    private View.OnClickListener mOnClickTrendItem;
    private LayoutInflater mInflater;
    private TrendAdapter.TrendCallBack mTrendCallBack;
    private ClickSmallImage onClickImage;
    private ClickVideoImage onClickVideo;
    private ArrayList<Trend> mData;
    private ImageLoadTool imageLoadTool;
    private MyImageGetter myImageGetter;
    private Context context;
    /**
     * When true, every row is treated as the viewer's own post and shows the pull block instead of
     * a follow button.
     */
    private boolean myOrOther;
    private int type;
    /**
     * Width in pixels of one image in a three-column grid, passed to each ContentArea. For
     * example, on a 1080 px wide screen where dpToPx(52) is 156, the result is (1080 - 156) / 3 =
     * 308.
     */
    private int mPxImageWidth;
    private FootUpdate.LoadMore loadMore;

    /**
     * The context must be an Activity, or the casts below throw ClassCastException. The list is
     * kept by reference, so the caller's later changes appear after notifyDataSetChanged. It
     * starts as SQUARE with myOrOther false.
     */
    public TrendAdapter(Context context, ArrayList<Trend> Data, View.OnClickListener OnClickTrendItem, FootUpdate.LoadMore loadMore) {
        this.context = context;
        this.mData = Data;
        this.mInflater = LayoutInflater.from(context);
        this.myImageGetter = new MyImageGetter(context);
        onClickImage = new ClickSmallImage((Activity) context);
        onClickVideo = new ClickVideoImage((Activity) context);
        imageLoadTool = new ImageLoadTool();
        mOnClickTrendItem = OnClickTrendItem;
        this.loadMore = loadMore;
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52)) / 3;
        type = SQUARE;
        myOrOther = false;
    }


    /**
     * Like setType, this only affects rows bound afterwards, so visible rows need
     * notifyDataSetChanged to pick it up.
     */
    public void setMyOrOther(boolean myOrOther) {
        this.myOrOther = myOrOther;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May stay null; every listener checks for null before calling it.
     */
    public void setmTrendCallBack(TrendCallBack mTrendCallBack) {
        this.mTrendCallBack = mTrendCallBack;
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookups run only for new rows. Recycled rows get their holder back
        // from the tag stored under the R.id.trendItem key.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_trend_list_item, parent, false);
            holder.trendItem = convertView.findViewById(R.id.trendItem);
            holder.head = (CardView) convertView.findViewById(R.id.cv_head);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.identify = (ImageView) convertView.findViewById(R.id.iv_identify);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bottomRect = (ImageView) convertView.findViewById(R.id.iv_bottom_rect);
            holder.followed = (TextView) convertView.findViewById(R.id.followed);
            holder.city = (TextView) convertView.findViewById(R.id.tv_cf_distance);
            holder.rating = (TextView) convertView.findViewById(R.id.rating);
            // One ContentArea per row view, reused across recycles and given the shared click
            // handlers, loaders and grid image width.
            holder.contentArea = new ContentArea(convertView, mOnClickTrendItem, onClickImage, onClickVideo, myImageGetter, imageLoadTool, mPxImageWidth);
            holder.trend_item_bottom = (RelativeLayout) convertView.findViewById(R.id.trend_item_bottom);
            holder.dotView = convertView.findViewById(R.id.dot_view);
            holder.showCrow = (TextView) convertView.findViewById(R.id.tv_show_crowd_title);
            holder.progress = (RoundProgressBar) convertView.findViewById(R.id.rpb_progress);
            holder.giftBtn = (TextView) convertView.findViewById(R.id.giftBtn);
            holder.likeBtn = (TextView) convertView.findViewById(R.id.likeBtn);
            holder.commentBtn = (TextView) convertView.findViewById(R.id.commentBtn);
            holder.likeGood = (ImageView) convertView.findViewById(R.id.likeGood);
            // The like button carries its row's holder under its own id key.
            holder.likeBtn.setTag(R.id.likeBtn,holder);
            convertView.setTag(R.id.trendItem, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.trendItem);
        }
        final ViewHolder holder1 = holder;

        // The first row gets an 8dp top margin and the others 4dp. Both branches set it, so a
        // recycled row never keeps the margin from its previous position. The cast requires the
        // card's parent to be a LinearLayout.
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


        // The fallback city is written back into the model. A null value or the literal text
        // "null" becomes "未知".
        if (data.user.city == null || data.user.city.equals("null")) {
            data.user.city = "未知";
        }
        // Only the part before the first semicolon is shown. For example, "Chengdu;Sichuan"
        // displays as "Chengdu". An empty city with no semicolon is also replaced by "未知" below.
        if (data.user.city.contains(";")) {
            holder.city.setText(data.user.city.substring(0, data.user.city.indexOf(";")));
        } else {
            if (TextUtils.isEmpty(data.user.city)) {
                data.user.city = "未知";
            }
            holder.city.setText(data.user.city);
        }
        // Hidden by default because rows are recycled. They are shown again further down only for
        // crowdfunding posts.
        holder.trend_item_bottom.setVisibility(View.GONE);
        holder.dotView.setVisibility(View.GONE);
        // The icon's tag holds the post_id whose avatar was last loaded into it. The placeholder
        // is restored only when the row now shows a different post, so an old avatar is not left
        // visible while the new one loads.
        if (holder.icon.getTag() == null) {
            holder.icon.setImageResource(R.mipmap.icon);
        } else {
            String str = holder.icon.getTag().toString();
            if (!str.equals(data.post_id)) {
                holder.icon.setImageResource(R.mipmap.icon);
            }
        }
        if (!TextUtils.isEmpty(data.user.avatar)) {
            imageLoadTool.loadImageFromUrl(holder.icon, data.user.avatar);
            holder.icon.setTag(data.post_id);
        }
        // Listeners are recreated on every bind so they capture this row's current position and
        // data, not those of the item the view showed before.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null) {
                    mTrendCallBack.clickEachBtn(position, TYPEAVATAR);
                }
            }
        });
        holder.name.setText(data.user.nickname);
        holder.name.setTag(data.user.user_id);
        holder.trendItem.setTag(data);

        holder.time.setText(Global.dayToNow(data.created));
        if (data.user.identify.equals("0")) {
            holder.identify.setVisibility(View.GONE);
        } else {
            holder.identify.setVisibility(View.VISIBLE);
        }

        // The heart icon reflects liked == 1 at bind time.
        if (data.liked == 1) {
            holder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
        } else {
            holder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
        }
        // The toggle is applied locally before the callback: it flips liked, adjusts likes, and
        // updates the icon and text. For example, likes 5 and liked 0 becomes likes 6 and liked 1,
        // and the animation plays. The callback gets TYPEHEART in both directions, so the receiver
        // must read data.liked to know which way it went.
        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.liked == 1) {
                    holder1.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
                    data.likes--;
                    data.liked = 0;
                    holder1.likeBtn.setText(data.likes + "");
                } else {
                    holder1.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
                    data.likes++;
                    data.liked = 1;
                    holder1.likeBtn.setText(data.likes + "");
                    LikeAnimation.playAnimation(holder1.likeGood, v);
                }
                if (mTrendCallBack != null) {
                    mTrendCallBack.clickEachBtn(position, TYPEHEART);
                }
            }
        });
        holder.giftBtn.setText(data.gifts + "");
        // sex == 1 hides the gift button and gives the avatar the blue_level border. Any other
        // value shows the gift count and uses the pb_left border.
        if (data.user.sex == 1) {
            holder.giftBtn.setVisibility(View.GONE);
        } else {
            holder.giftBtn.setVisibility(View.VISIBLE);
        }
        holder.commentBtn.setTag(data);
        if (data.user.sex == 1) {
            holder.icon.setBorderColor(context.getResources().getColor(R.color.blue_level));
        } else {
            holder.icon.setBorderColor(context.getResources().getColor(R.color.pb_left));
        }
        holder.rating.setText("Lv." + data.user.vip);

        // Both controls are reset before the branches below decide which one, if any, is visible.
        holder.bottomRect.setVisibility(View.GONE);
        holder.followed.setVisibility(View.GONE);

        // A post counts as the viewer's own when myOrOther is set or the author's id equals the
        // last logged-in uid. Such rows show the pull block, which reports TYPEPULL.
        if (myOrOther || data.user.user_id.equals(AccountInfo.loadLastLoginUid(context))) {
            holder.bottomRect.setVisibility(View.VISIBLE);
            holder.followed.setVisibility(View.GONE);
            holder.bottomRect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTrendCallBack != null) {
                        mTrendCallBack.clickEachBtn(position, TYPEPULL);
                    }
                }
            });
        } else {
            // On SQUARE rows, a followed code of 110 or 111 is styled as already followed. Any
            // other value shows the follow style with wider padding.
            if (type == HOMEPAGE) {
                holder.followed.setVisibility(View.GONE);
            } else {
                holder.followed.setVisibility(View.VISIBLE);
                if (data.user.followed == 110 || data.user.followed == 111) {
                    holder.followed.setBackground(context.getResources().getDrawable(R.drawable.shape_data_hollow));
                    holder.followed.setText(context.getResources().getString(R.string.has_attention));
                    holder.followed.setPadding(Helper.dpToPx(9), Helper.dpToPx(4), Helper.dpToPx(9), Helper.dpToPx(4));
                    holder.followed.setTextColor(context.getResources().getColor(R.color.my_yard));
                } else {
                    holder.followed.setBackground(context.getResources().getDrawable(R.drawable.shape_video_hollow));
                    holder.followed.setText(context.getResources().getString(R.string.attention));
                    holder.followed.setPadding(Helper.dpToPx(14), Helper.dpToPx(4), Helper.dpToPx(14), Helper.dpToPx(4));
                    holder.followed.setTextColor(context.getResources().getColor(R.color.pb_left));
                }

                // The tap changes only the button's look, judged from data.user.followed, which is
                // not modified here. The next bind restyles the button from whatever value the
                // callback leaves in the model.
                holder.followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击后切换为相反的关注状态显示
                        if (data.user.followed != 110 && data.user.followed != 111) {
                            holder1.followed.setBackground(context.getResources().getDrawable(R.drawable.shape_data_hollow));
                            holder1.followed.setText(context.getResources().getString(R.string.has_attention));
                            holder1.followed.setPadding(Helper.dpToPx(9), Helper.dpToPx(4), Helper.dpToPx(9), Helper.dpToPx(4));
                            holder1.followed.setTextColor(context.getResources().getColor(R.color.my_yard));
                        } else {
                            holder1.followed.setBackground(context.getResources().getDrawable(R.drawable.shape_video_hollow));
                            holder1.followed.setText(context.getResources().getString(R.string.attention));
                            holder1.followed.setPadding(Helper.dpToPx(14), Helper.dpToPx(4), Helper.dpToPx(14), Helper.dpToPx(4));
                            holder1.followed.setTextColor(context.getResources().getColor(R.color.pb_left));
                        }
                        if (mTrendCallBack != null) {
                            mTrendCallBack.clickEachBtn(position, TYPEWATCH);
                        }
                    }
                });
            }

        }

        //显示众筹
        if (!TextUtils.isEmpty(data.crowdfunding_id) && !data.crowdfunding_id.equals("null") && data.expected != 0) {
            // The strip appears only when crowdfunding_id is non-empty, is not the text "null",
            // and expected is non-zero. expected becomes the progress maximum and gathered the
            // current value.
            holder.trend_item_bottom.setVisibility(View.VISIBLE);
            holder.showCrow.setText("");

            holder.dotView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.dotView.setVisibility(View.VISIBLE);
            holder.progress.setMax(data.expected);
            holder.progress.setProgress(data.gathered);
            // crowType 1 shows a fixed hint string. Other types show the post title.
            if (data.crowType == 1) {
                holder.showCrow.setText(context.getResources().getString(R.string.crow_hint1));
            } else {
                holder.showCrow.setText(data.title);
            }


        }

        // Set on every row, but it can only be tapped when the crowdfunding strip is visible.
        holder.trend_item_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTrendCallBack != null) {
                    mTrendCallBack.clickEachBtn(position, TYPECROWDFUNDING);
                }
            }
        });

        holder.likeBtn.setText(data.likes + "");
        holder.commentBtn.setText(data.comments + "");
        // ContentArea binds the post body, using the handlers and image width it was built with.
        holder.contentArea.setData(data);

        // 显示到最后一项时加载更多
        if (loadMore != null) {
            // This fires when the last index is bound. For example, with size 20 and position 19,
            // 20 - 19 = 1, which is <= 1. It runs on each bind of that row, including when
            // scrolling back, so loadMore must cope with repeated calls.
            if (mData.size() - position <= 1) {
                loadMore.loadMore();
            }
        }

        return convertView;

    }

    /**
     * Cached view references for one row, stored on the row view under the R.id.trendItem tag key.
     */
    static class ViewHolder {
        View trendItem;
        CardView head;
        CircleImageView icon;//头像
        ImageView identify;//身份
        TextView name;//姓名
        TextView time;//时间
        ImageView bottomRect;//底部的颜色块
        TextView followed;//关注
        TextView city;//城市
        TextView rating;//等级
        ContentArea contentArea;//内容区域
        RelativeLayout trend_item_bottom;//底部的众筹
        View dotView;
        TextView showCrow;//显示参与的众筹
        RoundProgressBar progress;//众筹进度
        TextView giftBtn;//礼物按钮
        TextView likeBtn;//喜欢按钮
        TextView commentBtn;//评论按钮
        ImageView likeGood;//点赞效果
    }

}
