/*
 * Shows the details of one custom-route order: on each resume it requests the order by the id
 * passed in the launching intent, then fills the screen from the first ticket in the reply.
 * onCreate must run init() before onResume, because init creates the HttpRequestTask that onResume
 * registers on and getOrderInfo sends through. The reply comes back through OnHttpResponse, which
 * parses it into the shared order field and hands the order info to dealData. dealData sets the
 * status text and colour, stations, passenger, date, seat and price, draws a CODE_128 barcode and
 * a QR image from the ticket code, and wires the refund button to open CustomRouteRefundActivity
 * with the whole parsed order.
 */
package com.cymelio.passenger.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.telnetro.android.utils.JsonUtil
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.StringUtils
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BaseActivity
import com.mitavia.baselibrary.util.display.DensityUtils

import java.text.DecimalFormat

class ItineraryDetailsActivity : BaseActivity(), OnHttpResponseListener {
    private var mLoginInfo: LoginInfo? = null
    /**
     * Order id read from the intent extras in init and sent as oid on every order request.
     */
    private var oId: String? = null
    private var mHttpRequestTask: HttpRequestTask? = null
    /**
     * Last parsed reply, assigned before it is validated; the refund button passes this whole
     * result on, not only its order info.
     */
    private var order: GetCustomRouteOrderInfoResult? = null

    /**
     * 起始码
     */
    private val ORDER_NO_START = "460105"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_itinerary_details)
        ButterKnife.bind(this)
        initView()
        init()
    }

    override fun onResume() {
        super.onResume()
        // The listener is set and the order refetched on every resume, so coming back to this
        // screen reloads the ticket state; mHttpRequestTask is non-null here only because onCreate
        // already ran init.
        mHttpRequestTask!!.setOnHttpResponseListener(this)
        getOrderInfo()
    }

    private fun getOrderInfo() {
        showProgressDialog(resources.getString(R.string.loading))
        val getCustomRouteOrderInfo = GetCustomRouteOrderInfo()
        // Phone and token are set only when login info exists; with no login info they are left
        // unset on the request.
        mLoginInfo?.let {
            getCustomRouteOrderInfo.phone = mLoginInfo!!.phone
            getCustomRouteOrderInfo.token = mLoginInfo!!.token
        }
        // Only oid and time change from call to call; every other field is sent with the fixed
        // values below.
        getCustomRouteOrderInfo.sig = ""
        //订单id
        getCustomRouteOrderInfo.oid = oId
        getCustomRouteOrderInfo.time = Utils.getUTCTimeStr()
        getCustomRouteOrderInfo.speed = ""
        getCustomRouteOrderInfo.direction = 1
        getCustomRouteOrderInfo.lat = 0.0
        getCustomRouteOrderInfo.lng = 0.0
        getCustomRouteOrderInfo.address = ""
        mHttpRequestTask!!.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo)
    }

    /**
     * 初始化数据
     */
    fun init() {
        // Precondition: the intent must carry a LoginInfo under "loginfo" and an extras bundle,
        // since the cast to the non-null type and the !! on extras throw otherwise.
        if (intent != null) {
            mLoginInfo = intent.getSerializableExtra("loginfo") as LoginInfo
            val bundle = intent.extras
            oId = bundle!!.getString("oId")
        }
        mHttpRequestTask = HttpRequestTask()
    }

    /**
     * 初始化界面控件
     */
    fun initView() {
        setTitle(resources.getString(R.string.tripdetail_title))
        setLeftVisible(true)
        setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

    }

    override fun OnHttpResponse(UIRequestCode: RequestCode?, response: String?) {
        // The dialog is dismissed before any check, so error replies and rejected results also
        // close it.
        dismissProgressDialog()
        if (UIRequestCode == RequestCode.UI_REQUEST_ERROR) {
            //请求错误
            return
        }
        when (UIRequestCode) {
            //获取定制线路订单信息
            RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERINFO -> {
                // A null parse, a non-zero errNo, missing order info or an empty ticket list all
                // return here and leave the views as the layout defines them.
                order = JsonUtil.fromJson(response, GetCustomRouteOrderInfoResult::class.java) as GetCustomRouteOrderInfoResult?
                if (order == null || order!!.errNo != 0 || order!!.orderInfo == null || order!!.orderInfo.tickets == null || order!!.orderInfo.tickets.size == 0) {
                    return
                }
                dealData(order!!.orderInfo)
            }
        }
    }

    private fun dealData(orderInfo: GetCustomRouteOrderInfoResult.OrderInfo) {
        val tickets = orderInfo!!.tickets
        if (tickets == null || tickets.isEmpty())
            return

        // Only the first ticket is shown, even when the order holds several.
        val ticket = tickets[0]
        val tkState = ticket.tkState
        // The voucher block (number, barcode, QR) is shown only when the ticket code is non-empty
        // and tkState is 3 or lower; for example tkState 4 hides it even with a code present.
        if (ticket.tkCode == null || ticket.tkCode.length <= 0 || tkState > 3) {
            //隐藏二维码
            val ll_ticket_voucher = findViewById(R.id.ll_ticket_voucher) as LinearLayout
            ll_ticket_voucher.visibility = android.view.View.GONE
        } else {
            var tv_ticket_number = findViewById(R.id.tv_ticket_number) as TextView
            // The code is shown zero-padded behind the fixed prefix by getOrderNo.
            tv_ticket_number.text = getOrderNo(ticket.tkCode)
            val ll_ticket_voucher = findViewById(R.id.ll_ticket_voucher) as LinearLayout
            ll_ticket_voucher.visibility = android.view.View.VISIBLE
            //显示
            val iv_ticket_bar_code = findViewById(R.id.iv_ticket_bar_code) as ImageView
            var bar_code = createBarcode(ticket.tkCode)
            iv_ticket_bar_code.setImageBitmap(bar_code)
            val iv_ticket_qr_code = findViewById(R.id.iv_ticket_qr_code) as ImageView
            // The QR image is a 150dp square built from the same ticket code as the barcode.
            var qr_code = CodeUtils.createImage(
                    ticket.tkCode, DensityUtils.dp2px(150f), DensityUtils.dp2px(150f), null)
            iv_ticket_qr_code.setImageBitmap(qr_code)
        }

        // Status mapping: below 3 orange unchecked, 3 green checked, 4 red refunded, 5 red voided;
        // any other value leaves the status text as the layout sets it.
        if (tkState < 3) {
            var tv_ticket_info_ticket_status = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status.setTextColor(resources.getColor(R.color.orange))
            var tv_ticket_info_ticket_status2 = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status2.text = resources.getString(R.string.custom_route_uncheck)
        } else if (tkState == 3) {
            var tv_ticket_info_ticket_status = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status.setTextColor(resources.getColor(R.color.green))
            var tv_ticket_info_ticket_status2 = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status2.text = resources.getString(R.string.custom_route_have_check)
        } else if (tkState == 4) {
            var tv_ticket_info_ticket_status = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status.setTextColor(resources.getColor(R.color.bg_red))
            var tv_ticket_info_ticket_status2 = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status2.text = resources.getString(R.string.custom_route_refunded)
        } else if (tkState == 5) {
            var tv_ticket_info_ticket_status = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status.setTextColor(resources.getColor(R.color.bg_red))
            var tv_ticket_info_ticket_status2 = findViewById(R.id.tv_ticket_info_ticket_status) as TextView
            tv_ticket_info_ticket_status2.text = resources.getString(R.string.custom_route_voided)
        }

        //起始站和目标站
        var tv_ticket_info_start_name = findViewById(R.id.tv_ticket_info_start_name) as TextView
        tv_ticket_info_start_name.text = orderInfo!!.bStaName
        var tv_ticket_info_end_name = findViewById(R.id.tv_ticket_info_end_name) as TextView
        tv_ticket_info_end_name.text = orderInfo!!.eStaName

        // The refund bar appears only while tkState is below 3, matching the unchecked status
        // above.
        if (ticket!!.tkState < 3) {
            //退票
            val llTicketBottom = findViewById(R.id.ll_ticket_bottom) as LinearLayout
            llTicketBottom.visibility = View.VISIBLE
        } else {
            //退票
            val llTicketBottom = findViewById(R.id.ll_ticket_bottom) as LinearLayout
            llTicketBottom.visibility = View.GONE
        }

        val btRefund = findViewById(R.id.btRefund) as Button
        // The listener is attached on every reply, whether or not the refund bar is visible, and
        // sends the whole order under the key "ticket".
        btRefund.setOnClickListener {
            val intent = Intent(this@ItineraryDetailsActivity,
                    CustomRouteRefundActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ticket", order)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        if (orderInfo!!.psgers != null && orderInfo!!.psgers.size > 0) {
            // Only the first passenger is shown.
            val psg: GetCustomRouteOrderInfoResult.OrderInfo.Psgers? = orderInfo!!.psgers[0]

            val idNumber = if (psg != null) psg.identity else null
            // Masking keeps the first and last four characters around ten asterisks, e.g.
            // "110101199001011234" becomes "1101**********1234"; ids shorter than 4 show asterisks
            // only, and ids of 4 to 7 characters repeat overlapping digits, e.g. "12345" becomes
            // "1234**********2345".
            val idNumberStr = if (idNumber == null) "" else if (idNumber.length < 4) "**********"
                else idNumber.substring(0, 4) + "**********" + idNumber.substring(idNumber.length - 4)
            //姓名, 身份证号
            val tv_ticket_user_name = findViewById(R.id.tv_ticket_user_name) as TextView
            tv_ticket_user_name.text = "${psg!!.name}" + "(" + idNumberStr + ")"
            var tv_ticket_info_ticket = findViewById(R.id.tv_ticket_info_ticket) as TextView
            // The ticket type label is derived from the passenger's pType, not from the ticket.
            tv_ticket_info_ticket.text = Utils.getTicketName(this, psg!!.pType)
        }

        var tv_ticket_info_date_content = findViewById(R.id.tv_ticket_info_date_content) as TextView
        // Date, departure time and plate each fall back to the none string when null or empty.
        tv_ticket_info_date_content.text = if (ticket!!.date == null || ticket!!.date.length == 0)
            resources.getString(R.string.none) else ticket!!.date
        //发车时间
        var tv_ticket_info_send_time = findViewById(R.id.tv_ticket_info_send_time) as TextView
        tv_ticket_info_send_time.text = if (ticket!!.fTime == null || ticket!!.fTime.length == 0)
            resources.getString(R.string.none) else ticket!!.fTime
        //车牌号
        var tv_ticket_info_license_plate = findViewById(R.id.tv_ticket_info_license_plate) as TextView
        tv_ticket_info_license_plate.text = if (orderInfo!!.carNo == null || orderInfo!!.carNo.length == 0)
            resources.getString(R.string.none) else orderInfo!!.carNo
        //座位
        if (ticket!!.seatNo == null || ticket!!.seatNo.length <= 0
                || ticket!!.seatNo.contains("座位")) {
            // Reached when seatNo is null, empty or contains 座位; all three cases show the none
            // string instead of a seat.
            var tv_ticket_info_seat = findViewById(R.id.tv_ticket_info_seat) as TextView
            tv_ticket_info_seat.text = resources.getString(R.string.none)
        } else {
            var tv_ticket_info_seat = findViewById(R.id.tv_ticket_info_seat) as TextView
            tv_ticket_info_seat.text = ticket!!.seatNo
        }
        //价格
        if (ticket!!.ticPrice == null || ticket!!.ticPrice.length <= 0) {
            //价格
            var tv_ticket_ticket_price = findViewById(R.id.tv_ticket_ticket_price) as TextView
            tv_ticket_ticket_price.text = resources.getString(R.string.none)
        } else {
            // The price string is parsed as a double and shown with two decimals, e.g. "12.5"
            // becomes "12.50" and "8" becomes "8.00"; it must be numeric.
            val df = DecimalFormat("#0.00")
            //价格
            var tv_ticket_ticket_price = findViewById(R.id.tv_ticket_ticket_price) as TextView
            tv_ticket_ticket_price.text = df.format(ticket!!.ticPrice.toDouble())
        }
    }

    /**
     * 生成条形码
     */
    private fun createBarcode(content: String): Bitmap? {
        try {
            // The writer is asked for a 200dp by 60dp CODE_128 matrix, which is copied into a
            // bitmap of the matrix's own width and height.
            val bitMatrix = MultiFormatWriter().encode(content,
                    BarcodeFormat.CODE_128, DensityUtils.dp2px(200f), DensityUtils.dp2px(60f))
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            // Pixels are stored row by row, so with width 300 the module at x 5, y 2 lands at
            // index 2 * 300 + 5 = 605.
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (bitMatrix.get(j, i)) {
                        // Set modules become opaque black (0xFF000000) and unset ones opaque white
                        // (0xFFFFFFFF) in ARGB_8888.
                        pixels[i * width + j] = -0x1000000
                    } else {
                        pixels[i * width + j] = -0x1
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        // Reached only after a WriterException; the caller then passes null to setImageBitmap and
        // the barcode view shows no image.
        return null
    }

    /**
     * 返回22位订单号
     */
    private fun getOrderNo(code: String?): String {
        if (code == null || StringUtils.isEmpty(code)) {
            return ORDER_NO_START + "000000000000"
        } else {
            var voucherCode = ""
            voucherCode += ORDER_NO_START

            // Zeros fill the gap between the six-character prefix and the code so the result is 22
            // characters, e.g. a 5-character code gives 22 - 6 - 5 = 11 zeros; a code longer than
            // 16 makes count negative, the loop runs zero times and the result is longer than 22.
            val count = 22 - ORDER_NO_START.length - code.length
            for (i in 0 until count)
                voucherCode += "0"
            voucherCode += code
            return voucherCode
        }
    }
}
