/*
 * Binds TrendGift records to the gift rows of the trend detail page, inflated from
 * activity_trend_detail_item. Each bind puts the row in its gift state and shows the gift picture
 * looked up in GiftWindowHelp.stringToImg by template id. It decides from the row's position and
 * the list size whether the gift divider shows. It then fills the sender's verification badge,
 * time, nickname, level and avatar, colours the avatar border by sex, and makes the avatar open
 * the sender's home page.
 */
package com.pellerio.trend.browseTrend.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.Global;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 礼物的adapter
 */

public class GiftAdapter extends CommonAdapter<TrendGift> {
    private Context context;
    /**
     * Same list given to the superclass; convert compares positions against its size.
     */
    private List<TrendGift> mDatas;
    private FootUpdate.LoadMore loadMore;
    private DataService dataService;
    private GiftDB mGiftDB;
    private CompositeSubscription compositeSubscription;

    public GiftAdapter(Context mContext, FootUpdate.LoadMore loadMore, List<TrendGift> mData) {
        super(mContext, mData, R.layout.activity_trend_detail_item);
        this.context = mContext;
        this.loadMore = loadMore;
        this.mDatas = mData;
        this.dataService = new RealmDataService(context);
        compositeSubscription = new CompositeSubscription();
    }


    public void setGiftAdapterCallBack(GiftAdapterCallBack giftAdapterCallBack) {
        this.giftAdapterCallBack = giftAdapterCallBack;
    }

    private GiftAdapterCallBack giftAdapterCallBack;

    public interface GiftAdapterCallBack {
        void clickGift(int position);

    }

    @Override
    public void convert(final ViewHolderList viewHolder, final TrendGift item, int position) {
        // Gift state is set first for every row: gift divider, image and label on, comment divider
        // off, and content1 emptied so no earlier text remains on a reused view.
        viewHolder.setShow(R.id.bottom_view_gift, View.VISIBLE).setShow(R.id.bottom_view, View.GONE)
                .setText(R.id.content1, "").setShow(R.id.iv_gift_image, View.VISIBLE)
                .setShow(R.id.tv_gift, View.VISIBLE)
                .setImage(R.id.iv_gift_image, GiftWindowHelp.stringToImg.get(item.getTemplate_id()));
        // With three gifts or fewer the divider is hidden only on the last row. With more it is
        // hidden on position 2 instead, so 5 gifts give dividers on positions 0, 1, 3 and 4 but
        // not on 2.
        if (mDatas.size() <= 3) {
            if (position == mDatas.size() - 1) {
                viewHolder.setShow(R.id.bottom_view_gift, View.GONE);
            } else {
                viewHolder.setShow(R.id.bottom_view_gift, View.VISIBLE);
            }
        } else {
            if (position == 2) {
                viewHolder.setShow(R.id.bottom_view_gift, View.GONE);
            } else {
                viewHolder.setShow(R.id.bottom_view_gift, View.VISIBLE);
            }
        }
        // Any nonzero verification value shows the badge.
        if (item.getUser().getIdentify_verification() == 0) {
            viewHolder.setShow(R.id.iv_identify, View.GONE);
        } else {
            viewHolder.setShow(R.id.iv_identify, View.VISIBLE);
        }
        viewHolder.setText(R.id.time, Global.dayToNow(item.getCreated()))
                .setText(R.id.name, item.getUser().getNickname())
                .setText(R.id.rating, "Lv." + item.getUser().getLevel());
        final CircleImageView icon = (CircleImageView) viewHolder.getView(R.id.icon);
        GlideUtils.getInstance().setImg(context, item.getUser().getAvatar(), icon);
        // The listener reads item when tapped, so each bind installs one tied to the gift now
        // shown in the row.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startActivity(context,item.getUser().getUser_id());
            }
        });
        TextView lever = (TextView) viewHolder.getView(R.id.rating);
        // Sex is an int here; 0 gets the pink border and any other value the aquamarine one, with
        // the same level background either way.
        if (item.getUser().getSex() == 0) {
            icon.setBorderColor(context.getResources().getColor(R.color.reddishPink));
            lever.setBackground(context.getResources().getDrawable(R.drawable.shape_level));
        } else {
            icon.setBorderColor(context.getResources().getColor(R.color.aquamarine_level_boy));
            lever.setBackground(context.getResources().getDrawable(R.drawable.shape_level));
        }

        if (mDatas.size() - position <= 1) {
        }
    }

    private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, Spannable text, int start, int end) {
        SpannableString sp = new SpannableString(text);
        sp.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
        tv.setLinkTextColor(context.getResources().getColor(R.color.blue_level));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }
}
