/*
 * Fills each gift row. It sizes the image to 72dp with 12dp margins and sets the picture from
 * GiftWindowHelp.stringToImg, keyed by the template id as a string. It shows the diamond price and
 * the name when they are present. When a loadMore callback was given, binding the row at the last
 * position of the list calls it with GIFT, so reaching the end of the horizontal list asks for
 * more items.
 */
package com.pellerio.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class FindGiftAdapter extends CommonAdapter<GiftDB> {
    private HorizontalLoadMore loadMore;
    private List<GiftDB> mData = null;
    private Context context;


    public FindGiftAdapter(Context context, HorizontalLoadMore loadMore, List<GiftDB> itemList) {
        super(context, itemList, R.layout.item_gift_find);
        this.loadMore = loadMore;
        mData = itemList;
        this.context=context;
    }


    @Override
    public void convert(ViewHolderList viewHolder, final GiftDB item, final int position) {
        ImageView  photo = (ImageView) viewHolder.getView(R.id.iv_gift);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        lp.width = Helper.dpToPx(72);
        lp.height = Helper.dpToPx(72);
        lp.leftMargin = Helper.dpToPx(12);
        lp.topMargin = Helper.dpToPx(12);
        lp.bottomMargin = Helper.dpToPx(12);
        photo.setLayoutParams(lp);
        // With a template id of 0 the image is left unchanged, and the name check below skips the
        // row the same way.
        if(item!=null&&item.getItem().getTemplate_id()!=0){
        photo.setImageResource(GiftWindowHelp.stringToImg.get(item.getItem().getTemplate_id()+""));
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // For a price of 0 or less the view's visibility and text are not touched at all.
        if (item != null&&item.getPrice_diamond()>0) {
            viewHolder.setShow(R.id.tv_gift_price, View.VISIBLE)
                    .setText(R.id.tv_gift_price, item.getPrice_diamond()+"钻石");
        }

        if (item != null&&item.getItem().getTemplate_id()!=0) {
            viewHolder.setShow(R.id.tv_gift_name, View.VISIBLE)
                    .setText(R.id.tv_gift_name, item.getItem().getName());
        }


        if (loadMore != null) {

            // For example, with 20 items, binding position 19 calls the callback.
            if (mData.size() == position + 1) {

                loadMore.horizontalLoadMore(HorizontalLoadMore.GIFT);
            }
        }

    }


    /**
     * Codes passed to horizontalLoadMore that name which kind of list needs more items; this
     * adapter sends only GIFT.
     */
    public interface HorizontalLoadMore {
        int IMAGE = 1;
        int VIDOE = 2;
        int GIFT = 3;

        void horizontalLoadMore(int i);
    }
}
