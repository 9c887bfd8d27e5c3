/*
 * Supplies the picture directory for camera and crop output, created on demand under the FileUtils
 * base directory, and the package name used as the FileProvider authority.
 */
package com.cymelio.passenger.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 头像拍照/裁剪用到的目录与 FileProvider 授权名。
 */
public class PictureUtil {

    /**
     * 存放拍照、裁剪图片的目录：应用存储根目录下的 Pictures 子目录（不存在时创建）。
     */
    public static File getMyPetRootDirectory(Context context) {
        File dir = new File(FileUtils.getAbosoluteDir(context), Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * FileProvider 的 authority，即应用包名；清单里的 provider 须使用同一个 authority。
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
