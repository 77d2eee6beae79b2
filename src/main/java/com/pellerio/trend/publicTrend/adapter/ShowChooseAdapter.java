/*
 * Backs a grid of chosen photos that ends in an add tile while fewer than nine are chosen.
 * getCount derives the cell count from the caller's list, and getView inflates each cell, makes
 * its image a square of imagePx and either shows the add drawable or loads the photo's URI through
 * GlideUtils. The list is held by reference, so the caller's later edits are read on the next
 * count or view request.
 */
package com.pellerio.trend.publicTrend.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.tool.GlideUtils;
import com.pellerio.trend.publicTrend.model.PhotoData;

import java.util.List;

public class ShowChooseAdapter extends BaseAdapter {
    private List<PhotoData> mData;
    private Context context;
    private LayoutInflater inflater;
    /** 需要隐藏的position */
    private int mHidePosition = -1;
    /** 最多展示9张照片 */
    private int PHOTO_MAX_COUNT = 9;
    private ImageView imageView;
    private int imagePx;

    public ShowChooseAdapter(Context context, List<PhotoData> mChoosePhotoList, int imagePx) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mData = mChoosePhotoList;
        this.imagePx = imagePx;
    }

    @Override
    public int getCount() {
        // One extra cell for the add tile until the cap: 3 photos give 4 cells with position 3 as
        // the tile; 9 photos give 9 cells, all photos; more than 9 still give 9, so only the first
        // nine show.
        return mData.size() < PHOTO_MAX_COUNT ? mData.size() + 1 : PHOTO_MAX_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_publish_crowdfunding, parent, false);
        imageView = (ImageView) view.findViewById(R.id.iv_image);

        // The cast expects the image's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imagePx;
        lp.height = imagePx;
        imageView.setLayoutParams(lp);

        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        if (position == getCount() - 1) {
            imageView.setVisibility(View.VISIBLE);
            // The last cell is the add tile only while the list is short of nine; at exactly nine,
            // position 8 is the ninth photo, so mData.get(position) stays in range.
            if (mData.size() != PHOTO_MAX_COUNT) {
                imageView.setImageResource(R.drawable.photo_add);
            } else {
                //要设置具体中图的url
                PhotoData photoData = (PhotoData) mData.get(position);
                Uri data = photoData.uri;
                String uri = data.toString();
                GlideUtils.getInstance().setImg(context, uri, imageView);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            PhotoData photoData = (PhotoData) mData.get(position);
            Uri data = photoData.uri;

            String uri = data.toString();
            GlideUtils.getInstance().setImg(context, uri, imageView);
        }
        return view;
    }


}
