/*
 * Fills a RecyclerView grid of gifts from GiftWindow items. Each item's template id, turned into a
 * String, is the key into the GiftWindowHelp maps for the image, the greyed-out image and the
 * name. Owned gifts show their count and the layout's own pedestal. Gifts with a count of zero or
 * less show the placeholder count text and an empty-pedestal background. Each holder captures its
 * layout defaults once, so a recycled row can be put back to the owned look.
 */
package com.pellerio.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.mine.model.GiftWindow;
import com.pellerio.mine.model.GiftWindowHelp;

import java.util.List;

public class GiftWindowAdapter extends RecyclerView.Adapter<GiftWindowAdapter.MyViewHolder> {

  private OnLitterNotesItemClickCallBack mOnItemClickLitener;

  public void setOnItemClickLitenerBack(
      OnLitterNotesItemClickCallBack mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  private LayoutInflater mInflater;

  private List<GiftWindow> list;
  private Context mContext;

  public GiftWindowAdapter(Context context, List<GiftWindow> list) {
    mInflater = LayoutInflater.from(context);
    this.list = list;
    this.mContext = context;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    // Binding is skipped for a null or empty list. A position is only bound when at least one item
    // exists.
    if (list != null && list.size() > 0) {
      GiftWindow item = list.get(position);
      // A count of 3 uses the normal image and the text "3". A count of 0 uses the greyed-out
      // image and the pedestal drawable for a missing gift.
      if (item.getCount() > 0) {
        holder.giftImg
            .setImageResource(GiftWindowHelp.stringToImg.get(item.getTemplate_id() + ""));
        holder.number.setText(item.getCount() + "");
        holder.pedestalRl.setBackgroundDrawable(holder.defaultPedestalBg);
      } else {
        holder.giftImg
            .setImageResource(GiftWindowHelp.stringToImgNone.get(item.getTemplate_id() + ""));
        holder.number.setText(holder.defaultNumberText);
        holder.pedestalRl
            .setBackgroundResource(R.drawable.ic_gift_window_bottom_none);
      }
      holder.name
          .setText(GiftWindowHelp.stringToGiftName.get(item.getTemplate_id() + ""));

      // Template ids above 400017 show the super-rare mark, so 400018 shows it. At 400017 or below
      // this method leaves the mark's visibility as it already was.
      if (item.getTemplate_id() > 400017) {
        holder.superPare.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MyViewHolder holder = new MyViewHolder(mInflater.inflate(
        R.layout.item_gift_window, parent, false));
    return holder;
  }

  /**
   * The holder looks up its views once. It also keeps the inflated layout's pedestal background
   * and number text so bind can restore them.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {

    int id;
    /**
     * 数量
     */
    private TextView number;
    /**
     * 名字
     */
    private TextView name;
    /**
     * 礼物
     */
    private ImageView giftImg;
    /**
     * 底座
     */
    private RelativeLayout pedestalRl;
    /**
     * 超稀有标记
     */
    private ImageView superPare;

    private Drawable defaultPedestalBg;
    private CharSequence defaultNumberText;

    public MyViewHolder(View view) {
      super(view);
      number = (TextView) view.findViewById(R.id.tv_number_item_gift_window);
      name = (TextView) view.findViewById(R.id.tv_name_item_gift_window);
      giftImg = (ImageView) view.findViewById(R.id.iv_gift_top_item_gift_window);
      pedestalRl = (RelativeLayout) view.findViewById(R.id.rl_pedestal_item_gift_window);
      superPare = (ImageView) view.findViewById(R.id.super_rare_item_gift_window);
      // Read before any bind changes it, so this is the background from item_gift_window. Owned
      // rows put it back after a recycled row held the empty-pedestal drawable.
      defaultPedestalBg = pedestalRl.getBackground();
      // Likewise, the layout's starting number text is what zero-count rows show in place of a
      // number.
      defaultNumberText = number.getText();
    }
  }

  /**
   * 礼物墙的回调
   */
  public interface OnLitterNotesItemClickCallBack {

    void onItemClick(int position);

    void onItemLongClick(View view, int position);
  }
}
