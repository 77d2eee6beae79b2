/*
 * Fills each row of the user's own crowdfunding list through the shared CommonAdapter, which calls
 * convert with the row's holder, item and position. Rows show name, supporter count, remaining
 * time, an amount by funding kind and a status icon. Every row's avatar is the last logged-in
 * account's avatar, not one taken from the item. Binding the last row of a list holding at least
 * 20 entries asks the LoadMore callback for the next page.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.MyCrowdfunding;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCrowdfundingAdapter extends CommonAdapter<MyCrowdfunding> {
    private FootUpdate.LoadMore loadMore;
    /**
     * The same list handed to the superclass, kept here so convert can compare positions with its
     * size.
     */
    private List<MyCrowdfunding> mData;
    private ImageLoadTool imageLoadTool;

    public MyCrowdfundingAdapter(Context context, FootUpdate.LoadMore loadMore, List<MyCrowdfunding> mData) {
        super(context, mData, R.layout.item_my_crow);
        this.mData = mData;
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    @Override
    public void convert(ViewHolder viewHolder, MyCrowdfunding item, int position) {
        // expires is parsed as a long and shown as relative time; for a succeeded kind 4 entry
        // this text is replaced by the out_time string further down.
        viewHolder.setText(R.id.tv_support_somebody_title, item.name)
                .setText(R.id.tv_support_somebody_number, item.crowds + "人支持")
                .setText(R.id.tv_support_somebody_time, Helper.dayToNow(Long.valueOf(item.expires)));
        // Kind 1 is shown in flowers, kind 4 in diamonds, and any other kind as money.
        if (item.type == 1) {
            viewHolder.setText(R.id.tv_support_somebody_money, item.funded + "/" + item.funds + " 朵");
        }else if(item.type == 4) {
            viewHolder.setText(R.id.tv_support_somebody_money, "钻石 " + item.funded + "/" + item.funds);
        }else {
            viewHolder.setText(R.id.tv_support_somebody_money, "￥ " + item.funded + "/" + item.funds);
        }
        CircleImageView avatar = (CircleImageView) viewHolder.getView(R.id.civ_cf_arrow);
        imageLoadTool.loadImageFromUrl(avatar, AccountInfo.loadLastLoginAvatar(mContext));
        ImageView sign = (ImageView) viewHolder.getView(R.id.iv_show_state);
        // Only raising and succeeded have their own icons; every other status gets the failure
        // icon.
        if (item.status.equals("raising")) {
                    sign.setImageResource(R.drawable.ic_going);
        } else if (item.status.equals("succeeded")) {
            if(item.type==4){
                viewHolder.setText(R.id.tv_support_somebody_time,mContext.getResources().getString(R.string.out_time));
            }
            sign.setImageResource(R.drawable.ic_success);
        } else {
            sign.setImageResource(R.drawable.ic_failure);
        }
        // Fires only for a non-null callback, on the last position, with at least 20 entries: 20
        // items at position 19 triggers it, while a list of 15 never does.
        if (loadMore!=null&&mData.size() == position + 1&&mData.size()>=20) {
            loadMore.loadMore();
        }
    }
}
