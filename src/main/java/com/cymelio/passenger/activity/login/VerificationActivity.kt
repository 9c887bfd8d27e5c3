/*
 * Runs the second step of a phone login. The user types a four-digit SMS code and taps next, and
 * the activity builds a LoginInfo from the saved location, device details and that code, then
 * sends it through HttpRequestTask. Replies come back through OnHttpResponse, chosen by
 * RequestCode. A successful SMS request starts a one-second Timer, whose ticks reach a main-thread
 * Handler that redraws the countdown label. A successful login saves and posts the login data over
 * EventBus, closes the earlier login screens and opens SetPasswordActivity.
 */
package com.cymelio.passenger.activity.login

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.telnetro.android.application.AppManager
import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.StringUtil
import com.telnetro.android.utils.UiUtils
import com.cymelio.passenger.Api
import com.cymelio.passenger.R
import com.cymelio.passenger.app.Application
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.GetSysCode
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.bean.resultbean.LoginInfoResult
import com.cymelio.passenger.constant.Common
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.event.ClientIdEvent
import com.cymelio.passenger.event.CountEvent
import com.cymelio.passenger.event.LoginSuccess
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.SmsTimeUtils
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.maplibrary.base.task.bean.PositionEntity
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_verification.*
import org.greenrobot.eventbus.EventBus

/**
 * 输入验证码界面
 */
class VerificationActivity : BackableBaseActivity(), OnHttpResponseListener {

    /**
     * Created in init and replaced in getSysCode; onResume attaches this activity to whichever
     * instance it currently holds.
     */
    private var mHttpRequestTask: HttpRequestTask? = null
    private var mTimer: Timer? = null
    private var timerTask: TimerTask? = null
    private var countEvent: CountEvent? = null
    private var diff_time: Long = 0
    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    /**
     * Seconds left on the countdown. The Timer thread lowers it and the main thread reads it in
     * updateTextView; onDestroy also reports it.
     */
    private var count = 60
    /**
     * Rebuilt on every tap of btnNext; the token is added only after a successful login, before
     * the object is saved and posted.
     */
    private var mLoginInfo: LoginInfo? = null
    private var phone: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)
        setTitle(intent.getStringExtra("title"))
        init()
    }

    override fun onResume() {
        super.onResume()
        // Sets the listener again each time the screen returns to the foreground, so replies keep
        // arriving in OnHttpResponse.
        mHttpRequestTask!!.setOnHttpResponseListener(this)
    }

    override fun onDestroy() {
        //把时间次数
        val countEvent = CountEvent()
        countEvent.count = count
        countEvent.time = System.currentTimeMillis()
        EventBus.getDefault().postSticky(countEvent)
        stopTimer()
        super.onDestroy()
    }

    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        // Runs for every reply, including the network-error case, so the progress dialog never
        // stays open.
        dismissProgressDialog()


        when (statusCode) {
            RequestCode.UI_REQUEST_SMS//获取验证码
            -> {

                LoggerUtil.LogI("验证码:" + response)
                val baseResultBean = JsonUtil.fromJson(response, GetSmsCodeResult::class.java) as GetSmsCodeResult
                // Error 240 shows the forbidden-phone text and returns without starting a
                // countdown.
                if (baseResultBean.errNo == 240) {
                    UiUtils.show(this, resources.getString(R.string.phone_forbidden))
                    return
                }
                // On success the 60-second countdown starts before any message is checked, so it
                // runs even when the server also sends errMsg.
                if (baseResultBean.errNo == 0) {
                    startTimer(60)

                    if (!StringUtil.isEmptyString(baseResultBean.errMsg)) {

                        UiUtils.show(this, baseResultBean.errMsg)
                        return
                    }
                    UiUtils.show(this, resources.getString(R.string.getsms_success))
                } else {

                    // For any other code the server's errMsg is preferred, and the generic retry
                    // text is shown only when errMsg is empty.
                    if (!StringUtil.isEmptyString(baseResultBean.errMsg)) {

                        UiUtils.show(this, baseResultBean.errMsg)
                        return
                    }

                    UiUtils.show(this, resources.getString(R.string.getsms_again))
                }

            }
            RequestCode.UI_REQUEST_LOGIN//登录
            -> {
                // 响应中含有token，不写入日志
                LoggerUtil.LogI("验证码登录")
                val baseResultBean = JsonUtil.fromJson(response, LoginInfoResult::class.java) as LoginInfoResult
                if (baseResultBean.errNo == 240) {
                    UiUtils.show(this, resources.getString(R.string.phone_forbidden))
                    return
                }
                // Error 3 only shows the server message and keeps the screen open for another try.
                if (baseResultBean.errNo == 3) {

                    if (!StringUtil.isEmptyString(baseResultBean.msg)) {
                        UiUtils.show(this, baseResultBean.msg)
                    }

                } else if (baseResultBean.errNo == 0) {

                    if (!StringUtil.isEmptyString(baseResultBean.msg)) {

                        UiUtils.show(this, baseResultBean.msg)
                    }

                    // The token must be copied in first, because getSysCode reads mLoginInfo.token
                    // and the object is saved under "LOGINFO" right after.
                    mLoginInfo!!.token = baseResultBean.token
                    // The system-code request is sent only when a sticky ClientIdEvent exists; its
                    // clientId is passed on as the device token.
                    if (EventBus.getDefault().getStickyEvent(ClientIdEvent::class.java) != null) {
                        val clientIdEvent = EventBus.getDefault().getStickyEvent(ClientIdEvent::class.java)
                        val clientId = clientIdEvent.clientId
                        getSysCode(clientId)
                    }
                    val event = LoginSuccess()
                    event.success = true
                    EventBus.getDefault().postSticky(event)
                    mSharedPreferencesUtil!!.putObjectWithGson("LOGINFO", mLoginInfo)
                    EventBus.getDefault().postSticky(mLoginInfo)
                    stopTimer()
                    // Closes LoginActivity and PasswordActivity if AppManager still tracks them,
                    // before SetPasswordActivity opens.
                    finishiActivity()
                    setResult(Activity.RESULT_OK)
                    startActivity(SetPasswordActivity::class.java)
                    finish()
                } else {
                    if (!StringUtil.isEmptyString(baseResultBean.msg)) {
                        UiUtils.show(this, baseResultBean.msg)
                        return
                    }
                    UiUtils.show(this, getString(R.string.login_failed))
                }
            }
            RequestCode.UI_REQUEST_ERROR ->

                //暂无网络
                return

        }


    }

    /**
     * 获取验证码
     */
    private fun getSms() {
        //读取语言设置
        val locale = EventBus.getDefault().getStickyEvent(Locale::class.java)

        // The language comes from a sticky Locale event; if none was posted, getStickyEvent
        // returns null and that null is passed to getLanguageString.
        mHttpRequestTask!!.requestSmsCode(phone,
                      Utils.getLanguageString(locale),  0)
    }

    /**
     * Each screen is first looked up by its full class name and then fetched as an instance; the
     * null check covers a lookup that finds nothing.
     */
    private fun finishiActivity() {
        // 登录界面
        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.login.LoginActivity")) {
            val loginActivity2 = AppManager.getAppManager().getActivity(LoginActivity::class.java)
            if (loginActivity2 != null) {
                AppManager.getAppManager().finishActivity(loginActivity2)
            }
        }
        // 密码登录界面
        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.login.PasswordActivity")) {

            val passwordActivity = AppManager.getAppManager().getActivity(PasswordActivity::class.java)
            if (passwordActivity != null) {
                AppManager.getAppManager().finishActivity(passwordActivity)
            }
        }
    }

    private fun init() {
        // FLAG_SECURE blocks screenshots of this screen and hides its contents in the recent-apps
        // view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        phone = intent.getStringExtra("phone")

        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mHttpRequestTask = HttpRequestTask()
        mHttpRequestTask!!.setOnHttpResponseListener(this)
        // Stays disabled until the TextWatcher below sees exactly four characters.
        btnNext.isEnabled = false
        btnNext.setOnClickListener(View.OnClickListener {
            showProgressDialog(resources.getString(R.string.login_ing))
            mLoginInfo = LoginInfo()
            //读取本地保存位置信息

            val postionEntity = mSharedPreferencesUtil!!.getObjectWithGson("locaioninfo", PositionEntity::class.java) as PositionEntity?
            if (postionEntity == null) {
                // With no saved location under "locaioninfo", the request sends coordinates 0.0,
                // 0.0 and an empty address.
                mLoginInfo!!.lat=0.0
                mLoginInfo!!.lng=0.0
                mLoginInfo!!.address=""
            } else {
                // A saved PositionEntity supplies the coordinates, and its snippet is used as the
                // address.
                mLoginInfo!!.lat=postionEntity.latitue
                mLoginInfo!!.lng=postionEntity.longitude
                mLoginInfo!!.address=postionEntity.getSnippet()
            }

            mLoginInfo!!.phone=phone
            mLoginInfo!!.appVersion=Utils.getAppVersionName(this@VerificationActivity)

            mLoginInfo!!.os=Build.VERSION.RELEASE
            mLoginInfo!!.brand=Build.MODEL
            mLoginInfo!!.uuid=Utils.getUniquePsuedoID()
            mLoginInfo!!.imei=Utils.getIMEI(this@VerificationActivity)
            mLoginInfo!!.imsi=Utils.getIMSI(this@VerificationActivity)
            mLoginInfo!!.mac=Utils.getMacAddr()
            mLoginInfo!!.networkType=Utils.getCurrentNetType(this@VerificationActivity)
            // Code login: the typed code is sent, and password goes as an empty string.
            mLoginInfo!!.checkCode=etIdcode.text.toString()
            mLoginInfo!!.password=""
            // Appending "" turns the numeric map type into a String.
            mLoginInfo!!.mapType= Common.mapType.toString() + ""
            mLoginInfo!!.model="2"
            mLoginInfo!!.optCode=Api.OptCode
            mLoginInfo!!.time=Utils.getUTCTimeStr()

            Utils.hideKeyBoard(this@VerificationActivity)
            // The reply returns through OnHttpResponse as UI_REQUEST_LOGIN.
            mHttpRequestTask!!.requestLogin(mLoginInfo!!)
        })

        //倒计时
        tvTime.setOnClickListener {
            SmsTimeUtils.check(1, false)
            // Tapping the countdown label asks for a new code; startTimer disables the label, so a
            // tap only works when no countdown is running.
            getSms()
        }

        etIdcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only an exact length of 4 enables the button: "123" and "12345" both leave it
                // disabled.
                if (etIdcode.text.toString().length == 4) {
                    btnNext.isEnabled = true
                    btnNext.setBackgroundResource(R.drawable.opinion_submit_selector)

                } else {
                    btnNext.isEnabled = false
                    btnNext.setBackgroundResource(R.drawable.baselibrary_button_no_click)

                }
            }
        })

    }

    /**
     * If a timer already exists, nothing happens, so a repeated success neither resets count nor
     * adds a second timer.
     */
    private fun startTimer(count: Int) {
        tvTime.isEnabled = false
        if (mTimer == null) {
            this.count = count
            mTimer = Timer()
            timerTask = object : TimerTask() {

                override fun run() {
                    // Runs on the Timer's background thread: it lowers count and hands the redraw
                    // to mHandler on the main thread.
                    val message = Message.obtain(mHandler, UPDATE_TEXTVIEW)
                    this@VerificationActivity.count--
                    mHandler.sendMessage(message)
                }
            }
            // A delay of 0 makes the first tick run at once. Starting from 60, the label shows 59
            // right away; after 60 ticks count reaches 0 and updateTextView stops the timer.
            mTimer!!.schedule(timerTask, 0, 1000)
        }
    }

    /**
     * The null-safe calls let this run when no timer exists, for example from onDestroy after the
     * login path has already stopped it.
     */
    private fun stopTimer() {
        tvTime.isEnabled = true
        timerTask?.cancel()
        timerTask = null
        mTimer?.cancel()
        mTimer = null
    }


    /**
     * A Handler built without a Looper binds to the thread that creates it; here that is the
     * thread constructing the activity.
     */
    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_TEXTVIEW -> updateTextView()
            }
        }

    }

    /**
     * 更新倒计时文字，倒计时结束时停止计时
     */
    private fun updateTextView() {
        // At zero or below, the timer stops and the label drops the number, so it can be tapped
        // again.
        if (count <= 0) {
            stopTimer()
            tvTime.text = resources.getString(R.string.code_retry)
            return
        }
        // %02d pads the number, so a count of 5 shows as "(05)".
        tvTime.text = String.format("%s(%02d)", resources.getString(R.string.code_retry), count)
    }


    /**
     * 请求公共参数接口
     */
    private fun getSysCode(deviceToken: String) {

        // A fresh HttpRequestTask is used for this request.
        mHttpRequestTask = HttpRequestTask()

        val getSysCode = GetSysCode()
        getSysCode.userType=1
        // Without a LoginInfo, userID and token are sent as empty strings.
        if (mLoginInfo != null) {
            getSysCode.userID=mLoginInfo!!.phone
            getSysCode.token=mLoginInfo!!.token
        } else {
            getSysCode.userID=""
            getSysCode.token=""
        }
        getSysCode.deviceToken=deviceToken

        getSysCode.sig=""
        getSysCode.os="Android " + Build.VERSION.RELEASE
        getSysCode.assyName=Application.getInstance().applicationContext.packageName
        getSysCode.appVersion=Utils.getAppVersionName(Application.getInstance().applicationContext)

        // paramType and ccType are comma-separated key lists that are sent to the server exactly
        // as written.
        getSysCode.paramType="HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE"
        getSysCode.ccType="HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE"
        getSysCode.time= Utils.getUTCTimeStr()
        getSysCode.speed=""
        getSysCode.direction=1
        // No location is sent with this request: the coordinates are zero and the address is
        // empty.
        getSysCode.lat=0.0
        getSysCode.lng=0.0
        getSysCode.address=""
        getSysCode.optCode=Api.OptCode


        //读取语言设置
        val locale = EventBus.getDefault().getStickyEvent(Locale::class.java)
        getSysCode.lang=Utils.getLanguageString(locale)


        mHttpRequestTask!!.requestGetSysCode(getSysCode)
    }



    companion object {
        /**
         * The message code that routes each timer tick to updateTextView.
         */
        private val UPDATE_TEXTVIEW = 1
    }

}
