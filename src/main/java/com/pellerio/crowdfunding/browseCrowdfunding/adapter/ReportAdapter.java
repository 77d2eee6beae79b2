/*
 * Binds report reason rows onto item_report. The tv_first_head header shows only above the first
 * row, and each row shows a checked or unchecked icon based on its Report's isCheck flag.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.adapter;

import android.content.Context;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.ReportActivity;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class ReportAdapter extends CommonAdapter<ReportActivity.Report>{

    public ReportAdapter(Context context, List<ReportActivity.Report> mData) {
        super(context, mData, R.layout.item_report);
    }

    @Override
    public void convert(ViewHolderList viewHolder, ReportActivity.Report item, int position) {
        if(position==0){
            viewHolder.setShow(R.id.tv_first_head,View.VISIBLE);
        }else{
            viewHolder.setShow(R.id.tv_first_head,View.GONE);
        }
        viewHolder.setText(R.id.tv_title,item.title);
        // Only the icon follows isCheck here, so a change to the flag shows once the row is
        // rebound.
        if(item.isCheck){
            viewHolder.setImage(R.id.iv_check,R.drawable.ic_yes_choose_big);
        }else{
            viewHolder.setImage(R.id.iv_check,R.drawable.ic_yes_normal_big);
        }
    }
}
