/*
 * Binds Gift items to list rows showing a square image, title, description, area and price. Rows
 * are reused through a ViewHolder kept in each view's tag. setLists swaps in the caller's list and
 * redraws, and getView calls LoadMore.loadMore back whenever it binds the last row.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The list starts empty, so getCount returns 0 until setLists is called. After that it is the
     * caller's own list object.
     */
    private List<Gift> lists;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;

    public void setLists(List<Gift> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public ChooseGoodsAdapter(Context context, FootUpdate.LoadMore loadMore) {
        this.mInflater = LayoutInflater.from(context);
        lists = new ArrayList<>();
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_choose_gift, parent,
                    false);
            holder.homeImage = (ImageView) convertView.findViewById(R.id.iv_show);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.homeImage.getLayoutParams();
            // Each side of the image is one third of the screen width, for example 360 by 360
            // pixels on a screen 1080 pixels wide. These params are set only when a row is first
            // inflated, because reused rows keep them.
            lp.height = BaseApplication.sWidthPix / 3;
            lp.width = BaseApplication.sWidthPix / 3;
            holder.homeImage.setLayoutParams(lp);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descrption = (TextView) convertView.findViewById(R.id.tv_desctption);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.price = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears the recycled row's old picture so it does not show while the new URL loads.
        holder.homeImage.setImageBitmap(null);

        Gift data = lists.get(position);

        String imageUrl;
        imageUrl = data.product_image;
        imageLoadTool.loadImageFromUrl(holder.homeImage, imageUrl);
        holder.title.setText(data.name);
        holder.descrption.setText(data.mini_description);
        // The price reads as discount_price divided by 100, followed by 元/ and the unit name from
        // entity_name.
        holder.price.setText(data.discount_price/100+"元/"+data.entity_name);
        holder.distance.setText(data.area);
        // near the end of the list, ask for the next page
        if(lists.size() - position <= 1){
            loadMore.loadMore();
        }

        return convertView;
    }

    private class ViewHolder {
        TextView title, price, distance, descrption;
        ImageView homeImage;
    }
}
