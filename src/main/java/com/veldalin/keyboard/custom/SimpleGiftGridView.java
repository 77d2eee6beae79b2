/*
 * Gift picker panel: it inflates a layout with a paged grid and a page indicator, sizes the grid's
 * padding and margin in dp, loads nine fixed GiftBean entries and reports a tapped entry to a
 * GiftClickCallback. All wiring happens in init(), called from the constructor, so the grid, its
 * per-page GiftAdapters and the indicator are ready before the view can be attached.
 */
package com.veldalin.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.veldalin.keyboard.R;
import com.veldalin.keyboard.custom.widget.GridViewPager;
import com.veldalin.keyboard.custom.widget.GridViewPagerDataAdapter;
import com.veldalin.keyboard.custom.widget.IndicatorView;
import com.veldalin.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleGiftGridView extends RelativeLayout {

    protected View view;
    protected Context context;
    protected GiftClickCallback mCallback;

    public SimpleGiftGridView(Context context, GiftClickCallback callBack) {
        this(context, (AttributeSet) null);
        // Assigned after the chained constructor has already run init(); that works because
        // onItemClick reads mCallback at click time.
        mCallback = callBack;
    }

    public SimpleGiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root the layout is attached to this view, so later lookups, including
        // findViewById on this, find its children.
        view = inflater.inflate(R.layout.view_gifts, this);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    protected void init() {
        //界面初始化
        final GridViewPager gv_gifts = (GridViewPager) view.findViewById(R.id.gv_gifts);
        gv_gifts.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 5.0f));
        //为了适配所有分辨率的手机这样写,但是最好是在xml文件中设置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gv_gifts.getLayoutParams();
        params.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 20.0f);
        gv_gifts.setLayoutParams(params);
        gv_gifts.setColumns(2,4);

        //数据初始化
        final List<GiftBean> mGiftBeanList = new ArrayList<GiftBean>();
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_1, "gift_1"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_2, "gift_2"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_3, "gift_3"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_4, "gift_4"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_5, "gift_5"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_6, "gift_6"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_7, "gift_7"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_8, "gift_8"));
        mGiftBeanList.add(new GiftBean(R.mipmap.gift_9, "gift_9"));

        gv_gifts.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<GiftBean>(mGiftBeanList) {

            @Override
            public BaseAdapter getGridViewAdapter(List<GiftBean> currentList, int index) {
                // Each page gets its own GiftAdapter over the list handed in for the page at
                // index.
                return new GiftAdapter(SimpleGiftGridView.this.getContext(), currentList);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex, int pageSize) {
                //点击礼物了,做业务逻辑
                if (mCallback != null){
                    // position counts within the page, so earlier pages are added back: if
                    // pageSize were 8, the first item on page 1 maps to index 1*8+0 = 8, the ninth
                    // gift.
                    mCallback.giftClick(mGiftBeanList.get(pageIndex * pageSize + position));
                }
            }
        });

        //时时切换指示器
        IndicatorView iv_indicatorView = (IndicatorView) findViewById(R.id.iv_indicatorView);
        iv_indicatorView.setViewPager(gv_gifts);
    }

    public interface GiftClickCallback {
        void giftClick(GiftBean giftBean);
    }
}
