/*
 * Implements LoadEngine with Glide. Thumbnails are cropped to fill their view, while detail images
 * and listener loads fit inside theirs. The optional listener is called when a load starts and
 * when it ends. A grid scroll listener pauses all Glide requests for the grid's context during a
 * fling and resumes them in any other scroll state. With no fields, the Parcelable methods write
 * nothing and read nothing, so an engine can pass through intent extras.
 */
package com.veldalin.gallery.engine;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * LoadEngine on Glide. It holds no state, so it parcels to nothing.
 */
public class GlideEngine implements LoadEngine {

    public GlideEngine() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    protected GlideEngine(Parcel in) {
    }

    /**
     * Pauses Glide while the grid flings and resumes it when the grid slows down or stops.
     */
    @Override
    public void scrolling(GridView gridView) {
        // setOnScrollListener replaces any listener the grid already had.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling pauses requests; touch scrolling and idle both resume them, so
                // thumbnails load again as soon as a fling ends.
                if (scrollState == SCROLL_STATE_FLING) {
                    Glide.with(view.getContext()).pauseRequests();
                } else {
                    Glide.with(view.getContext()).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 缩略图：裁剪填满
     */
    @Override
    public void displayImage(String imageDownLoadPath, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(imageDownLoadPath)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 大图：完整显示
     */
    @Override
    public void displayDetailItem(String imageDownLoadPath, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(imageDownLoadPath)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void displayImage(final String imageDownLoadPath, final ImageView imageView, final ImageLoadingListener listener) {
        if (listener != null) {
            // onLoadingStarted runs at once, before the request is built.
            listener.onLoadingStarted(imageDownLoadPath, imageView);
        }
        Glide.with(imageView.getContext())
                .load(imageDownLoadPath)
                .asBitmap()
                .fitCenter()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingFailed(imageDownLoadPath, imageView);
                        }
                        // Returning false leaves failure handling to Glide for the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingComplete(imageDownLoadPath, imageView, resource);
                        }
                        // Returning false lets Glide still set the bitmap into the ImageView after
                        // the listener runs.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Parcelable needs this CREATOR so that getParcelableExtra can rebuild the engine; each read
     * gives a fresh instance.
     */
    public static final Creator<GlideEngine> CREATOR = new Creator<GlideEngine>() {
        @Override
        public GlideEngine createFromParcel(Parcel source) {
            return new GlideEngine(source);
        }

        @Override
        public GlideEngine[] newArray(int size) {
            return new GlideEngine[size];
        }
    };
}
