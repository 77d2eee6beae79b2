/*
 * Binds each EachImage video entry into the shared photo/video row layout: description, price in
 * diamonds, creation date, thumbnail and a lock marker that depends on whether the item is
 * unlocked. When the row at the last index of its own reference to the data list is bound, it asks
 * the callback for more videos.
 */
package com.veldalin.pellerio.yard;

import android.content.Context;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GirlYardVideoAdapter extends CommonAdapter<EachImage> {
    private ImageLoadTool imageLoadTool;
    private GirlYardVideoCallBack mCallBack;
    private List<EachImage> mData;
    public interface GirlYardVideoCallBack {
        void loadMoreVideo();
    }
    public GirlYardVideoAdapter(Context context, GirlYardVideoCallBack mCallBack, List<EachImage> data) {
        super(context, data, R.layout.item_other_yard_photo_video);
        imageLoadTool = new ImageLoadTool();
        this.mCallBack = mCallBack;
        this.mData = data;
    }

    @Override
    public void convert(ViewHolder helper, EachImage item, int position) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // created is in epoch seconds, scaled by 1000 to milliseconds; "1500000000" becomes
        // 1500000000000.
        long l = Long.valueOf(item.created) * 1000;
        Date date = new Date(l);
        String times = formatter.format(date);
                helper.setText(R.id.tv_photo_title,  item.descriptions)
                    .setText(R.id.tv_photo_money, item.price + "钻石")
                    .setText(R.id.tv_photo_time, times)
                    .setImage(imageLoadTool, R.id.iv_video_image, item.thumbnail);
        // Both lock views are set on every bind, so a recycled row never keeps the lock state of a
        // previous item.
        if (item.unlocked){
            helper.setShow(R.id.iv_lock,View.GONE)
                    .setShow(R.id.tv_lock,View.GONE);
        }else{
            helper.setShow(R.id.iv_lock,View.VISIBLE)
                    .setShow(R.id.tv_lock,View.VISIBLE);
        }

        // Fires on every bind of the last row, so the receiver must tolerate repeated calls.
        if (position == mData.size() -1 ){
            mCallBack.loadMoreVideo();
        }

    }


}
