/*
 * Fills each grid cell with a gift's name, its price in diamonds and a square image picked by the
 * gift's template id.
 */
package com.pellerio.view.gift;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class EachGiftAdapter extends CommonAdapter<GiftDB> {

  public EachGiftAdapter(Context context, List<GiftDB> mData) {
    super(context, mData, R.layout.item_gift_show);
  }

  @Override
  public void convert(ViewHolderList viewHolder, GiftDB item, int position) {
    viewHolder.setText(R.id.tv_gift_name, item.getItem().getName()).setText(R.id.tv_money, "" + item.getPrice_diamond() + "钻石");
    ImageView image = viewHolder.getView(R.id.iv_gift);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
    // Four square cells fit across the screen width minus 24 dp: on a 1080 px screen where 24 dp
    // is 72 px, (1080 - 72) / 4 = 252 px.
    lp.width = (BaseApplication.sWidthPix - Helper.dpToPx(24)) / 4;
    lp.height = (BaseApplication.sWidthPix - Helper.dpToPx(24)) / 4;
    image.setLayoutParams(lp);

    // Template ids with no entry in the map leave the image as it was.
    if (GiftWindowHelp.stringToImg.containsKey("" + item.getItem().getTemplate_id())){
      image.setImageResource(GiftWindowHelp.stringToImg.get(""+item.getItem().getTemplate_id()));
    }
  }
}
