/*
 * Binds a list of crowdfunding entries to card rows, each with a header picture, the owner's
 * avatar, a progress bar, a status badge and a kind-specific title. Callers hand over a new list
 * through setLists, and getView fills a recycled or freshly inflated row from the entry at that
 * position. Avatar taps go to the registered CrowdfundingListener with CLICKIMAGE and the row
 * position. Rendering the last row calls the LoadMore callback so the owner can fetch the next
 * page. The type given to the constructor changes only the badge text for ended entries that are
 * neither succeeded nor refunded.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.MasaccioImageView;
import com.veldalin.pellerio.view.SpringProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingAdapter extends BaseAdapter {
    /**
     * Values passed as the constructor's type; only TYPEMYADD is tested, and it picks the badge
     * text for the final status branch.
     */
    public static int TYPEMYADD = 101;
    public static int TYPESQUART = 102;

    /**
     * Action code sent to the listener when an avatar is tapped.
     */
    public static int CLICKIMAGE = 0;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starts empty so getCount is 0 before setLists; setLists replaces the reference rather than
     * copying it.
     */
    private List<Crowdfunding> lists;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    private MyImageGetter myImageGetter;
    private CrowdfundingListener crowdfundingListener;
    private int type;
    private GiftDao giftDao;

    /**
     * Builds its helpers once from the context so every row shares them; no entries are shown
     * until setLists is called.
     */
    public CrowdfundingAdapter(Context context, FootUpdate.LoadMore loadMore, int type) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        lists = new ArrayList<>();
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
        myImageGetter = new MyImageGetter(context);
        this.type = type;
        giftDao = new GiftDao(context);
    }

    public void setCrowdfundingListener(CrowdfundingListener crowdfundingListener) {
        this.crowdfundingListener = crowdfundingListener;
    }

    /**
     * Replaces the backing list and asks the list view to rebind visible rows.
     */
    public void setLists(List<Crowdfunding> lists) {
        this.lists = lists;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row finds all its child views once and stores them in a ViewHolder tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crowdfunding, parent, false);
            holder.homeImage = (MasaccioImageView) convertView.findViewById(R.id.iv_cf_home);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.homeImage.getLayoutParams();
            // Header picture is full screen width at a 4:3 ratio, so a 1080 px wide screen gives
            // 1080 x 810.
            lp.height = BaseApplication.sWidthPix * 3 / 4;
            lp.width = BaseApplication.sWidthPix;
            holder.homeImage.setLayoutParams(lp);
            holder.sign = (TextView) convertView.findViewById(R.id.tv_show_state);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_cf_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cf_name);
            holder.level = (TextView) convertView.findViewById(R.id.tv_cf_level);
            holder.content = (TextView) convertView.findViewById(R.id.tv_cf_content);
            holder.number = (TextView) convertView.findViewById(R.id.tv_cf_number);
            holder.time = (TextView) convertView.findViewById(R.id.tv_cf_time);
            holder.speed = (SpringProgressView) convertView.findViewById(R.id.spv_speed);
            holder.moneyLeft = (TextView) convertView.findViewById(R.id.tv_money_left);
            holder.moneyRight = (TextView) convertView.findViewById(R.id.tv_money_right);
            holder.head = (CardView) convertView.findViewById(R.id.cv_head);
            holder.identify = (ImageView) convertView.findViewById(R.id.iv_identify);
            holder.city = (TextView) convertView.findViewById(R.id.tv_cf_distance);
            holder.crowTitle = (TextView)convertView.findViewById(R.id.tv_crow_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the margin because a recycled view keeps whatever margin its previous
        // position had; the first row gets 8 dp of top space and every other row gets 4 dp.
        if (position == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.head.getLayoutParams();
            lp.topMargin = Helper.dpToPx(8);
            holder.head.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.head.getLayoutParams();
            lp.topMargin = Helper.dpToPx(4);
            holder.head.setLayoutParams(lp);
        }
        Crowdfunding data = lists.get(position);

        // The first picture URL with its query string cut off becomes the comparison key, e.g.
        // "a.jpg?w=100" gives "a.jpg".
        String image = data.pictures.get(0);
        int index = image.indexOf("?");
        String tag = image.substring(0, index);
        // Clearing the bitmap when the view's tag is absent or differs from the key keeps a
        // recycled row from showing the previous entry's picture while the new one loads.
        if (holder.homeImage.getTag() == null) {
            holder.homeImage.setImageBitmap(null);
        } else {
            String str = holder.homeImage.getTag().toString();
            if (!str.equals(tag)) {
                holder.homeImage.setImageBitmap(null);
            }
        }

        imageLoadTool.loadImageFromUrl(holder.homeImage, image);

        String avatar = data.avatar;

        // Same reset for the avatar: it falls back to the app icon unless its tag matches the key,
        // and the key is then stored on the avatar for the next bind.
        if (holder.avatar.getTag() == null) {
            holder.avatar.setImageResource(R.mipmap.icon);
        } else {
            String str = holder.avatar.getTag().toString();
            if (!str.equals(tag)) {
                holder.avatar.setImageResource(R.mipmap.icon);
            }
        }

        imageLoadTool.loadImage(holder.avatar, avatar, null);
        holder.avatar.setTag(tag);
        // The listener is re-set on every bind so the captured position matches the current entry.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crowdfundingListener.clickBtn(CLICKIMAGE, position);
            }
        });
        holder.name.setText(data.name);
        holder.level.setText("Lv." + data.level);
        holder.content.setText(Global.emoji(data.title, myImageGetter, null));
        // A missing city or the literal text "null" is replaced by a fallback label, and that
        // label is written back into the entry itself.
        if (data.city == null || data.city.equals("null")) {
            data.city = "未知";
        }
        // Only the part before the first semicolon is shown, so "A;B" displays as "A".
        if (data.city.contains(";")) {
            holder.city.setText(data.city.substring(0, data.city.indexOf(";")));
        } else {
            holder.city.setText(data.city);
        }
        // crowds is parsed as an integer and inserted into the person_num format string.
        holder.number.setText(String.format(context.getResources().getString(R.string.person_num), Integer.valueOf(data.crowds)));
        // expires is parsed as a long and turned into a relative time text by Helper.dayToNow.
        String showTime = Helper.dayToNow(Long.valueOf(data.expires));
        holder.time.setText(showTime);
        String funds,funded;
        // Kind "1" uses flower counts, kind "4" diamond amounts with a gift title, and any other
        // kind a currency amount; funds and funded hold the goal and the amount raised for the
        // completion figure below.
        if (data.crowdfunding_type.equals("1")) {
            funds = data.crowdflowers;
            funded = data.flowers;
            holder.moneyLeft.setText(funded + "/" + funds + "朵");
            if(data.crowtitle.equals("")){
            holder.crowTitle.setText("鲜花众筹");
            }else {
                holder.crowTitle.setText(data.crowtitle);
            }
        } else if (data.crowdfunding_type.equals("4")) {
            funds = data.funds;
            funded = data.funded;
            holder.moneyLeft.setText("钻石" + funded + "/" + funds);
            // For kind "4" crowtitle is treated as a gift id; the gift's name is shown when the
            // local gift table has it, otherwise a generic gift label.
            GiftDB giftDB = giftDao.getGiftById(data.crowtitle);
            if(giftDB != null) {
                holder.crowTitle.setText("礼物" + giftDB.getName());
            }else {
                holder.crowTitle.setText("礼物众筹");
            }
            // Runs after the lookup, so an empty crowtitle always ends with the generic gift
            // label.
            if(data.crowtitle.equals("")){
                holder.crowTitle.setText("礼物众筹");
            }
        } else {
            funds = data.funds;
            funded = data.funded;
            holder.moneyLeft.setText("￥" + funded + "/" + funds);
            if(data.crowtitle.equals("")){
                holder.crowTitle.setText("现金众筹");
            }else {
                holder.crowTitle.setText(data.crowtitle);
            }
        }
        // Badge colour and text follow status; a succeeded kind "4" entry also replaces its time
        // text with the out_time string.
        if (data.status.equals("raising")) {
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_prink_r15));
            holder.sign.setText(context.getResources().getString(R.string.crow_running));
        } else if (data.status.equals("succeeded")) {
            if (data.crowdfunding_type.equals("4")) {
                holder.time.setText(context.getResources().getString(R.string.out_time));
            }
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_yellow_r15));
            holder.sign.setText(context.getResources().getString(R.string.crow_success));
        } else if (data.status.equals("refunded")) {
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_light_gray_r15));
            holder.sign.setText(context.getResources().getString(R.string.crow_has_return_money));
        }else {
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_light_gray_r15));

            if(type == TYPEMYADD){
                holder.sign.setText(context.getResources().getString(R.string.crow_return_money));
            }else {
                holder.sign.setText(context.getResources().getString(R.string.crow_faile));
            }
        }

        // Completion is funded*100/funds truncated to an int, e.g. 30 of 120 gives 25%; the
        // progress bar gets the same two values as max and current.
        if (!TextUtils.isEmpty(funded) && !TextUtils.isEmpty(funds)) {
            holder.moneyRight.setText("完成度:" + (int) (Float.valueOf(funded) * 100 / Float.valueOf(funds)) + "%");

            holder.speed.setMaxCount(Float.valueOf(funds));
            holder.speed.setCurrentCount(Float.valueOf(funded));
        }
        // The verification mark is hidden only for the exact value "0".
        if (data.identify_verification.equals("0")) {
            holder.identify.setVisibility(View.GONE);
        } else {
            holder.identify.setVisibility(View.VISIBLE);
        }
        // True only for the last position, e.g. position 19 of 20 entries, so each bind of the
        // last row asks for more data.
        if (lists.size() - position <= 1) {
            loadMore.loadMore();
        }
        return convertView;
    }

    /**
     * Caches a row's child views; one instance is stored as the tag of each inflated row.
     */
    private class ViewHolder {
        MasaccioImageView homeImage;
        TextView sign, name;
        TextView city;
        CircleImageView avatar;
        CardView head;
        TextView level;
        TextView content;
        TextView number;
        TextView time;
        SpringProgressView speed;
        TextView moneyLeft;
        TextView moneyRight;
        ImageView identify;
        TextView crowTitle;
    }

    /**
     * Receives row actions as an action code and the row position.
     */
    public interface CrowdfundingListener {
        void clickBtn(int type, int key);
    }

}
