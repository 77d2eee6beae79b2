/*
 * List adapter for a feed of Trend posts. Each row shows the poster's avatar, name, time, badge,
 * level, counts for likes, gifts and comments, and post content drawn by ContentArea. Rows are
 * recycled through a ViewHolder kept in a keyed tag. A like tap changes the Trend in place and
 * reports TYPEHEART to the optional HomePageTrendCallBack. A tap on the poster's own-post icon
 * reports TYPEPULL. Binding the last row calls FootUpdate.LoadMore.loadMore so the owner can
 * append more posts.
 */
package com.veldalin.pellerio.homepage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomePageTrendAdapter extends BaseAdapter {

    /**
     * Type codes passed to clickEachBtn to tell which control was tapped: the like button or the
     * own-post icon.
     */
    public static final int TYPEHEART = 103;
    public static final int TYPEPULL = 104;
    /**
     * Content image width in pixels: screen width minus 52dp, split in three. For example, with a
     * 1080px screen and dpToPx(52) at 156, the width is (1080 - 156) / 3 = 308.
     */
    private int mPxImageWidth;

    private ArrayList<Trend> mData;
    private Context context;
    private LayoutInflater mInflater;
    private MyImageGetter myImageGetter ;
    private ClickSmallImage onClickImage;
    private ClickVideoImage onClickVideo ;
    private ImageLoadTool imageLoadTool;
    private View.OnClickListener mOnClickTrendItem;
    private FootUpdate.LoadMore loadMore;
    private HomePageTrendCallBack mHomePageTrendCallBack;

    public interface HomePageTrendCallBack {
        void clickEachBtn(int position, int type);
    }

    public HomePageTrendAdapter(Context context, ArrayList<Trend> list, View.OnClickListener onClickTrendItem, FootUpdate.LoadMore loadMore) {
        this.context = context;
        mData = list;
        mInflater = LayoutInflater.from(context);
        myImageGetter = new MyImageGetter(context);
        // The context is cast to Activity here, so the adapter must be built with an Activity or
        // this throws ClassCastException.
        onClickImage = new ClickSmallImage((Activity) context);
        onClickVideo = new ClickVideoImage((Activity) context);
        imageLoadTool = new ImageLoadTool();

        mOnClickTrendItem = onClickTrendItem;
        this.loadMore = loadMore;
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(52))/3;
    }

    /**
     * Optional; when it is unset, a like tap still updates the row and its Trend, but nothing is
     * reported.
     */
    public void setmHomePageTrendCallBack(HomePageTrendCallBack mTrendCallBack) {
        this.mHomePageTrendCallBack = mTrendCallBack;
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
        // Ids are list positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.homepage_trend_list_item, viewGroup, false);
            viewHolder.trendItem = view.findViewById(R.id.trendItem);
            viewHolder.icon = (CircleImageView) view.findViewById(R.id.icon);
            viewHolder.identify = (ImageView) view.findViewById(R.id.iv_identify);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.showBottom = (ImageView) view.findViewById(R.id.iv_bottom_rect);
            viewHolder.rating = (TextView) view.findViewById(R.id.rating);
            viewHolder.contentArea = new ContentArea(view, mOnClickTrendItem, onClickImage, onClickVideo, myImageGetter, imageLoadTool, mPxImageWidth);
            viewHolder.giftBtn = (TextView) view.findViewById(R.id.giftBtn);
            viewHolder.likeBtn = (TextView) view.findViewById(R.id.likeBtn);
            viewHolder.commentBtn = (TextView) view.findViewById(R.id.commentBtn);
            // The like button carries its row's holder under its own id key.
            viewHolder.likeBtn.setTag(R.id.likeBtn, viewHolder);

            // A keyed tag leaves the plain tag of the row view free for other uses.
            view.setTag(R.id.trendItem, viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag(R.id.trendItem);
        }

        final Trend data = mData.get(position);

//        1.head
        //防止图片覆用
        if (viewHolder.icon.getTag() == null) {
            viewHolder.icon.setImageResource(R.mipmap.icon);
        } else {
            String postid = viewHolder.icon.getTag().toString();
            if (!postid.equals(data.post_id)) {
                viewHolder.icon.setImageResource(R.mipmap.icon);
            }
        }
        // 加载头像
        if(!TextUtils.isEmpty(data.user.avatar)) {
            imageLoadTool.load(viewHolder.icon, data.user.avatar, null);
            // Tagged only after a load starts; with an empty avatar the old tag stays and the
            // placeholder remains.
            viewHolder.icon.setTag(data.post_id);
        }
        viewHolder.name.setText(data.user.nickname);
        viewHolder.name.setTag(data.user.user_id);
        viewHolder.trendItem.setTag(data);
        viewHolder.time.setText(Global.dayToNow(data.created));

        //相册是否认证
        if (data.user.identify.equals("0")) {
            viewHolder.identify.setVisibility(View.GONE);
        } else {
            viewHolder.identify.setVisibility(View.VISIBLE);
        }

        // The icon appears only on posts whose user_id matches the last logged-in uid. Its
        // listener reports the position captured in this bind.
        if (data.user.user_id.equals(AccountInfo.loadLastLoginUid(context))) {
            viewHolder.showBottom.setVisibility(View.VISIBLE);
            viewHolder.showBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHomePageTrendCallBack!=null){
                        mHomePageTrendCallBack.clickEachBtn(position, TYPEPULL);
                    }
                }
            });
        } else {
            viewHolder.showBottom.setVisibility(View.GONE);
        }

//        2.点赞
        // liked
        if (data.liked == 1) {
            viewHolder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
        } else {
            viewHolder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
        }
        // A new listener is set on each bind, capturing this row's Trend. With liked 1 and likes
        // 5, a tap sets liked 0 and likes 4 and shows "4". Because the Trend is changed in place,
        // later rebinds keep the new state.
        viewHolder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.liked == 1) {
                    viewHolder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
                    data.likes--;
                    data.liked = 0;
                    viewHolder.likeBtn.setText("" + data.likes);
                } else {
                    viewHolder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
                    data.likes++;
                    data.liked = 1;
                    viewHolder.likeBtn.setText("" + data.likes);
                }
                if (mHomePageTrendCallBack!=null){
                    mHomePageTrendCallBack.clickEachBtn(position, TYPEHEART);
                }
            }
        });

//        3.礼物钻石
        if (data.user.sex == 1) {
            viewHolder.giftBtn.setVisibility(View.GONE);
        } else {
            viewHolder.giftBtn.setVisibility(View.VISIBLE);
            viewHolder.giftBtn.setText(data.gifts + "");
        }

//        4.评论
        viewHolder.commentBtn.setTag(data);
        // COLOR
        if (data.user.sex == 1) {
            viewHolder.icon.setBorderColor(context.getResources().getColor(R.color.blue_level));
        } else {
            viewHolder.icon.setBorderColor(context.getResources().getColor(R.color.pb_left));
        }
        viewHolder.rating.setText("Lv."+data.user.vip);
        viewHolder.likeBtn.setText(data.likes + "");
        viewHolder.commentBtn.setText(data.comments + "");
        viewHolder.contentArea.setData(data);

        //加载更多
        if (loadMore != null && mData.size() - position <= 1) {
            loadMore.loadMore();
        }
        return view;
    }


	/**
	 * Per-row view references, created once at inflation and reused when the row is recycled.
	 */
	static class ViewHolder {
        View trendItem;
		CircleImageView icon;
		ImageView identify;
		TextView name;
		TextView time;
		ImageView showBottom;
		TextView rating;
        ContentArea contentArea;
		TextView giftBtn;
		TextView likeBtn;
		TextView commentBtn;
	}

}
