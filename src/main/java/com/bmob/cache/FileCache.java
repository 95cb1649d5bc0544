/*
 * Wraps one cache directory. It can report the directory's path and total size, clear its
 * contents, and create Thumbnail and Download subdirectories on first use.
 */
package com.bmob.cache;

import java.io.File;

public final class FileCache {
    private File cacheDir;

    public FileCache(File file) {
        cacheDir = file;
    }

    public final String getCacheDirPath() {
        return this.cacheDir.getAbsolutePath();
    }

    /**
     * Deletes the contents but keeps the cache directory itself. A missing or unreadable directory
     * makes listFiles return null, and nothing happens.
     */
    public final void clearCache() {

        File[] files = cacheDir.listFiles();
        if (null != files && files.length > 0) {
            for (File f : files) {
                deleteRecursive(f);
            }
        }
    }

    private void deleteRecursive(File fileOrDirectory) {
        // A non-empty directory has each child removed after recursing into it, but the directory
        // itself is not deleted in this branch. Top-level subdirectories therefore remain as empty
        // folders after clearCache.
        if (!fileOrDirectory.isFile() && fileOrDirectory.list().length != 0) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                child.delete();
            }
        } else {
            fileOrDirectory.delete();
        }
    }

    // //////////////////////// 缩略图路径 ///////////////////////////////
    public final String getCacheThumbnailDir() {
        File file = new File(cacheDir, "Thumbnail");
        // mkdir creates only the last level and its result is ignored. The path is returned even
        // if creation failed.
        if (!file.exists())
            file.mkdir();
        return file.getAbsolutePath();
    }

    public final File getThumbnail(String name) {
        File file = new File(getCacheThumbnailDir());
        // The thumbnail file is not created. This only builds its path inside the Thumbnail
        // directory.
        return new File(file, name);
    }

    // ///////////////////// 下载文件路径 //////////////////////////////////////////
    public final String getDownloadDirectory() {
        File file = new File(cacheDir, "Download");
        if (!file.exists())
            file.mkdir();
        return file.getAbsolutePath();
    }

    public final long getCacheSize() {
        long cacheSize = 0;
        try {
            // Any failure while measuring is swallowed, and the size is reported as 0.
            cacheSize = cn.bmob.v3.support.util.DataUtils.getFolderSize(cacheDir);
        } catch (Exception e) {
        }
        return cacheSize;
    }

}
