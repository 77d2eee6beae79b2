/*
 * Shows locally picked photos or videos, given as URIs in PhotoData and VideoData lists, as square
 * grid cells; type 2 means photos and any other value means videos. setType sets the cell size and
 * decides which list getCount, getItem and getView read, while setmPhotoData or setmVideo swap in
 * a list and refresh. Bitmaps are loaded asynchronously through Universal Image Loader at the cell
 * size, and each finished load is routed to whichever kept ViewHolder currently holds its URI. In
 * choose mode each cell gets a checkbox whose changes go to ChooseMyLoadImageCallBack with the
 * position.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */
public class YardPhotoDetailMyLoadAdapter extends BaseAdapter {
    public static final int TYPECHOOSE = 1; //选择按钮
    public static final int TYPENORMAL = 2;
    /**
     * Both lists start empty so getCount works before any data is set; the setters store the given
     * list itself.
     */
    private List<NewPublishCrowdfundingFirstActivity.PhotoData> mData = new ArrayList<NewPublishCrowdfundingFirstActivity.PhotoData>();
    private List<NewPublishCrowdfundingFirstActivity.VideoData> mVideo = new ArrayList<NewPublishCrowdfundingFirstActivity.VideoData>();
    private ImageLoadTool imageLoadTool;
    private ChooseMyLoadImageCallBack chooseImageCallBack;
    private int model;//类型
    /**
     * Every holder inflated is appended and none is removed, which lets load callbacks reach cells
     * by URI. Its size is the number of cells created, not the item count.
     */
    private ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();
    /**
     * This is the target decode size passed to the image loader, kept equal to imagePx in both
     * dimensions.
     */
    private ImageSize mSize;
    private int imagePx;

    /**
     * Type 2 gives three columns and any other type gives two. If dpToPx(6) returned 18 on a
     * 1080-pixel-wide screen, imagePx is (1080 - 18) / 3 = 354; with dpToPx(4) at 12 it is (1080 -
     * 12) / 2 = 534. This must run before cells are inflated, because inflated cells keep their
     * size.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 2) {
            imagePx = (BaseApplication.sWidthPix - Helper.dpToPx(6)) / 3;
        } else {
            imagePx = (BaseApplication.sWidthPix - Helper.dpToPx(4)) / 2;
        }
        mSize = new ImageSize(imagePx, imagePx);
    }

    private int type;

    public void setChooseMyLoadImageCallBack(ChooseMyLoadImageCallBack chooseImageCallBack) {
        this.chooseImageCallBack = chooseImageCallBack;
    }

    public void setModel(int model) {
        this.model = model;
        notifyDataSetChanged();
    }


    private LayoutInflater mInflater;

    public YardPhotoDetailMyLoadAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<NewPublishCrowdfundingFirstActivity.PhotoData>();
        mVideo = new ArrayList<NewPublishCrowdfundingFirstActivity.VideoData>();
        imageLoadTool = new ImageLoadTool();
        // type is still 0 here, so the two-column size is set until setType replaces it.
        if (type == 2) {
            imagePx = (BaseApplication.sWidthPix - Helper.dpToPx(6)) / 3;
            mSize = new ImageSize(imagePx, imagePx);
        } else {
            imagePx = (BaseApplication.sWidthPix - Helper.dpToPx(4)) / 2;
            mSize = new ImageSize(imagePx, imagePx);
        }
    }

    public void setmPhotoData(List<NewPublishCrowdfundingFirstActivity.PhotoData> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setmVideo(List<NewPublishCrowdfundingFirstActivity.VideoData> mVideo) {
        this.mVideo = mVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any type other than 2 reads the video list, including the default 0.
        return type == 2 ? mData.size() : mVideo.size();
    }

    @Override
    public Object getItem(int position) {
        return type == 2 ? mData.get(position) : mVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_yard_photo_detail, parent, false);
            holder = new ViewHolder();
            holder.iconVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_photo_image);
            holder.time = (TextView) convertView.findViewById(R.id.tv_photo_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo);
            // Both branches apply the same imagePx; the column count was already settled by
            // setType.
            if (type == 2) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                lp.width = imagePx;
                lp.height = imagePx;
                holder.image.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                lp.width = imagePx;
                lp.height = imagePx;
                holder.image.setLayoutParams(lp);
            }
            // Only type 1 reveals the time label and video icon, and only when a cell is inflated;
            // other types leave the layout's own visibility.
            if (type == 1) {
                holder.time.setVisibility(View.VISIBLE);
                holder.iconVideo.setVisibility(View.VISIBLE);
            }
            holderList.add(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 2) {
            final NewPublishCrowdfundingFirstActivity.PhotoData photoData = mData.get(position);
            Uri data = photoData.uri;
            // The URI is recorded before loading so the callback can tell whether this holder
            // still shows it.
            holder.uri = data.toString();

            // When loading finishes, each holder whose uri equals imageUri gets the bitmap. A cell
            // recycled to another URI in the meantime is skipped, and two cells sharing one URI
            // both receive it. Holder uri starts as "", so the equals call never sees null.
            ImageLoader.getInstance().loadImage(data.toString(), mSize, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    for (ViewHolder item : holderList) {
                        if (item.uri.equals(imageUri)) {
                            item.image.setImageBitmap(loadedImage);
                        }
                    }
                }
            });

            // The box is unchecked on every bind, so a selection shown here is not kept per item
            // across scrolling or refresh.
            if (model == TYPECHOOSE) {//选择图片
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Replaces the listener from the last bind so a change reports this cell's current
            // position; the callback must be set before choose mode is used.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chooseImageCallBack.clickPosition(isChecked, position);
                }
            });

        } else {

            // Follows the same flow as the photo branch, keyed by the video's URI.
            final NewPublishCrowdfundingFirstActivity.VideoData videoData = mVideo.get(position);
            Uri data = videoData.uri;
            holder.uri = data.toString();

            ImageLoader.getInstance().loadImage(data.toString(), mSize, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    for (ViewHolder item : holderList) {
                        if (item.uri.equals(imageUri)) {
                            item.image.setImageBitmap(loadedImage);
                        }
                    }
                }
            });

            if (model == TYPECHOOSE) {//选择图片
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chooseImageCallBack.clickPosition(isChecked, position);
                }
            });

        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iconVideo;
        ImageView image;
        TextView time;
        CheckBox checkBox;
        String uri = "";
    }

    public interface ChooseMyLoadImageCallBack {
        void clickPosition(boolean isChoose, int position);
    }
}
