/*
 * Binds auction rows for a list. Each row gets a header image sized to three quarters of the
 * screen width, the owner's avatar, name and level, and the auction's title, description, funds,
 * bidder count and a time text. It also shows a colored status badge and a view that appears only
 * when a winner is present. Binding the last row calls the LoadMore callback, which lets the list
 * page in more data as it scrolls.
 */
package com.veldalin.pellerio.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Auction;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *
 * 类说明：  拍卖列表适配器
 *
 */
public class AuctionAdapter extends CommonAdapter<Auction> {

    private Context context;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    /**
     * Kept alongside the superclass copy so convert can compare the position against the current
     * size.
     */
    private List<Auction> mData;


    public AuctionAdapter(Context context, FootUpdate.LoadMore loadMore,
                          List<Auction> mData){
        super(context, mData, R.layout.item_auction);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
        this.mData = mData;
    }

    @Override
    public void convert(ViewHolder holder, Auction item, int position) {

        // Reaching the last position, e.g. position 9 of 10 items, asks for the next page; a null
        // loadMore disables paging.
        if (loadMore != null){
            if (position == mData.size() - 1){
                loadMore.loadMore();
            }
        }

        // 动态设置背景图的高度
        ImageView imageView = holder.getView(R.id.iv_cf_home);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Integer math keeps a 4:3 box, e.g. a 1080 px wide screen gives 810 px.
        params.height = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        imageView.setLayoutParams(params);

        imageLoadTool.loadImageFromUrl(imageView, item.firstImage);

        CircleImageView avatar = holder.getView(R.id.civ_cf_arrow);
        imageLoadTool.loadImageFromUrl(avatar, item.avatar);

        holder.setShow(R.id.tv_yard_choose, View.INVISIBLE);
        holder.setText(R.id.tv_cf_name, item.nickname);
        holder.setText(R.id.tv_cf_level, "lv." + item.level);
        holder.setText(R.id.tv_yard_title, item.name);
        holder.setText(R.id.tv_yard_content, item.descriptions);
        holder.setText(R.id.tv_yard_money, item.funds + "元");
        holder.setText(R.id.tv_yard_person, item.bidders + "人");
        // duration is multiplied by 60*60*24 = 86400, so a duration of 3 adds 259200 to created
        // before Helper.dayToNow formats it.
        holder.setText(R.id.tv_yard_day, Helper.dayToNow(item.created + item.duration*60*60*24));

        TextView sign = holder.getView(R.id.tv_sign);

        // "bidding" and "succeed" get their own color and label; any other status, including
        // unknown ones, is shown as failed.
        if(item.status.equals("bidding")) {
            sign.setBackgroundColor(context.getResources().getColor(R.color.pb_left));
            sign.setText("拍卖进行中");
        }else if(item.status.equals("succeed")) {
            sign.setBackgroundColor(context.getResources().getColor(R.color.success));
            sign.setText("拍卖已成功");
        }else {
            sign.setBackgroundColor(context.getResources().getColor(R.color.line_bak));
            sign.setText("拍卖失败");
        }

        // The in_fans view is hidden only when the winner's string form is exactly "{}".
        if (item.winner.toString().equals("{}")){
            holder.setShow(R.id.in_fans, View.GONE);
        }else {
            holder.setShow(R.id.in_fans, View.VISIBLE);
        }



    }
}
