/*
 * Binds each GiftDB to a received-gift row and forwards taps on the sender name to an optional
 * callback. The sender nickname comes from a second list at the same position, and that list also
 * decides when a row triggers paging through the load-more hook.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GirlReceviedGift;

import java.util.List;

public class GirlGiftAdapter extends CommonAdapter<GiftDB> {
    private GirlGiftCallBack girlGiftCallBack;

    private List<GirlReceviedGift> showGift;
    private FootUpdate.LoadMore loadMore;
    public GirlGiftAdapter(Context context,FootUpdate.LoadMore loadMore, List<GiftDB> mData,List<GirlReceviedGift> showGift) {
        super(context, mData, R.layout.item_girl_gift);
        this.showGift = showGift;
        this.loadMore = loadMore;
    }

    public void setGirlGiftCallBack(GirlGiftCallBack girlGiftCallBack) {
        this.girlGiftCallBack = girlGiftCallBack;
    }

    @Override
    public void convert(final ViewHolder viewHolder, GiftDB item, final int position) {
        // mData and showGift are read by the same index, so showGift needs an entry for every
        // bound position. The icon comes from stringToImage by gift id, and an id with no entry
        // fails on intValue.
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_from_user,showGift.get(position).from_nickname)
                .setText(R.id.tv_close, item.getPrice() + "钻石")
                .setImage(R.id.civ_avatar, EnterEmojiLayout.stringToImage.get(item.getGiftId()).intValue());
        TextView manName = (TextView) viewHolder.getView(R.id.tv_from_user);
        manName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (girlGiftCallBack != null)
                    girlGiftCallBack.clickManName(position);
            }
        });

        // With 20 received gifts, binding position 19 asks for the next page, and it asks again
        // each time that row is rebound.
        if (loadMore != null && position == showGift.size() - 1)
            loadMore.loadMore();
    }

    public interface GirlGiftCallBack {

        /**
         * The int passed is the tapped row's position.
         */
        void clickManName(int name);
    }


}
