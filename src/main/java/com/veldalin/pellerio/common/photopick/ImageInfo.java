package com.veldalin.pellerio.common.photopick;

import java.io.File;
import java.io.Serializable;

public class ImageInfo implements Serializable {
    private static final String prefix = "file://";
    public long photoId;
    public String path;
    public int width;
    public int height;

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    public static String pathAddPreFix(String path) {
        if (path.startsWith(prefix)) {
            return path;
        } else {
            return prefix + path;
        }
    }

    public static boolean isLocalFile(String srcPath) {
        return srcPath.startsWith(prefix);
    }

    public static File getLocalFile(String pathSrc) {
        if (isLocalFile(pathSrc)) {
            pathSrc = pathSrc.substring(prefix.length(), pathSrc.length());
        }
        return new File(pathSrc);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        if (path != null ? !path.equals(imageInfo.path) : imageInfo.path != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit photoId into an int by XORing its high and low 32-bit halves.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
