/*
 * Reuses the custom route order detail screen with its own layout and, for the ticket whose code
 * is shown, also draws a CODE 128 barcode. The parent calls getLayoutId from onCreate and
 * showTicketCode from showOrder, so both overrides run inside the parent's flow.
 */
package com.cymelio.passenger.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.cymelio.passenger.R;
import com.mitavia.baselibrary.util.display.DensityUtils;

/**
 * 通用版自定义路线订单详情：与 CustomRouteOrderDetailActivity 相同，未检车票另外显示条形码（CODE 128）。
 */
public class CommCustomRouteOrderDetailActivity extends CustomRouteOrderDetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_custom_route_order_detail;
    }

    @Override
    protected void showTicketCode(String code) {
        // The parent fills the QR image first. The layout must contain ivBarCode, or findViewById
        // returns null here.
        super.showTicketCode(code);
        ((ImageView) findViewById(R.id.ivBarCode)).setImageBitmap(createBarcode(code));
    }

    /** 条形码，黑条白底；无法编码时为 null */
    private Bitmap createBarcode(String content) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
                    DensityUtils.dp2px(240f), DensityUtils.dp2px(60f));
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row. With width 300, module (5, 2) lands at index
                    // 605, and it is black where the matrix bit is set.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
