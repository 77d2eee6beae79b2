/*
 * Contract for a pull-to-zoom view: access to its header, zoom view and root of type T, plus its
 * behavior flags.
 */
package com.veldalin.pellerio.view.pullzoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    T getPullRootView();

    View getZoomView();

    void handleStyledAttributes(TypedArray a);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();
}
