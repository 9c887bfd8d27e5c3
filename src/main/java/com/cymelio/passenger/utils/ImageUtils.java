/*
 * Writes a Bitmap to a file as JPEG and encodes a Bitmap to PNG bytes in memory. The two methods
 * are independent and keep no state. Only bmpToByteArray can recycle the Bitmap it is given.
 */
package com.cymelio.passenger.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与转换。
 */
public class ImageUtils {

    /**
     * 把图片以 JPEG 写入 filePath（父目录不存在时创建）。
     *
     * @param quality JPEG 质量 0-100
     * @return 是否写成功；bitmap 为 null 时不写，返回 false
     */
    public static boolean saveImageToSD(String filePath, Bitmap bitmap, int quality) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        // Missing parent directories are created first. Without them FileOutputStream throws
        // FileNotFoundException, which is an IOException and is reported here as false.
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed even after a failure. A close error is only logged and does not
            // change the result already chosen.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片转 PNG 字节（如微信分享的缩略图）。
     *
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encoding must come before recycle, because a recycled bitmap can no longer be
        // compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
