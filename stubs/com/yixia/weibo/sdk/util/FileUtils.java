// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.util.FileUtils): the file helpers the video engine uses.
package com.yixia.weibo.sdk.util;

import java.io.File;

/**
 * Joins path parts, checks that a path exists, and deletes single files or whole directory trees.
 */
public class FileUtils {

    public static String concatPath(String... parts) {
        File file = new File(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            file = new File(file, parts[i]);
        }
        return file.getPath();
    }

    public static boolean checkFile(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
