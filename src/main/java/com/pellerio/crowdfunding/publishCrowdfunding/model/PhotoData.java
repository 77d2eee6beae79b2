/*
 * Wraps one added picture's Uri, taken directly or from a File; a null File keeps Uri.EMPTY
 * instead of null.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.model;

import android.net.Uri;

import java.io.File;

/**
 * 存储 添加的 图片地址
 */
public class PhotoData {
    public Uri uri = Uri.EMPTY;

    public PhotoData(Uri uri) {
        this.uri = uri;
    }
    // 文件为空时保留 Uri.EMPTY
    public PhotoData(File file){
        if (file != null) {
            this.uri = Uri.fromFile(file);
        }
    }

}
