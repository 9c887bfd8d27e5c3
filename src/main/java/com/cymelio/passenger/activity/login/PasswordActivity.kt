/*
 * Lets a user whose phone number arrives in the launching intent log in with either a password or
 * an SMS code, switching between the two modes on one input field. init loads a cached system-code
 * result to find the encryption key and wires the text watcher and click handlers. A login click
 * builds a LoginInfo and sends it through HttpRequestTask, and OnHttpResponse handles both the SMS
 * reply and the login reply. On login success the data is published as sticky EventBus events,
 * saved to preferences, and the activity finishes with RESULT_OK. A successful SMS request starts
 * a 60-second countdown: a Timer posts to mHandler, which redraws the retry label every second.
 */
package com.cymelio.passenger.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.bean.resultbean.LoginInfoResult
import com.cymelio.passenger.constant.Common
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.event.ClientIdEvent
import com.cymelio.passenger.event.LoginSuccess
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.SmsTimeUtils
import com.cymelio.passenger.utils.SpaceFilter
import com.cymelio.passenger.utils.Utils
import com.cymelio.passenger.utils.aes.AESUtil
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.maplibrary.base.task.bean.PositionEntity

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_password.*
import org.greenrobot.eventbus.EventBus

class PasswordActivity : BackableBaseActivity(), OnHttpResponseListener, View.OnClickListener {

    /**
     * Created in init, which runs from onCreate, so onResume and the click handlers can
     * dereference it with !!; getSysCode replaces it with a new instance.
     */
    var mHttpRequestTask : HttpRequestTask? = null
    /**
     * Read from the "phone" intent extra; it is sent in SMS and login requests and passed on to
     * VerificationActivity.
     */
    private var phone : String? = null
    /**
     * Rebuilt on every login click, so the success branch of OnHttpResponse sets the token on the
     * most recent request object.
     */
    private var mLoginInfo : LoginInfo? = null

    private var mSharedPreferencesUtil : SharedPreferencesUtil? = null
    /**
     * Filled by processSysCode from the cached HYDZ_AESKEY parameter; it keeps its initial value
     * when no non-empty entry is found, and it is used to encrypt the password.
     */
    private var aes_key = ""
    /**
     * Minimum input length that enables the login button: 8 in password mode and 4 in code mode,
     * so a 7-character password keeps the button disabled.
     */
    private var identLen = 8

    private var mTimer : Timer? = null
    private var timerTask : TimerTask? = null
    /**
     * Seconds left in the countdown; the timer thread decrements it and updateTextView reads it on
     * the handler's thread.
     */
    private var count = 60
    private var mGetSysCodeResult : GetSysCodeResult? = null
    companion object {
        private const val UPDATE_TEXTVIEW = 1
    }


    /**
     * Created on the thread that constructs the activity, so updateTextView runs there and can
     * touch views even though the timer ticks on a background thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_TEXTVIEW ->
                    updateTextView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks its preview
        // in the recents screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        title = "登录"
        init()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached here rather than in init, so it is set again each time the
        // activity returns to the foreground.
        mHttpRequestTask!!.setOnHttpResponseListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so no further UPDATE_TEXTVIEW messages reach views after the activity
        // is destroyed.
        stopTimer()
    }

    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        dismissProgressDialog()
        // Network errors share one toast and skip parsing, because the response string has no
        // result body to read.
        if (statusCode === RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, resources.getString(R.string.net_err))
            return
        }

        when (statusCode) {
            RequestCode.UI_REQUEST_SMS -> {
                LoggerUtil.LogI("验证码:$response")
                val result  = JsonUtil.fromJson(response, GetSmsCodeResult::class.java) as GetSmsCodeResult
                // errNo 240 gets its own message; 0 starts the countdown and shows the server's
                // message, or a stock success text when that message is empty; any other code
                // shows the server message or a retry prompt.
                if (result.errNo == 240){
                    UiUtils.show(this, resources.getString(R.string.phone_forbidden))
                }else{
                    if (result.errNo == 0){
                        // startTimer ignores this call while a countdown is still running, so a
                        // second success does not reset it to 60.
                        startTimer(60)
                        if (!StringUtil.isEmptyString(result.errMsg)){
                            UiUtils.show(this, result.errMsg)
                        }else{
                            UiUtils.show(this, resources.getString(R.string.getsms_success))
                        }
                    }else{
                        if (!StringUtil.isEmptyString(result.errMsg)){
                            UiUtils.show(this, result.errMsg)
                        }else{
                            UiUtils.show(this, resources.getString(R.string.getsms_again))
                        }
                    }
                }
            }
            RequestCode.UI_REQUEST_LOGIN -> {
                val result = JsonUtil.fromJson(response, LoginInfoResult::class.java ) as LoginInfoResult
                LoggerUtil.LogI("验证码:" + result.errNo)
                // Code 3 shows a toast only when the server supplies a message; the else branch
                // falls back to the generic login-failed string.
                when (result.errNo) {
                    240 -> UiUtils.show(this, resources.getString(R.string.phone_forbidden))
                    3 -> if (!StringUtil.isEmptyString(result.msg)){
                        UiUtils.show(this, result.msg)
                    }
                    0 -> {
                        if (!StringUtil.isEmptyString(result.msg)){
                            UiUtils.show(this, result.msg)
                        }
                        // The token returned by the server goes into the same LoginInfo that was
                        // sent, so the persisted and posted object carries it.
                        mLoginInfo!!.token = result.token
                        // A system-code refresh is requested only when a sticky ClientIdEvent has
                        // already been posted; its clientId becomes the deviceToken.
                        if (EventBus.getDefault().getStickyEvent(ClientIdEvent::class.java) != null){
                            val event = EventBus.getDefault().getStickyEvent(ClientIdEvent::class.java)
                            val clientId = event.clientId
                            getSysCode(clientId)
                        }
                        val loginSuccess = LoginSuccess()
                        loginSuccess.setSuccess(true)
                        // Posted sticky, so subscribers that register after this activity finishes
                        // still receive the login state.
                        EventBus.getDefault().postSticky(loginSuccess)
                        // Persisted under the "LOGINFO" key before the activity finishes, then
                        // also posted as a sticky event.
                        mSharedPreferencesUtil!!.putObjectWithGson("LOGINFO", mLoginInfo)
                        EventBus.getDefault().postSticky(mLoginInfo)
                        setResult(Activity.RESULT_OK)
                        finish()

                    }
                    else -> if (!StringUtil.isEmptyString(result.msg)){
                        UiUtils.show(this, result.msg)
                    }else {
                        UiUtils.show(this, getString(R.string.login_failed))
                    }
                }
            }
        }

    }



    /**
     * Uses AppManager to look up LoginActivity by class name and finishes it only if an instance
     * is found.
     */
    private fun finishiActivity() {
        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.login.LoginActivity")) {
            val loginActivity = AppManager.getAppManager().getActivity(LoginActivity::class.java)
            loginActivity?.let {
                AppManager.getAppManager().finishActivity(loginActivity)
            }
        }
    }


    private fun init() {
        /*
        设置登录按钮
         */
        btnLogin.isEnabled = false
        phone = intent.getStringExtra("phone")
        mHttpRequestTask = HttpRequestTask()
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        // Reads the system-code result cached under "SYSCODE"; it is null when nothing was stored,
        // which processSysCode handles.
        mGetSysCodeResult = mSharedPreferencesUtil!!.getObjectWithGson("SYSCODE", GetSysCodeResult::class.java) as GetSysCodeResult?
        processSysCode()

        // setFilters replaces any filters declared in the layout, so SpaceFilter is the only
        // filter on this field.
        etPassword.setFilters(arrayOf<InputFilter>(SpaceFilter()))

        etPassword.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-checks the length on every edit. For example, in code mode typing a fourth
                // digit enables the button and switches its background, and deleting one digit
                // disables it again.
                if (!StringUtil.isEmptyString(s.toString())
                        && etPassword.text.toString().length >= identLen){
                    btnLogin.isEnabled = true
                    btnLogin.setBackgroundResource(R.drawable.opinion_submit_selector)
                }else{
                    btnLogin.isEnabled = false
                    btnLogin.setBackgroundResource(R.drawable.baselibrary_button_no_click)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        tv_forgetpsd.setOnClickListener(this)
        tv_ident_login.setOnClickListener(this)
        tvIdent.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
    }

    /**
     * 获取系统代码
     */
    private fun processSysCode() {
        // Nothing is cached yet, so aes_key keeps its initial value.
        if (null == mGetSysCodeResult) {
            return
        }
        if (mGetSysCodeResult!!.errNo == 0) {
            if (mGetSysCodeResult!!.params != null) {
                val siz = mGetSysCodeResult!!.params.size
                for (i in 0 until siz) {
                    // Scans every parameter without stopping at the first match, so the last
                    // non-empty HYDZ_AESKEY value wins.
                    if (mGetSysCodeResult!!.params[i].key == "HYDZ_AESKEY") {
                        if (mGetSysCodeResult!!.params[i].value != null) {
                            val keyStr = mGetSysCodeResult!!.params[i].value
                            if (keyStr.length != 0) {
                                aes_key = keyStr
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * 获取系统码
     */
    private fun getSysCode(deviceToken : String) {
        mHttpRequestTask = HttpRequestTask()
        val getSysCode = GetSysCode()
        getSysCode.userType = 1

        // Without a login object the request is sent with empty user and token fields; otherwise
        // it uses the phone and the freshly received token.
        if (mLoginInfo == null) {
            getSysCode.userID = ""
            getSysCode.token = ""
        } else {
            getSysCode.userID = mLoginInfo!!.phone
            getSysCode.token = mLoginInfo!!.token
        }

        getSysCode.deviceToken = deviceToken
        getSysCode.sig = ""
        getSysCode.os = "Android " + android.os.Build.VERSION.RELEASE
        getSysCode.assyName = Application.getInstance().applicationContext.packageName
        getSysCode.appVersion = Utils.getAppVersionName(applicationContext)
        // Comma-separated parameter names requested from the server; HYDZ_AESKEY in this list is
        // the key that processSysCode looks for in the cached result.
        getSysCode.paramType = "HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME," +
                "LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP," +
                "NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL," +
                "HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS," +
                "HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON," +
                "APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL," +
                "HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE"

        getSysCode.ccType = "HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE," +
                "HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO," +
                "HYDZROUTETYPE,HYDZ_EXPEND_SERVICE"
        getSysCode.time = Utils.getUTCTimeStr()
        getSysCode.speed = ""
        getSysCode.direction = 1
        // The position is sent as zeros here, unlike the login request, which uses the cached
        // location when one exists.
        getSysCode.lat = 0.0
        getSysCode.lng = 0.0
        getSysCode.address = ""
        getSysCode.optCode = Api.OptCode
        getSysCode.lang = Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale::class.java))
        mHttpRequestTask!!.requestGetSysCode(getSysCode)


    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_forgetpsd -> {
                //忘记密码
                val intent = Intent(this, VerificationActivity::class.java)
                intent.putExtra("phone", phone)
                intent.putExtra("title", "忘记密码")
                startActivity(intent)
            }
            R.id.tv_ident_login -> {
                //验证码登录切换
                if (tv_ident_login.text.toString() == "验证码登录") {
                    etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    tv_ident_login.text = "密码登录"
                    tvInputLogin.text = getString(R.string.please_input_code)
                    etPassword.setHint(getString(R.string.four_code_tip))
                    // Clearing the text fires the watcher with length 0, which disables the login
                    // button until the new minimum is reached.
                    etPassword.setText("")
                    // Calling setInputType after the transformation method was set means the new
                    // input type also controls whether the characters are masked.
                    etPassword.setInputType(InputType.TYPE_CLASS_NUMBER)

                    identLen = 4
                    UiUtils.setGone(tv_forgetpsd)
                    UiUtils.setVisible(tvIdent)
                }
                else {

                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    identLen = 8
                    etPassword.setHint(getString(R.string.password_format_tip))

                    tvInputLogin.text = getString(R.string.please_input_password)
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    tv_ident_login.text = "验证码登录"
                    etPassword.setText("")
                    UiUtils.setVisible(tv_forgetpsd)
                    UiUtils.setGone(tvIdent)
                }
            }

            R.id.tvIdent ->{
                // Called before the SMS request; its result is not used here.
                SmsTimeUtils.check(1, false)
                getSms()
            }
            R.id.btnLogin ->{
                showProgressDialog(resources.getString(R.string.login_ing))
                mLoginInfo = LoginInfo()
                // Reads the cached position under the "locaioninfo" key; when nothing is cached,
                // the request falls back to zero coordinates and an empty address.
                val locationInfo = mSharedPreferencesUtil!!.getObjectWithGson("locaioninfo", PositionEntity::class.java) as PositionEntity?
                if (locationInfo == null){
                    mLoginInfo!!.lat = 0.0
                    mLoginInfo!!.lng = 0.0
                    mLoginInfo!!.address = ""
                }else{
                    mLoginInfo!!.lat = locationInfo.latitue
                    mLoginInfo!!.lng = locationInfo.longitude
                    mLoginInfo!!.address = locationInfo.snippet
                }
                mLoginInfo!!.phone = phone
                mLoginInfo!!.appVersion = Utils.getAppVersionName(this)
                mLoginInfo!!.os = Build.VERSION.RELEASE
                mLoginInfo!!.brand = Build.MODEL
                mLoginInfo!!.uuid = Utils.getUniquePsuedoID()
                mLoginInfo!!.imei = Utils.getIMEI(this)
                mLoginInfo!!.imsi = Utils.getIMSI(this@PasswordActivity)
                mLoginInfo!!.mac = Utils.getMacAddr()
                mLoginInfo!!.networkType = Utils.getCurrentNetType(this@PasswordActivity)

                // When the label offers code login the user is in password mode, so the password
                // is AES-encrypted with aes_key and no check code is sent; in code mode the raw
                // digits go into checkCode and the password is left empty.
                if (tv_ident_login.text.toString() == "验证码登录") {
                    mLoginInfo!!.checkCode = ""
                    mLoginInfo!!.password = AESUtil.encrypt(etPassword.text.toString(), aes_key)
                } else {
                    mLoginInfo!!.checkCode = etPassword.text.toString()
                    mLoginInfo!!.password = ""
                }


                // Appending an empty string turns the map type value into a String.
                mLoginInfo!!.mapType = Common.mapType.toString() + ""
                mLoginInfo!!.model = "2"
                mLoginInfo!!.optCode = Api.OptCode
                Utils.hideKeyBoard(this@PasswordActivity)
                // The reply arrives in OnHttpResponse as UI_REQUEST_LOGIN, which dismisses the
                // progress dialog shown above.
                mHttpRequestTask!!.requestLogin(mLoginInfo)
            }
        }
    }
    /**
     * 获取验证码
     */
    private fun getSms() {
        val locale = EventBus.getDefault().getStickyEvent(Locale::class.java)
        // The final argument 0 is passed through unchanged; the reply is handled under
        // UI_REQUEST_SMS.
        mHttpRequestTask!!.requestSmsCode(phone, Utils.getLanguageString(locale), 0)
    }

    /**
     * 启动倒计时
     */
    private fun startTimer(currentCount: Int) {

        // Disables the retry label at once, so it cannot be tapped even when a countdown is
        // already running.
        tvIdent.isEnabled = false
        if (mTimer == null) {
            // The count is reset only when a new timer is created; if a timer already exists, the
            // running countdown continues.
            count = currentCount
            mTimer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    val message = Message.obtain(mHandler, PasswordActivity.UPDATE_TEXTVIEW)
                    // Decremented before the message is sent, so with a zero delay the first
                    // redraw already shows 59, not 60.
                    count--
                    mHandler.sendMessage(message)
                }
            }
            // No initial delay, then one tick every 1000 ms until updateTextView sees count reach
            // 0.
            mTimer!!.schedule(timerTask, 0, 1000)
        }

    }

    /**
     * 停止倒计时
     */
    private fun stopTimer() {
        // Re-enables the retry label even when no timer is running, as happens in onDestroy.
        tvIdent.isEnabled = true
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    /**
     * 更新倒计时
     */
    private fun updateTextView() {

        // After 60 ticks count reaches 0, so the timer stops and the label shows the plain retry
        // text; before that, a count of 5 is shown as the retry text followed by "(05)".
        if (count <= 0) {
            stopTimer()
            tvIdent.setText(resources.getString(R.string.code_retry))
        } else {
            tvIdent.setText(String.format("%s(%02d)", resources.getString(R.string.code_retry), count))
        }
    }



}
