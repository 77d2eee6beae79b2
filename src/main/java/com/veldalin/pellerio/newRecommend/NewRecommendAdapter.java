/*
 * Shows crowdfunding recommendation cards in a list, one per RecommendDB entry in the caller's
 * list. getView inflates item_new_recommend only for new rows and keeps the child views in a
 * ViewHolder stored as the row's tag. On every call it fills the cover, avatar, texts, funding
 * progress and verification badge from the entry at that position. Avatar taps go to the
 * RecommendCallback, which must be set through setRecommendCallback before any avatar can be
 * tapped. The list is held by reference, so changes to it appear after the owner notifies the
 * adapter.
 */
package com.veldalin.pellerio.newRecommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.model.RecommendDB;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.MasaccioImageView;
import com.veldalin.pellerio.view.SpringProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description:推荐适配器
 */
public class NewRecommendAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Read directly by getCount and getItem; this adapter keeps no copy, and getView writes a city
     * fallback back into its entries.
     */
    private List<RecommendDB> lists;
    private ImageLoadTool imageLoadTool;
    private MyImageGetter myImageGetter;
    private FootUpdate.LoadMore loadMore;
    private GiftDao giftDao;
    private RecommendCallback recommendCallback;

    public NewRecommendAdapter(Context context, List<RecommendDB> lists,
                               FootUpdate.LoadMore loadMore) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.lists = lists;
        imageLoadTool = new ImageLoadTool();
        myImageGetter = new MyImageGetter(context);
        this.loadMore = loadMore;
        giftDao = new GiftDao(context);
    }

    public void setRecommendCallback(RecommendCallback recommendCallback) {
        this.recommendCallback = recommendCallback;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {

        final ViewHolder holder;
        // A null convertView means there is no recycled row, so inflation and view lookups happen
        // once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_recommend, container, false);
            holder.homeImage = (MasaccioImageView) convertView.findViewById(R.id.iv_cf_home);
            //初始化图片大小
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.homeImage.getLayoutParams();
            // Sizes the cover at 4:3 of the screen width, for example 1080 wide gives 1080 * 3 / 4
            // = 810 high; multiplying first keeps the integer division exact.
            lp.height = BaseApplication.sWidthPix * 3 / 4;
            lp.width = BaseApplication.sWidthPix;
            holder.homeImage.setLayoutParams(lp);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_cf_arrow);
            holder.identifyIm = (ImageView) convertView.findViewById(R.id.iv_identify);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cf_name);
            holder.level = (TextView) convertView.findViewById(R.id.tv_cf_level);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.identify = (TextView) convertView.findViewById(R.id.tv_identify);
            holder.content = (TextView) convertView.findViewById(R.id.tv_cf_content);
            holder.moneyLeft = (TextView) convertView.findViewById(R.id.tv_money_left);
            holder.moneyRight = (TextView) convertView.findViewById(R.id.tv_money_right);
            holder.moneyMiddle = (TextView) convertView.findViewById(R.id.tv_money_middle);
            holder.number = (TextView) convertView.findViewById(R.id.tv_cf_number);
            holder.address = (TextView) convertView.findViewById(R.id.tv_cf_time);
            holder.address.setTextSize(14);
            holder.speed = (SpringProgressView) convertView.findViewById(R.id.spv_speed);
            holder.crowName = (TextView) convertView.findViewById(R.id.tv_crow_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendDB data = lists.get(position);
        String homepage = data.getHomepage();
        int n = homepage.indexOf("?");
        // 去掉查询参数，无参数时用完整地址
        String image = n >= 0 ? homepage.substring(0, n) : homepage;
        // The cover is cleared only when it has no tag or its tag differs from the address without
        // its query, so a recycled row does not show another entry's picture while loading.
        if (holder.homeImage.getTag() == null) {
            holder.homeImage.setImageBitmap(null);
        } else {
            String cur_image = holder.homeImage.getTag().toString();
            if (!cur_image.equals(image)) {
                holder.homeImage.setImageBitmap(null);
            }
        }
        // Loads using the full address, query included.
        imageLoadTool.loadImageFromUrl(holder.homeImage, homepage);
        String url = data.getAvatar();
        // The avatar tag is set below to the cover address, so the default icon is kept only when
        // the recycled row last bound the same cover.
        if (holder.avatar.getTag() == null) {
            holder.avatar.setImageResource(R.mipmap.icon);
        } else {
            String cur_image = holder.avatar.getTag().toString();
            if (!cur_image.equals(image)) {
                holder.avatar.setImageResource(R.mipmap.icon);
            }
        }
        imageLoadTool.loadImage(holder.avatar, url, null);
        holder.avatar.setTag(image);
        // A new listener is attached on each bind, so a recycled row reports its current position.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendCallback.clickAvatar(position);
            }
        });
        holder.name.setText(data.getName());
        holder.level.setText("Lv." + data.getLevel());
        final String content = data.getTitle();
        holder.content.setText(Global.emoji(content, myImageGetter, null));
        // Both a null city and the literal text "null" count as missing, and the fallback is
        // stored in the entry itself.
        if (data.getCity() == null || data.getCity().equals("null")) {
            data.setCity("未知");
        }
        // Only the text before the first ';' is shown, for example "Hangzhou;Xihu" shows
        // "Hangzhou".
        if (data.getCity().contains(";")) {
            holder.address.setText(data.getCity().substring(0, data.getCity().indexOf(";")));
        } else {
            holder.address.setText(data.getCity());
        }
        holder.moneyLeft.setText("支持人数 " + data.getCrowds());
        holder.time.setText(Global.dayToNow(data.getCreate()));
        // The expiry must be a numeric string, since Long.valueOf throws NumberFormatException
        // otherwise.
        holder.moneyRight.setText(Helper.dayToNow(Long.valueOf(data.getExpires())));
        String funds;
        String funded;
        // Type "1" shows flower counts, "4" diamond counts with a gift name, and every other type
        // shows money with the mini name as title.
        if (data.getCrowdfunding_type().equals("1")) {
            funds = data.getCrowdflowers();
            funded = data.getFlowers();
            holder.moneyMiddle.setText(funded + "/" + funds + "朵");
            holder.crowName.setText("虚拟众筹");
        } else if (data.getCrowdfunding_type().equals("4")) {
            funds = data.getFunds();
            funded = data.getFunded();
            holder.moneyMiddle.setText("钻石" + funded + "/" + funds);
            // The gift is looked up by the mini name; when none is found a generic label is used.
            GiftDB gift = giftDao.getGiftById(data.getMini_name());
            if (gift != null) {
                holder.crowName.setText("礼物" + gift.getName());
            } else {
                holder.crowName.setText("礼物众筹");
            }
        } else {
            funds = data.getFunds();
            funded = data.getFunded();
            holder.moneyMiddle.setText("￥" + funded + "/" + funds);
            holder.crowName.setText(data.getMini_name());
        }
        // Progress is updated only when both amounts are present; otherwise the recycled row keeps
        // its earlier percentage and bar. Funded 30 of 120 gives 30 * 100 / 120 = 25, shown as
        // "完成度:25%"; a zero target gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        if (!TextUtils.isEmpty(funded) && !TextUtils.isEmpty(funds)) {
            holder.number.setText("完成度:" + (int) (Float.valueOf(funded) * 100 / Float.valueOf(funds)) + "%");
            holder.speed.setMaxCount(Float.valueOf(funds));
            holder.speed.setCurrentCount(Float.valueOf(funded));
        }
        // Both branches set visibility because a recycled row may still carry the other state.
        if (data.getIdentify_verification().equals("0")) {
            holder.identify.setVisibility(View.GONE);
            holder.identifyIm.setVisibility(View.GONE);
        } else {
            holder.identify.setVisibility(View.VISIBLE);
            holder.identifyIm.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        MasaccioImageView homeImage;
        CircleImageView avatar;
        ImageView identifyIm;
        TextView name;
        TextView level;
        TextView time;
        TextView identify;
        TextView content;
        TextView moneyLeft;
        TextView moneyRight;
        TextView moneyMiddle;
        TextView number;
        TextView address;
        TextView crowName;
        SpringProgressView speed;
    }

    /**
     * Implemented by the list's owner to handle a tap on a card's avatar, given the tapped row's
     * position.
     */
    public interface RecommendCallback {
        void clickAvatar(int position);
    }
}
