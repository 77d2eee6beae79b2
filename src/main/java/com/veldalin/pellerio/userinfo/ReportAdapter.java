/*
 * Draws one report reason per row: a header above the first row only, the title, and a checked or
 * unchecked icon taken from the item's isCheck flag.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;

import java.util.List;

public class ReportAdapter extends CommonAdapter<ReportActivity.Report> {

    public ReportAdapter(Context context, List<ReportActivity.Report> datas) {
        super(context, datas, R.layout.item_report);
    }

    @Override
    public void convert(ViewHolder viewHolder, ReportActivity.Report item, int position) {
        // Both branches set visibility because rows are recycled, and a reused first-row view
        // would otherwise keep showing the header.
        if (position == 0) {
            viewHolder.setShow(R.id.tv_first_head, View.VISIBLE);
        } else {
            viewHolder.setShow(R.id.tv_first_head, View.GONE);
        }
        viewHolder.setText(R.id.tv_title, item.title);
        // The icon follows isCheck, so the activity's notifyDataSetChanged is enough to move the
        // mark.
        if (item.isCheck) {
            viewHolder.setImage(R.id.iv_check, R.drawable.ic_sec);
        } else {
            viewHolder.setImage(R.id.iv_check, R.drawable.ic_sec_nor);
        }
    }
}
