/*
 * Binds income detail rows to the item_gift_detail layout and hides the divider on the last row.
 * Each row takes one of four display forms, chosen by which of its fields are non-empty. Rows are
 * MyIncomeDetailActivity.Crow objects from the list the activity owns and refills.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIncomeAdapter extends CommonAdapter<MyIncomeDetailActivity.Crow> {
    private List<MyIncomeDetailActivity.Crow> mData;
    private Context context;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;

    public MyIncomeAdapter(Context context, List<MyIncomeDetailActivity.Crow> datas) {
        super(context, datas, R.layout.item_gift_detail);

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.imageLoadTool = new ImageLoadTool();
        // Keeps the same list reference the activity mutates, so the size check in convert sees
        // the current row count.
        this.mData = datas;

    }

    @Override
    public void convert(ViewHolder holder, MyIncomeDetailActivity.Crow item, int position) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        // created holds seconds. Multiplying by 1000L gives the milliseconds Date expects, and the
        // result is formatted as month-day only.
        Date ti = new Date(Long.valueOf(item.created) * 1000L);
        String hms = formatter.format(ti);
        // 众筹
        if (!item.crowdfunding_id.equals("")) {
            holder
                    .setText(R.id.tv_money, item.funded + "元")
                    .setText(R.id.tv_content, item.name)
                    .setText(R.id.tv_time, hms);
        } else if (!item.template_id.equals("")) {
            holder.setShow(R.id.tv_content, View.GONE)
                    .setText(R.id.tv_money, item.price_diamond + "颗")
                    .setText(R.id.tv_time, hms)
                    .setText(R.id.tv_money_str, "收入钻石");
        } else if (!TextUtils.isEmpty(item.host_type) && (item.host_type.equals("video") || item.host_type.equals("cinema"))) {
            holder.setShow(R.id.tv_content, View.GONE)
                    .setText(R.id.tv_money, item.price_diamond + "颗")
                    .setText(R.id.tv_time, hms)
                    .setText(R.id.tv_money_str, "视频收入钻石");
        } else if (!TextUtils.isEmpty(item.host_type) && (item.host_type.equals("album") || item.host_type.equals("picture"))) {
            holder.setShow(R.id.tv_content, View.GONE)
                    .setText(R.id.tv_money, item.price_diamond + "颗")
                    .setText(R.id.tv_time, hms)
                    .setText(R.id.tv_money_str, "照片收入钻石");
        }

        // 最后一项
        if (position == mData.size() - 1) {
            holder.setShow(R.id.vi_line, View.INVISIBLE);
        } else {
            holder.setShow(R.id.vi_line, View.VISIBLE);
        }
    }

}
