/*
 * Binds each Photo into a row of the shared photo/video layout, showing the title with its picture
 * count, the price in diamonds, the creation date and the cover image. It keeps the same list it
 * hands to the superclass, so when the row at its last index is bound it can call back to ask for
 * the next page.
 */
package com.veldalin.pellerio.yard;

import android.content.Context;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Photo;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GirlYardAdapter extends CommonAdapter<Photo> {
    private ImageLoadTool imageLoadTool;
    private GirlYardImageCallBack mCallBack;
    private List<Photo> mData;
    public interface GirlYardImageCallBack {
        void loadMoreImage();
    }
    public GirlYardAdapter(Context context, GirlYardImageCallBack mCallBack, List<Photo> data) {
        super(context, data, R.layout.item_other_yard_photo_video);
        imageLoadTool = new ImageLoadTool();
        this.mCallBack = mCallBack;
        this.mData = data;
    }

    @Override
    public void convert(ViewHolder helper, Photo item, int position) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // created holds epoch seconds as a string, so it is scaled to milliseconds for Date; for
        // example "1500000000" becomes 1500000000000. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        long l = Long.valueOf(item.created) * 1000;
        Date date = new Date(l);
        String times = formatter.format(date);
        // Text and image are set only for items whose album_id is non-empty.
        if (!item.album_id.equals("")){
            helper.setText(R.id.tv_photo_title, item.name + "(" + item.pictures + ")")
                    .setText(R.id.tv_photo_money, item.price + "钻石")
                    .setText(R.id.tv_photo_time, times)
                    .setImage(imageLoadTool, R.id.iv_video_image, item.face_url);
        }
        // The callback fires every time the last row is bound, including on re-scrolls, so the
        // receiver must tolerate repeated calls.
        if (position == mData.size() - 1) {
            mCallBack.loadMoreImage();
        }

    }


}
