/*
 * Fills grid cells from a list of EachImage items. An item with a non-empty picture_url is drawn
 * as a picture, and any other item is drawn as a video with its thumbnail, time label and video
 * icon. The type value picks three or two columns when a cell is first inflated and decides which
 * kind of item gets a lock overlay, while model decides whether selection checkboxes appear.
 * Checkbox clicks go to ChooseImageCallBack, and binding the last position calls LoadMore, so
 * setType should be called before the first cells are created.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

/**
 * 图片列表
 */
public class YardPhotoDetailAdapter extends BaseAdapter {
    public static final int TYPECHOOSE = 1; //选择按钮
    public static final int TYPENORMAL = 2;
    private List<EachImage> mData;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    private ChooseImageCallBack chooseImageCallBack;
    /**
     * Holds TYPECHOOSE or TYPENORMAL; the constructor leaves it at 0, which acts as the
     * non-choosing mode since only TYPECHOOSE shows checkboxes.
     */
    private int model;//类型

    public void setLoadMore(FootUpdate.LoadMore loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Only read in getView; cells already inflated keep the size chosen by the type in force when
     * they were created.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public void setChooseImageCallBack(ChooseImageCallBack chooseImageCallBack) {
        this.chooseImageCallBack = chooseImageCallBack;
    }

    public void setModel(int model) {
        this.model = model;
        notifyDataSetChanged();
    }

    private LayoutInflater mInflater;

    public YardPhotoDetailAdapter(Context context, FootUpdate.LoadMore loadMore, List<EachImage> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated cell and kept in the tag, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_yard_photo_detail, parent,
                    false);
            holder = new ViewHolder();
            holder.iconVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.photoImage = (RelativeLayout) convertView.findViewById(R.id.rl_photo_image);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_photo_image);
            holder.time = (TextView) convertView.findViewById(R.id.tv_photo_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo);
            holder.lock = (RelativeLayout) convertView.findViewById(R.id.rl_lock);
            holder.price = (TextView) convertView.findViewById(R.id.tv_money);
            holder.lockImage = (ImageView) convertView.findViewById(R.id.iv_lock);
            // Types 2, 4 and 5 give three square cells per row, and any other type gives two. If
            // dpToPx(6) returned 18 on a 1080-pixel-wide screen, each side is (1080 - 18) / 3 =
            // 354 pixels; with dpToPx(4) returning 12, the two-column side is (1080 - 12) / 2 =
            // 534.
            if (type == 2 || type == 4 || type == 5) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photoImage.getLayoutParams();
                lp.width = (BaseApplication.sWidthPix - Helper.dpToPx(6)) / 3;
                lp.height = (BaseApplication.sWidthPix - Helper.dpToPx(6)) / 3;
                holder.photoImage.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photoImage.getLayoutParams();
                lp.width = (BaseApplication.sWidthPix - Helper.dpToPx(4)) / 2;
                lp.height = (BaseApplication.sWidthPix - Helper.dpToPx(4)) / 2;
                holder.photoImage.setLayoutParams(lp);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These are reset on every bind because a recycled cell may last have shown a video; the
        // video branch turns them back on.
        holder.time.setVisibility(View.GONE);
        holder.iconVideo.setVisibility(View.GONE);
        final EachImage each = mData.get(position);
        // A null or empty picture_url sends the item to the video branch, so thumbnail must then
        // be non-null.
        if (!TextUtils.isEmpty(each.picture_url)) {

            if (model == TYPECHOOSE) {//选择图片
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(each.isCheck);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Sends the opposite of the item's isCheck flag with its position. Nothing here
            // changes the flag, so the listener's owner must store the new state and call setModel
            // or notifyDataSetChanged for the box to stay in step, and a listener must be set
            // before any click.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (each.isCheck) {
                        chooseImageCallBack.clickImage(false, position);
                    } else {
                        chooseImageCallBack.clickImage(true, position);
                    }
                }
            });

            String image = each.picture_url;
            // The view's existing tag is compared with the URL minus its query string. A different
            // or missing tag clears the old bitmap so a recycled cell does not show the previous
            // picture while the new one loads; for "a.jpg?w=1" the compared value is "a.jpg".
            int index = image.indexOf("?");
            String tag = index >= 0 ? image.substring(0, index) : image;
            if (holder.image.getTag() == null) {
                holder.image.setImageBitmap(null);
            } else {
                String str = holder.image.getTag().toString();
                if (!str.equals(tag)) {
                    holder.image.setImageBitmap(null);
                }
            }
            imageLoadTool.loadImageFromUrl(holder.image, each.picture_url);

            // Only type 4 picture cells get the lock overlay and icon set from unlocked; for other
            // types both keep whatever visibility they had.
            if (type == 4) {
                if (!each.unlocked) {
                    holder.lock.setVisibility(View.VISIBLE);
                    holder.lockImage.setVisibility(View.VISIBLE);
                } else {
                    holder.lock.setVisibility(View.GONE);
                    holder.lockImage.setVisibility(View.GONE);
                }
            }


        } else {

            holder.time.setVisibility(View.VISIBLE);
            holder.iconVideo.setVisibility(View.VISIBLE);
            if (model == TYPECHOOSE) {//选择图片
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(each.isCheck);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (each.isCheck) {
                        chooseImageCallBack.clickImage(false, position);
                    } else {
                        chooseImageCallBack.clickImage(true, position);
                    }
                }
            });

            String image = each.thumbnail;
            int index = image.indexOf("?");
            String tag = index >= 0 ? image.substring(0, index) : image;
            if (holder.image.getTag() == null) {
                holder.image.setImageBitmap(null);
            } else {
                String str = holder.image.getTag().toString();
                if (!str.equals(tag)) {
                    holder.image.setImageBitmap(null);
                }
            }
            imageLoadTool.loadImageFromUrl(holder.image, each.thumbnail);


            // Video cells are locked only under type 3, and only the overlay is toggled here, not
            // the lock icon.
            if (type == 3) {
                if (!each.unlocked) {
                    holder.lock.setVisibility(View.VISIBLE);
                } else {
                    holder.lock.setVisibility(View.GONE);
                }
            }


        }


        // This is the same test as size - 1 == position: with 12 items, binding position 11 asks
        // for more.
        if (loadMore != null && (mData.size()) == position + 1) {
            loadMore.loadMore();
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iconVideo;
        ImageView image;
        TextView time;
        TextView price;
        CheckBox checkBox;
        RelativeLayout lock;
        RelativeLayout photoImage;
        ImageView lockImage;
    }

    public interface ChooseImageCallBack {
        void clickImage(boolean isChoose, int position);
    }
}
