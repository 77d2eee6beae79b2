/*
 * Binds EachImage video entries into rows of the shared item_yard_photo layout with a thumbnail,
 * description, price caption, creation date and a lock overlay for locked entries. setModel
 * switches choose mode on or off, which shows a checkbox whose clicks go to the YardVideoCallBack,
 * and binding the last row calls LoadMore for the next page.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 视频列表
 */
public class YardVideoAdapter extends CommonAdapter<EachImage> {
    public static final int TYPECHOOSE = 1; //选择按钮
    public static final int TYPENORMAL = 2;
    private List<EachImage> mData;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    /**
     * Starts as TYPENORMAL; only TYPECHOOSE shows checkboxes.
     */
    private int model;//类型

    private YardVideoCallBack mYardVideoCallBack;

    public YardVideoAdapter(Context context, FootUpdate.LoadMore loadMore, List<EachImage> data) {
        super(context, data, R.layout.item_yard_photo);
        mData = data;
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
        model = TYPENORMAL;
    }

    public void setmYardVideoCallBack(YardVideoCallBack mYardPhotoCallBack) {
        this.mYardVideoCallBack = mYardPhotoCallBack;
    }

    /**
     * Redraws every visible row so checkbox visibility follows the new mode at once.
     */
    public void setModel(int model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, final EachImage each, final int position) {
        //设置标题
        viewHolder.setText(R.id.tv_photo_title, each.descriptions);
        //设置时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // created holds seconds as a numeric string; multiplying by 1000 gives milliseconds for
        // Date, and a non-numeric value throws NumberFormatException.
        Date ti = new Date(Long.valueOf(each.created)*1000L);
        String hms = formatter.format(ti);
        viewHolder.setImage(imageLoadTool, R.id.iv_photo_image, each.thumbnail)
                .setText(R.id.tv_photo_money, each.price +"颗解锁")
                .setText(R.id.tv_photo_time, hms);

        //设置锁
        if(each.unlocked) {
            // Unlocked entries hide the cover overlay and lock label, and the else branch shows
            // both, so a recycled row always gets the state of its current entry.
            viewHolder.setShow(R.id.iv_photo_image_before,View.GONE).setShow(R.id.tv_lock, View.GONE);
        }else {
            viewHolder.setShow(R.id.iv_photo_image_before,View.VISIBLE).setShow(R.id.tv_lock, View.VISIBLE);
        }

        CheckBox checkBox = viewHolder.getView(R.id.cb_photo);
        if (model == TYPECHOOSE) {//选择视频
            viewHolder.setShow(R.id.cb_photo, View.VISIBLE);
            checkBox.setChecked(each.isCheck);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Passes the opposite of isCheck with the position. The adapter never writes isCheck, so
        // the callback owner must update it and refresh for the box to match.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (each.isCheck) {
                    mYardVideoCallBack.chooseItemVideo(false, position);
                } else {
                    mYardVideoCallBack.chooseItemVideo(true, position);
                }
            }
        });

        // With 8 entries, binding position 7 calls loadMore, and it may fire again each time that
        // row is rebound.
        if (loadMore != null && (mData.size() - 1) == position) {
            loadMore.loadMore();
        }
    }

    public interface YardVideoCallBack {
        void chooseItemVideo(Boolean isChoose, int position);
    }
}
