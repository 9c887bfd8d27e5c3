package com.cymelio.passenger.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

/** Shared by the Routes tests: logging in as the app does, and reading a code image back with ZXing. */
public final class RoutesTestSupport {
    private RoutesTestSupport() {
    }

    /** Logs 13800000001 in through the Login route (password AES-encrypted with HYDZ_AESKEY) and stores LOGINFO as the app does. */
    public static LoginInfo login() throws Exception {
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode", "{\"paramType\":\"HYDZ_AESKEY\",\"ccType\":\"\"}");
        String key = JsonParser.parseString(sysCode).getAsJsonObject().getAsJsonArray("Params").get(0)
                .getAsJsonObject().get("Value").getAsString();
        LoginInfo info = new LoginInfo();
        info.setPhone("13800000001");
        info.setCheckCode("");
        info.setPassword(AESUtil.encrypt("abc12345", key));
        String answer = HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info));
        info.setToken(JsonParser.parseString(answer).getAsJsonObject().get("Token").getAsString());
        info.setPassword("");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", info);
        return info;
    }

    /** The text of view id in row position of a list (laid out first, 1080 x 1920). */
    public static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The text of the QR code or barcode an image view shows. */
    public static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
