/*
 * Answers file-system questions: volume sizes through StatFs, a file's URI, the path behind a URI
 * and a path's last segment.
 */
package com.github.commons.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {
    public static long getTotalSpace(String path) {
        StatFs stat = new StatFs(path);
        // Blocks times block size, e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getFreeSpace(String path) {
        StatFs stat = new StatFs(path);
        // Counts only the blocks available to the app.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static Uri toUri(File file, Context context) {
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a file or media-store URI.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A file URI carries the path itself. Other URIs are looked up in the media store's DATA
        // column, and no row throws.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        }
        throw new IllegalArgumentException("no file for " + uri);
    }

    /**
     * The last segment of a path.
     */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1, so the whole path comes back; "a/b.jpg" gives
        // "b.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
