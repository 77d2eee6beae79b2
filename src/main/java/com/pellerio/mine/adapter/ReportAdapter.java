/*
 * Shows the report reasons as a checklist. A header appears only above the first row. Each row
 * shows a Report's title and a big checked or unchecked icon taken from its isCheck flag, so
 * redrawing the list after a flag changes updates the marks.
 */
package com.pellerio.mine.adapter;

import android.content.Context;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class ReportAdapter extends CommonAdapter<ReportActivity.Report> {

  public ReportAdapter(Context context, List<ReportActivity.Report> mData) {
    super(context, mData, R.layout.item_report);
  }

  @Override
  public void convert(ViewHolderList
      viewHolder, ReportActivity.Report item, int position) {
    // The header is hidden again on every other position, so a recycled first-row view does not
    // show it further down.
    if (position == 0) {
      viewHolder.setShow(R.id.tv_first_head, View.VISIBLE);
    } else {
      viewHolder.setShow(R.id.tv_first_head, View.GONE);
    }
    viewHolder.setText(R.id.tv_title, item.title);
    if (item.isCheck) {
      viewHolder.setImage(R.id.iv_check, R.drawable.ic_yes_choose_big);
    } else {
      viewHolder.setImage(R.id.iv_check, R.drawable.ic_yes_normal_big);
    }
  }
}
