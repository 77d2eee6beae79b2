/*
 * Binds album entries into rows of the item_yard_photo layout, each showing a cover image, a title
 * with a count, a price caption and a creation date. setModel switches selection mode on or off,
 * which shows a checkbox whose clicks go to the YardPhotoCallBack set beforehand, and binding the
 * last row asks the LoadMore hook for the next page.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Photo;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 图片列表
 */
public class YardPhotoAdapter extends CommonAdapter<Photo> {
    public static final int TYPECHOOSE = 1; //选择按钮
    public static final int TYPENORMAL = 2;
    private List<Photo> mData;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    /**
     * Holds TYPECHOOSE or TYPENORMAL; it starts as TYPENORMAL, so checkboxes stay hidden until
     * setModel(TYPECHOOSE) is called.
     */
    private int model;//类型
    private YardPhotoCallBack mYardPhotoCallBack;

    public YardPhotoAdapter(Context context, FootUpdate.LoadMore loadMore, List<Photo> data) {
        super(context, data, R.layout.item_yard_photo);
        mData = data;
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
        model = TYPENORMAL;
    }

    public void setmYardPhotoCallBack(YardPhotoCallBack mYardPhotoCallBack) {
        this.mYardPhotoCallBack = mYardPhotoCallBack;
    }

    /**
     * Redraws every visible row so checkbox visibility follows the new mode at once.
     */
    public void setModel(int model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, final Photo each, final int position) {
        //设置标题
        if(!each.album_id.equals("")){
            viewHolder.setText(R.id.tv_photo_title, each.name+"("+each.pictures+")");
        }
        // Both ids must be non-null; when both are non-empty this second call wins, so the video
        // count replaces the picture count.
        if(!each.cinema_id.equals("")){
            viewHolder.setText(R.id.tv_photo_title, each.name+"("+each.videos+")");
        }
        //设置时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // created is a numeric string in seconds; scaling by 1000 gives the milliseconds Date
        // expects, and a non-numeric value throws NumberFormatException.
        Date ti = new Date(Long.valueOf(each.created)*1000L);
        String hms = formatter.format(ti);
        viewHolder.setImage(imageLoadTool, R.id.iv_photo_image, each.face_url)
                .setText(R.id.tv_photo_money, each.price +"颗解锁")
                .setText(R.id.tv_photo_time, hms);

        CheckBox checkBox = viewHolder.getView(R.id.cb_photo);
        if (model == TYPECHOOSE) {//选择图片
            viewHolder.setShow(R.id.cb_photo, View.VISIBLE);
            checkBox.setChecked(each.isChcek);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Reports the opposite of the item's current isChcek flag. The adapter never writes that
        // flag, so the callback owner must update it and refresh, and the callback must be set
        // before any click.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (each.isChcek) {
                    mYardPhotoCallBack.chooseItem(false, position);
                } else {
                    mYardPhotoCallBack.chooseItem(true, position);
                }
            }
        });

        // With 20 items, binding position 19 triggers a load; it can fire again whenever that last
        // row is rebound.
        if (loadMore != null && (mData.size() - 1) == position) {
            loadMore.loadMore();
        }
    }

    public interface YardPhotoCallBack {
        void chooseItem(Boolean isChoose, int position);
    }
}
