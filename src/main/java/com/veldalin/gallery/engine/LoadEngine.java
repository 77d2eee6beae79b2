/*
 * Contract for a parcelable image loading engine: it shows images by download path in ImageViews,
 * optionally notifying an ImageLoadingListener, has a separate call for detail views and reacts to
 * grid scrolling.
 */
package com.veldalin.gallery.engine;

import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

public interface LoadEngine extends Parcelable {
    static final String INITIALIZE_ENGINE_ERROR = "initialize error,image load engine can not be null";

    void scrolling(GridView gridView);

    void displayImage(String imageDownLoadPath, ImageView imageView);

    void displayDetailItem(String imageDownLoadPath, ImageView imageView);

    void displayImage(String imageDownLoadPath, ImageView imageView, ImageLoadingListener listener);

}
