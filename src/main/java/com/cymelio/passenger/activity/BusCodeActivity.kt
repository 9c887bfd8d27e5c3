/*
 * Shows the passenger's boarding QR code, built from the "qrCode" intent extra with the app icon
 * as its logo. The code is drawn only when a LoginInfo is stored under "LOGINFO". While the screen
 * is in front, onResume forces window brightness to full, and onPause restores the value read in
 * onCreate. setLight takes a 0–255 scale and converts it to the 0–1 window value.
 */
package com.cymelio.passenger.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.UiUtils
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.util.display.DensityUtils
import kotlinx.android.synthetic.main.activity_bus_code.*

/**
 *    desc   : 乘客乘车二维码
 */
class BusCodeActivity : BackableBaseActivity() {

    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    private var mLoginInfo: LoginInfo? = null
    // Window brightness read before any change. It is often -1, meaning no override, so the system
    // setting applies.
    private var defLight: Float = 0.toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_code)
        setTitle("我的二维码")
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mLoginInfo = mSharedPreferencesUtil?.getObjectWithGson("LOGINFO", LoginInfo::class.java)
        defLight = getLight(this)
        initQRCode(savedInstanceState)
    }

    private fun initQRCode(savedInstanceState: Bundle?) {
        // Without stored login info no code is drawn, even if the extra is present.
        if (mLoginInfo == null) {
            return
        }
        val stringExtra: String? = intent.getStringExtra("qrCode")
        stringExtra?.let {
            val logo: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            // The code is 190dp square. If the bitmap is null, the image view is hidden instead.
            val bitmap: Bitmap? = CodeUtils.createImage(it, DensityUtils.dp2px(190f),
                    DensityUtils.dp2px(190f), logo)
            bitmap?.let {
                UiUtils.setVisible(ivBusCode)
                ivBusCode.setImageBitmap(bitmap)
            } ?: UiUtils.setGone(ivBusCode)
        }
    }

    override fun onResume() {
        super.onResume()
        setLight(this, 255f)
    }

    override fun onPause() {
        super.onPause()
        // Multiplying by 255 cancels setLight's division, so the saved value comes back exactly:
        // -1 becomes -255, then -1 again.
        setLight(this, defLight * 255f)
    }

    /**
     * 获取屏幕亮度
     */
    private fun getLight(activity: Activity): Float {
        val window: Window = activity.window
        val layoutParams: WindowManager.LayoutParams = window.attributes
        return layoutParams.screenBrightness
    }

    /**
     * 设置屏幕亮度
     */
    private fun setLight(context: Activity, brightness: Float) {
        val window: Window = context.window
        val layoutParams: WindowManager.LayoutParams = window.attributes
        // Maps 0–255 onto 0–1, so 255 gives 1.0, which is full brightness.
        layoutParams.screenBrightness = brightness * (1f / 255f)
        // The attributes must be assigned back to the window for the change to take effect.
        context.window.attributes = layoutParams
    }

}
