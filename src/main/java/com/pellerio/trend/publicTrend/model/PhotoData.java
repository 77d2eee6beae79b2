/*
 * Holds one chosen photo's URI, taken as given or built from a file; a null file leaves the URI as
 * Uri.EMPTY.
 */
package com.pellerio.trend.publicTrend.model;

import android.net.Uri;

import java.io.File;

/**发布众筹时选择照片的数据区域*/
public class PhotoData {
    public Uri uri = Uri.EMPTY;
    public PhotoData(Uri uri) {
        this.uri = uri;
    }
    public PhotoData(File file) {
        if (file != null) {
            uri = Uri.fromFile(file);
        }
    }
}
