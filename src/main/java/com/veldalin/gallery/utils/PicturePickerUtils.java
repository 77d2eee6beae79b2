/*
 * Reads the picked image URIs out of the result Intent from ImageSelectActivity.
 */
package com.veldalin.gallery.utils;

import android.content.Intent;
import android.net.Uri;

import com.veldalin.gallery.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

public final class PicturePickerUtils {

    private PicturePickerUtils() {
    }

    /**
     * 选择结果：ImageSelectActivity 返回的全部图片，按选中顺序；没有结果时为空列表
     */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data == null ? null
                : data.<Uri>getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
        // A null Intent and a missing extra both give a new empty list, so callers never get null.
        return uris == null ? new ArrayList<Uri>() : uris;
    }
}
