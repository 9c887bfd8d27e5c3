/*
 * Picks the app's own storage directory, external when mounted, else internal, and creates it if
 * absent.
 */
package com.cymelio.passenger.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录。
 */
public class FileUtils {

    /**
     * 应用自己的存储根目录：外部存储可用时为外部存储上的应用目录（getExternalFilesDir），
     * 否则为内部存储的 files 目录。目录不存在时创建。
     */
    public static File getAbosoluteDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can still return null, which also falls back to internal files.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
