/*
 * Gives a ViewPager one ImageView per Uri, created when a page is built and removed when it is
 * destroyed. Views are not reused. Every page is rebuilt on each data change, so pages follow the
 * live list the adapter shares with its activity.
 */
package com.veldalin.gallery;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldalin.gallery.engine.LoadEngine;

import java.util.List;

/**
 * One full-screen ImageView per picture, loaded with the engine's detail mode. A tap on a picture
 * runs the given click listener.
 */
class ImagePagerAdapter extends PagerAdapter {
    private final List<Uri> mUris;
    private final LoadEngine mEngine;
    private final View.OnClickListener mOnClick;

    ImagePagerAdapter(List<Uri> uris, LoadEngine engine, View.OnClickListener onClick) {
        mUris = uris;
        mEngine = engine;
        mOnClick = onClick;
    }

    @Override
    public int getCount() {
        return mUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setOnClickListener(mOnClick);
        // The Uri is passed to the engine as its string form.
        mEngine.displayDetailItem(mUris.get(position).toString(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after a removal, so deleted pictures disappear at once.
     */
    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create
        // all pages, so no page keeps showing a removed Uri.
        return POSITION_NONE;
    }
}
