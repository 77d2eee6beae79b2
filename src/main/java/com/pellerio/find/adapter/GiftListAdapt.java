/*
 * Adapter for a sticky-header grid of gifts, backed by a list of GiftDB records. Each cell shows
 * the gift's name, an icon looked up by template id in GiftWindowHelp.stringToImg, and its diamond
 * price. Tapping the icon opens ChooseGiftActivity with that template id as the "giftId" extra.
 * Items are grouped by their type field, which is both the header id and the key that chooses the
 * header text for types 0 to 3. addGiftItems appends to the same list object that was passed to
 * the constructor.
 */
package com.pellerio.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGiftActivity;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.view.EndGiftDialog;
import com.pellerio.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class GiftListAdapt extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {
	private EndGiftDialog endGiftDialog;
	private LayoutInflater inflater;
	private List<GiftDB> giftLists;
	private Context context;

	public GiftListAdapt(Context context, List<GiftDB> giftLists) {
		super();

		this.context = context;
		// The caller's list is kept by reference, so addGiftItems changes that list. Outside
		// changes to it appear after notifyDataSetChanged.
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
	 * 添加更多
	 */
	public void addGiftItems(List<GiftDB> items) {

		// A null or empty batch leaves the list alone and does not redraw.
		if (items != null && items.size() > 0) {
			giftLists.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled convertView already carries its ViewHolder in its tag, so the inflate and
		// findViewById calls run only for new cells.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mall_gift, parent,
					false);
			viewHolder.gift_icon = (ImageView) convertView
					.findViewById(R.id.gift_icon);
			viewHolder.gift_name = (TextView) convertView
					.findViewById(R.id.gift_name);
			viewHolder.gift_value = (TextView) convertView
					.findViewById(R.id.gift_value);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GiftDB giftItem = giftLists.get(position);
		if (!TextUtils.isEmpty(giftItem.getItem().getName())) {
			viewHolder.gift_name.setText(giftItem.getItem().getName());
		}
		// stringToImg is keyed by strings, so the numeric template id is turned into one by
		// concatenating it with "". With no entry, the icon is not set.
		if (GiftWindowHelp.stringToImg.containsKey(giftItem.getItem()
				.getTemplate_id() + "")) {
			viewHolder.gift_icon.setImageResource(GiftWindowHelp.stringToImg
					.get(giftItem.getItem().getTemplate_id() + ""));
		}

		// For example, a price_diamond of 100 displays as "100钻石".
		viewHolder.gift_value.setText(giftItem.getPrice_diamond() + "钻石");
		viewHolder.gift_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endGiftDialog = new EndGiftDialog(context);
				Intent intent = new Intent(context, ChooseGiftActivity.class);
				// The template id is sent as a string extra, made the same way as the lookup key
				// above.
				intent.putExtra("giftId", giftItem.getItem().getTemplate_id()
						+ "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {

		// Items that share a type share a header id, so each type forms one header group.
		return giftLists.get(position).type;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder hvh;
		if (convertView == null) {
			hvh = new HeaderViewHolder();
			// Inflated with a null parent, unlike the item cells, so no parent layout params are
			// applied.
			convertView = inflater.inflate(R.layout.item_gift_header, null);

			hvh.gift_header = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(hvh);
		} else {
			hvh = (HeaderViewHolder) convertView.getTag();
		}
		// A type outside 0 to 3 matches no case, so a new header keeps its layout's text and a
		// recycled one keeps its previous label.
		switch (giftLists.get(position).type) {
		case 0:
			hvh.gift_header.setText("甜蜜心意");
			break;
		case 1:
			hvh.gift_header.setText("可爱萌宝");
			break;
		case 2:
			hvh.gift_header.setText("魅力时尚");
			break;
		case 3:
			hvh.gift_header.setText("奢华尊享");
			break;
		}

		return convertView;
	}

	class HeaderViewHolder {
		private RelativeLayout all;
		private TextView gift_header;

	}

	class ViewHolder {

		private ImageView gift_icon;
		private TextView gift_name;
		private TextView gift_value;
	}

}
