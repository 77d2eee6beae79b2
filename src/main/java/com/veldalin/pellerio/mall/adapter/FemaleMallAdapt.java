/*
 * Binds a list of Gift items to rows of a sticky-header list and labels each group as flowers or
 * goods by the gift's category_type. getView inflates a row or reuses one, using a ViewHolder kept
 * in the view's tag. It then fills the row's image, name, short description, price and location
 * from the gift. getHeaderView and getHeaderId both read category_type, so a row's header text and
 * its header id come from the same field. The gift list is kept by reference and read by position,
 * and this adapter never modifies it.
 */
package com.veldalin.pellerio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class FemaleMallAdapt extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoadTool imageLoadTool;
    private List<Gift> giftList;
    /**
     * Category codes compared against Gift.category_type in getHeaderView: 0 selects the flower
     * header text and 1 selects the goods header text.
     */
    private final int FEMALE_FLOWER = 0;
    private final int FEMALE_GOODS = 1;

    public FemaleMallAdapt(Context context, List<Gift> giftList) {
        this.context = context;
        this.giftList = giftList;
        inflater = LayoutInflater.from(context);
        // One image loader is created per adapter and shared by every row it binds.
        imageLoadTool = new ImageLoadTool();
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Gift gift = giftList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated against the parent but not attached to it, which leaves layout
            // to the list; the holder stored as the tag lets a reused row skip the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.item_choose_gift, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_desctption);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.location = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String image = gift.product_image;
        String tag;
        // The tag is the URL up to the first '?', so URLs that differ only in their query string
        // compare equal; for example "a.jpg?w=100" gives "a.jpg". A null image gives a null tag.
        int index = image == null ? -1 : image.indexOf("?");
        if (index == -1) {
            tag = image;
        } else {
            tag = image.substring(0, index);
        }
        //在加载新图片之前,清空列表项中出现错位的图标
        if (viewHolder.icon.getTag() == null) {
            viewHolder.icon.setImageBitmap(null);
        } else {
            String str = viewHolder.icon.getTag().toString();
            // When the tags match, the bitmap already on screen belongs to this image and is left
            // in place, which avoids a blank flash.
            if (!str.equals(tag)) {
                viewHolder.icon.setImageBitmap(null);
            }
        }
        if (!TextUtils.isEmpty(image)) {
            imageLoadTool.loadImageFromUrl(viewHolder.icon, image);
        } else {
            // Gifts with no image URL fall back to the bundled flower icon.
            viewHolder.icon.setImageResource(R.drawable.icon_female_flower);
        }

        if (!TextUtils.isEmpty(gift.name)) {
            viewHolder.title.setText(gift.name);
        }
        if (!TextUtils.isEmpty(gift.mini_description)) {
            viewHolder.desc.setText(gift.mini_description);
        }
        if (!TextUtils.isEmpty(gift.entity_name)) {
            // The text is discount_price divided by 100, then the price-unit string, then the
            // entity name; a gift with no entity name shows the fixed flower-amount string
            // instead.
            viewHolder.price.setText(gift.discount_price / 100 + context.getResources().getString(R.string.price_unit) + gift.entity_name);
        } else {
            viewHolder.price.setText(context.getResources().getString(R.string.flower_amount));
        }
        if (!TextUtils.isEmpty(gift.area)) {
            // Only the partner ids "afu" and "enjoy" are handled here: "afu" shows the delivery
            // string with a delivery icon, and "enjoy" shows the gift's area with a location icon.
            // Any other partner id sets neither the text nor the icon.
            if (gift.partner_id.equals("afu")) {
                viewHolder.location.setText(context.getResources().getString(R.string.delivery));
                viewHolder.location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_delivery),
                        null, null, null);
            } else if (gift.partner_id.equals("enjoy")) {
                viewHolder.location.setText(gift.area);
                viewHolder.location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_location),
                        null, null, null);
            }
        } else {
            // An empty area removes the location text and the leading delivery or location icon.
            viewHolder.location.setText("");
            viewHolder.location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_mall_header, parent, false);
            holder.header_name = (TextView) convertView.findViewById(R.id.header_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // An unknown category value falls through to the default branch, and the header text is
        // left as it was.
        int shelf_type = giftList.get(position).category_type;
        switch (shelf_type) {
            case FEMALE_FLOWER:
                holder.header_name.setText(context.getResources().getString(R.string.female_flower));
                break;
            case FEMALE_GOODS:
                holder.header_name.setText(context.getResources().getString(R.string.female_goods));
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the same category code that getHeaderView reads, so each row's header id and
        // header label come from one field.
        return giftList.get(position).category_type;
    }

    class HeaderViewHolder {
        TextView header_name;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView desc;
        private TextView price;
        private TextView location;
    }
}
