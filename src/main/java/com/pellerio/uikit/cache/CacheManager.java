/*
 * Works out how much disk space the app's cached and downloaded files take and empties those
 * folders, using a CacheManager instance whose constructor resolves three folders: the external
 * cache folder, the "pelleRio" folder path and the external files folder. The inner tasks are
 * non-static, so they read these fields and need an instance to be created from. CalculateTask
 * adds up the folders with the recursive size helpers and turns the byte count into a short text
 * such as "2.50M" for getCacheSize. ClearTask recursively deletes the contents of the same three
 * folders and then drops Glide's in-memory image cache.
 */
package com.pellerio.uikit.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.pellerio.global.AppApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures and clears the app's cache and file folders, including the "pelleRio" folder at the
 * storage root.
 */
public class CacheManager {
    private String filesDir;
    /**
     * Both fields are set when the object is built; on Android getExternalCacheDir can return null
     * when shared storage is unavailable, which is why CalculateTask checks for null.
     */
    private File externalCache = AppApplication.getInstance().getExternalCacheDir();
    private File cache = AppApplication.getInstance().getCacheDir();
    private File externalFilesDir;

    public CacheManager() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The trailing slash does no harm, because getPathSize trims the path and java.io.File
            // ignores a trailing separator.
            filesDir = Environment.getExternalStorageDirectory().getPath() + "/pelleRio/";
        } else {
            // When storage is not mounted, this root-relative path usually does not exist, so
            // getPathSize returns 0 for it.
            filesDir = "/pelleRio/";
        }

        externalFilesDir = AppApplication.getInstance().getExternalFilesDir(null);
    }

    public static boolean deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    // The result of delete() is ignored, so a file that cannot be removed is
                    // skipped silently.
                    file.delete();
                } else if (file.isDirectory()) {
                    // A directory is emptied by recursing into each child, but the directory entry
                    // itself is not deleted, so the folder stays in place.
                    File files[] = file.listFiles();
                    // listFiles returns null on an I/O error, and this guard skips that case.
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteFile(files[i]);
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 for a null or empty path or a path that does not exist; otherwise returns a file's
     * length or a folder's recursive total.
     */
    private static long getPathSize(String filePath) {
        long pathLength = 0;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath.trim());
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    pathLength = getFileFolderTotalSize(file);
                } else if (file.isFile()) {
                    pathLength = file.length();
                }
            }
        }

        return pathLength;
    }

    private static long getFileFolderTotalSize(File fileDir) {
        long totalSize = 0;
        if (fileDir != null) {
            try {
                File[] fileList = fileDir.listFiles();
                if (fileList != null) {
                    for (int fileIndex = 0; fileIndex < fileList.length; fileIndex++) {
                        // Directories add their recursive total and anything else adds its own
                        // length, so nested files are counted once at any depth.
                        if (fileList[fileIndex].isDirectory()) {
                            totalSize += getFileFolderTotalSize(fileList[fileIndex]);
                        } else {
                            totalSize += fileList[fileIndex].length();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return totalSize;
    }

    private static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        // Only the MEDIA_MOUNTED state gives true; read-only media gives false even though it is
        // readable.
        return (mExternalStorageAvailable && mExternalStorageWriteable);
    }

    private static String formatFileSizeToString(long fileSize) {
        if (0 == fileSize) {
            return "0M";
        }

        String fileSizeString = "0M";
        DecimalFormat df = new DecimalFormat("#.00");
        // Anything under 1 KB is shown as "0M". For example, 1536 bytes gives 1536/1024 = 1.5,
        // which "#.00" formats as "1.50K", and 2621440 bytes gives "2.50M".
        if (fileSize < 1024) {
            fileSizeString = "0M";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public class CalculateTask extends AsyncHelper {

        String cacheSizeStr = null;

        @Override
        protected Void doInBackground(Void... params) {
            super.doInBackground(params);
            long cacheSize = 0;
            if (isExternalStorageAvailable() && null != cache && null != externalCache) {
                String cacheDir = cache.getAbsolutePath() + "/";
                String externalCaheDir = externalCache.getAbsolutePath() + "/";

                // The total starts from the external cache folder only.
                cacheSize = getPathSize(externalCaheDir);
            } else if (null != cache) {
            }

            // With storage mounted, the pelleRio folder and the external files folder are both
            // added; otherwise only the pelleRio path is tried.
            if (isExternalStorageAvailable() && null != filesDir && null != externalFilesDir) {
                String externalFilesDirPath = externalFilesDir.getAbsolutePath() + "/";
                cacheSize += (getPathSize(filesDir) + getPathSize(externalFilesDirPath));
            } else if (null != filesDir) {
                cacheSize += getPathSize(filesDir);
            }

            // The text is stored for getCacheSize, which returns null until this method has
            // finished.
            cacheSizeStr = formatFileSizeToString(cacheSize);
            return null;
        }

        public String getCacheSize() {
            return cacheSizeStr;
        }
    }

    public class ClearTask extends AsyncHelper {

        @Override
        protected Void doInBackground(Void... params) {
            super.doInBackground(params);
            // deleteFile accepts null, so a missing external folder is skipped here without a
            // check.
            deleteFile(externalCache);
            deleteFile(new File(filesDir));
            deleteFile(externalFilesDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Glide requires clearMemory to run on the main thread, so this call is kept out of
            // doInBackground.
            Glide.get(AppApplication.getInstance()).clearMemory();
            super.onPostExecute(aVoid);
        }
    }
}
