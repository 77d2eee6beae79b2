/*
 * Shows GiftDB records as grid cells under sticky headers, grouped by the record's type field into
 * one of four header images. Each cell shows the gift's name, an icon looked up by gift id in
 * EnterEmojiLayout.stringToImage, and its price followed by the diamonds label. Tapping the icon
 * branches on the last logged-in sex. For "1" it fills an EndGiftDialog with the gift and its
 * bonus values; otherwise it opens ChooseGiftActivity_ with the gift id. addGiftItems grows the
 * backing list and refreshes the grid.
 */
package com.veldalin.pellerio.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.crowdfunding.ChooseGiftActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.view.EndGiftDialog;
import com.veldalin.pellerio.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class GiftListAdapt extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GiftDB> giftLists;
    /**
     * A new dialog replaces this one on every icon tap, so only the latest is kept.
     */
    private EndGiftDialog endGiftDialog;

    public GiftListAdapt(Context context, List<GiftDB> giftLists) {
        this.context = context;
        this.giftLists = giftLists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return giftLists.size();
    }

    @Override
    public Object getItem(int position) {
        return giftLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too. A
     * null or empty batch is ignored and triggers no refresh.
     */
    public void addGiftItems(List<GiftDB> gifts) {
        if (gifts != null && gifts.size() > 0) {
            giftLists.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mall_gift, parent, false);
            viewHolder.gift_icon = (ImageView) convertView.findViewById(R.id.gift_icon);
            viewHolder.gift_name = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.gift_value = (TextView) convertView.findViewById(R.id.gift_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GiftDB giftItem = giftLists.get(position);
        if (!TextUtils.isEmpty(giftItem.getName())) {
            viewHolder.gift_name.setText(giftItem.getName());
        }

        // The icon is set only for gift ids that appear as keys in the shared id-to-drawable map.
        if (EnterEmojiLayout.stringToImage.containsKey(giftItem.getGiftId())) {
            viewHolder.gift_icon.setImageResource(EnterEmojiLayout.stringToImage.get(giftItem.getGiftId()));
        }

        if (!TextUtils.isEmpty(giftItem.getName())) {
            viewHolder.gift_name.setText(giftItem.getName());
        }
        if (!TextUtils.isEmpty(giftItem.getPrice())) {
            // The price string is shown as stored, followed by the diamonds label; for example
            // "20" is shown with that label appended.
            viewHolder.gift_value.setText(giftItem.getPrice() + context.getResources().getString(R.string.diamonds));
        }

        // The listener is attached on every bind and captures this row's giftItem, so a recycled
        // cell acts on the gift it currently shows.
        viewHolder.gift_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endGiftDialog = new EndGiftDialog(context);
                // Both bonus values are the price parsed as an integer and multiplied by 5; for
                // example a price of "20" shows heroism +100 and intimacy +100. The gift name gets
                // a fixed suffix in the dialog text.
                if (AccountInfo.loadLastLoginSex(context).equals("1")) {
                    endGiftDialog.setText(EnterEmojiLayout.stringToImage.get(giftItem.getGiftId()),
                            giftItem.getName() + "-赠送给女生此礼物", context.getResources().getString(R.string.heroism) + "+" + Integer.valueOf(giftItem.getPrice()) * 5,
                            context.getResources().getString(R.string.intimacy) + "+" + Integer.valueOf(giftItem.getPrice()) * 5);
                } else {
                    Intent intent = new Intent(context, ChooseGiftActivity_.class);
                    // The gift id is passed to the activity as the "giftId" extra.
                    intent.putExtra("giftId", giftItem.getGiftId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The type field serves as the header id, the same value that getHeaderView maps to an
        // image.
        return giftLists.get(position).type;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder hvh;
        if (convertView == null) {
            hvh = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_gift_header, null);
            hvh.gift_header = (ImageView) convertView.findViewById(R.id.gift_header);
            convertView.setTag(hvh);
        } else {
            hvh = (HeaderViewHolder) convertView.getTag();
        }

        int giftHeader = giftLists.get(position).type;
        // Types 0 to 3 select the sweet, cute, fashion and luxury header images; any other type
        // leaves the header image unchanged.
        switch (giftHeader) {
            case 0:
                hvh.gift_header.setImageResource(R.drawable.gift_sweet);
                break;
            case 1:
                hvh.gift_header.setImageResource(R.drawable.gift_cute);
                break;
            case 2:
                hvh.gift_header.setImageResource(R.drawable.gift_fashion);
                break;
            case 3:
                hvh.gift_header.setImageResource(R.drawable.gift_luxury);
                break;
            default:
                break;
        }

        return convertView;
    }

    class HeaderViewHolder {
        private ImageView gift_header;
    }

    class ViewHolder {
        private ImageView gift_icon;
        private TextView gift_name;
        private TextView gift_value;
    }
}
