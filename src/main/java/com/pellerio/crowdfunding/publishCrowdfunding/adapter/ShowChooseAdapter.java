/*
 * Shows picked photos in a grid of at most nine square cells, with an add tile after the photos
 * until the limit is reached. Each cell is inflated fresh, sized to imagePx, and loaded from the
 * photo's Uri through GlideUtils. mHidePosition can make one cell invisible while it keeps its
 * place in the grid.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.model.PhotoData;
import com.pellerio.tool.GlideUtils;

import java.util.List;

public class ShowChooseAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so while it holds -1 no cell is hidden.
     */
    private int mHidePosition = -1;
    private List<PhotoData> mData;
    private LayoutInflater inflater;
    /**
     * Cap on photos; getCount and getView both compare against it.
     */
    private int PHOTO_MAX_COUNT = 9;
    private Context context;
    private ImageView imageView;
    private int imagePx;


    public ShowChooseAdapter(Context context, List<PhotoData> mData, int imagePx) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mData = mData;
        this.imagePx = imagePx;
    }

    @Override
    public int getCount() {
        // Fewer than nine photos adds one extra cell for the add tile, so 3 photos give 4 cells.
        // Nine or more give exactly 9 cells and no add tile.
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
        // convertView is ignored, so every call inflates a new cell.
        View view = inflater.inflate(R.layout.item_publish_crowdfunding, parent, false);
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imagePx;
        lp.height = imagePx;
        imageView.setLayoutParams(lp);
        PhotoData photoData;
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        // The last cell is the add tile only while the list holds fewer than nine photos. With
        // exactly nine, position 8 is a real photo and loads like the others.
        if (position == getCount() - 1) {
            imageView.setVisibility(View.VISIBLE);
            if (mData.size() != PHOTO_MAX_COUNT) {
                imageView.setImageResource(R.drawable.photo_add);
            } else {
                photoData = mData.get(position);
                Uri data = photoData.uri;
                String uri = data.toString();
                GlideUtils.getInstance().setImg(context, uri, imageView);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            photoData = mData.get(position);
            Uri data = photoData.uri;
            String uri = data.toString();
            GlideUtils.getInstance().setImg(context, uri, imageView);
        }
        return view;
    }

}
