/*
 * Binds ManYard entries into list rows showing nickname, level, intimacy, patron count, a guardian
 * badge, a flower icon and the avatar. Avatar taps go to an optional ManYardCallBack set after
 * construction, and binding the last row triggers the optional LoadMore listener to fetch the next
 * page.
 */
package com.veldalin.pellerio.yard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.ManYard;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

/**
 * <p><b>类 描 述：</b>小院列表的适配器</p>
 */
public class ManYardAdapter extends CommonAdapter<ManYard> {
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    private ManYardCallBack manYardCallBack;
    public interface ManYardCallBack {
        void clickAvatar(int position);

    }
    public ManYardAdapter(Context context, FootUpdate.LoadMore loadMore,List<ManYard> mData) {
        super(context, mData, R.layout.item_man_yard);
        mInflater = LayoutInflater.from(context);
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    public void setManYardCallBack(ManYardCallBack manYardCallBack) {
        this.manYardCallBack = manYardCallBack;
    }

    @Override
    public void convert(ViewHolder helper, ManYard item, final int position) {
        helper.setText(R.id.tv_gird_yard,  item.nickname)
                .setText(R.id.tv_level, "Lv." + item.level)
                .setText(R.id.tv_pride, "亲密度：" + item.intimate)
                .setText(R.id.tv_girl_person, "院众:" + item.patrons);
        // The badge is shown only when patron_level is exactly 1; every other value hides it.
        if (item.patron_level == 1){
            helper.setShow(R.id.iv_huyuan,View.VISIBLE);
        }else{
            helper.setShow(R.id.iv_huyuan,View.GONE);
        }
        // The flower appears only for sowed entries; pick_able then chooses between the active and
        // the inactive drawable.
        if (item.sowed){
            helper.setShow(R.id.iv_flower,View.VISIBLE);
            if (item.pick_able){
                helper.setImage(R.id.iv_flower, R.drawable.ic_floower);
            }else{
                helper.setImage(R.id.iv_flower, R.drawable.ic_floower_nor);
            }

        }else{
            helper.setShow(R.id.iv_flower,View.GONE);
        }
        ImageView image = (ImageView) helper.getView(R.id.civ_avatar);
        imageLoadTool.loadImageFromUrl(image, item.avatar);
        // A new listener is set on every bind so a recycled avatar view reports the position of
        // its current row.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional because it arrives through the setter after
                // construction and may never be set.
                if (manYardCallBack != null){
                    manYardCallBack.clickAvatar(position);
                }
            }
        });
        // mDatas is the superclass's list, the same one passed to the constructor; the listener is
        // called each time its last row is bound.
        if (loadMore != null) {
            if (position == mDatas.size() - 1) {
                loadMore.loadMore();
            }
        }
    }


}
