/*
 * Lets a passenger choose a new password, checks it on the device and sends it AES-encrypted to
 * the server. init reads the cached system-code result from the "passenger" preferences to pick
 * out the key, and onResume reloads the cached login info and registers this activity as the
 * listener of the HttpRequestTask. A button tap runs the input checks, shows a progress dialog and
 * calls setPassword. The reply arrives in OnHttpResponse, which hides the dialog and, on success,
 * closes the screen with RESULT_OK.
 */
package com.cymelio.passenger.activity.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.StringUtil
import com.telnetro.android.utils.UiUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.SetPassword
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.bean.resultbean.LoginInfoResult
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.SpaceFilter
import com.cymelio.passenger.utils.Utils
import com.cymelio.passenger.utils.aes.AESUtil
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.util.tip.ToastMgr
import kotlinx.android.synthetic.main.activity_setpassword.*

class SetPasswordActivity : BackableBaseActivity(),OnHttpResponseListener {

    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    private var mHttpRequestTask: HttpRequestTask? = null
    private var mGetSysCodeResult: GetSysCodeResult? = null
    // Key passed to AESUtil when the password is encrypted; processSysCode replaces it only with a
    // non-empty value stored under "HYDZ_AESKEY".
    private var aes_key:String = ""

    // Reloaded from preferences in every onResume, so setPassword uses the login info that was
    // saved most recently before the screen came to the front.
    private var  mLoginInfo: LoginInfo?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setpassword)

        setTitle("设置密码")

        // init must run after setContentView because it reaches etPassword, etConfirm and btnLogin
        // through the synthetic view bindings.
        init()
        setOnClickListener()
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK, so the caller gets the same result code whether or not the
        // password was set.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun init(){
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")

        mHttpRequestTask = HttpRequestTask()

        // The cast to a nullable type lets a missing cache entry pass through as null, which
        // processSysCode tolerates.
        mGetSysCodeResult = mSharedPreferencesUtil!!.getObjectWithGson(
                "SYSCODE",
                GetSysCodeResult::class.java
        ) as GetSysCodeResult?

        processSysCode()

        // Both fields get the same filter, so the confirmation is compared with the password after
        // identical input handling.
        etPassword.filters=(arrayOf<InputFilter>(SpaceFilter()))
        etConfirm.filters=(arrayOf<InputFilter>(SpaceFilter()))
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Only the button's background changes here and the button stays clickable. The
                // click handler repeats the Utils.checkPassWord check before anything is sent.
                if (Utils.checkPassWord(s.toString())) {
                    btnLogin.setBackgroundResource(R.drawable.opinion_submit_selector)
                } else {
                    btnLogin.setBackgroundResource(R.drawable.baselibrary_button_no_click)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        });
    }

    private fun setOnClickListener(){
        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The checks run in a fixed order: empty password, bad format, empty confirmation,
                // then mismatch. Each shows its own message and stops at the first failure.
                if (StringUtil.isEmptyString(etPassword.text.toString())) {
                    ToastMgr.toastWaring(resources
                            .getString(R.string.password_tip))
                    return
                }
                if (!Utils.checkPassWord(etPassword.text.toString())) {
                    ToastMgr.toastFail(resources
                            .getString(R.string.password_format_err))
                    return
                }
                if (StringUtil.isEmptyString(etConfirm.text.toString())) {
                    ToastMgr.toastWaring(resources
                            .getString(R.string.password_confirm_tip))
                    return
                }
                if (!StringUtil.isEqualsString(etPassword.text.toString(), etConfirm.text.toString())) {
                    ToastMgr.toastWaring(resources
                        .getString(R.string.password_confirm_err))
                    return
                }

                // The dialog stays up until OnHttpResponse dismisses it, which it does first for
                // every status code, network errors included.
                showProgressDialog(getString(R.string.loading))

                setPassword()
            }
        })
    }

    private fun processSysCode() {
        if (mGetSysCodeResult != null) {

            // A result is searched only when its errNo is 0. If several params carry the key, the
            // last non-empty value wins.
            if (mGetSysCodeResult!!.errNo == 0) {
                if (mGetSysCodeResult!!.params != null) {
                    for (i in mGetSysCodeResult!!.params.indices) {
                        if (mGetSysCodeResult!!.params[i].key == "HYDZ_AESKEY") {
                            if (mGetSysCodeResult!!.params[i].value != null
                                    && mGetSysCodeResult!!.params[i].value.length != 0) {
                                aes_key = mGetSysCodeResult!!.params[i].value
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume means responses reach this instance each time it returns to the
        // foreground.
        mHttpRequestTask!!.setOnHttpResponseListener(this)

        mLoginInfo=mSharedPreferencesUtil!!.getObjectWithGson(
                "LOGINFO",
                LoginInfo::class.java
        ) as LoginInfo?
    }

    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        dismissProgressDialog()

        if (statusCode === RequestCode.UI_REQUEST_ERROR) {
            // 联网错误
            UiUtils.show(this, resources.getString(R.string.net_err))
        } else
            when (statusCode) {
                RequestCode.UI_REQUEST_SetPassword -> {
                    LoggerUtil.LogI("设置密码:" + response)
                    // On errNo 0, the server message, if there is one, is shown before the screen
                    // closes with RESULT_OK.
                    val mLoginInfoResult = JsonUtil.fromJson(
                            response, LoginInfoResult::class.java) as LoginInfoResult

                    if (mLoginInfoResult.errNo == 0) {
                        if (!StringUtil.isEmptyString(mLoginInfoResult.msg)) {
                            UiUtils.show(this, mLoginInfoResult.msg)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()

                    } else {
                        // On failure the server's msg is preferred, falling back to the local
                        // set_password_err text when msg is empty.
                        if (!StringUtil.isEmptyString(mLoginInfoResult.msg)) {
                            UiUtils.show(this, mLoginInfoResult.msg)
                        } else {
                            UiUtils.show(this, getString(R.string.set_password_err))
                        }
                    }
                }
                else -> {
                }
            }
    }

    private fun setPassword(){
        var mSetPassword=SetPassword()

        // Without cached login info, phone and token are not assigned here.
        if(mLoginInfo!=null){
            mSetPassword.phone=mLoginInfo!!.phone
            mSetPassword.token=mLoginInfo!!.token
        }

        mSetPassword.sig=""
        // Only the password is encrypted, using the key picked in processSysCode. Apart from the
        // UTC time, the other fields are fixed values.
        mSetPassword.password=AESUtil.encrypt(etPassword.text.toString(),aes_key)
        mSetPassword.time=Utils.getUTCTimeStr()
        mSetPassword.speed=""
        mSetPassword.direction=1
        mSetPassword.lat=0.toDouble()
        mSetPassword.lng=0.toDouble()
        mSetPassword.address=""

        // The outcome is handled in OnHttpResponse under RequestCode.UI_REQUEST_SetPassword.
        mHttpRequestTask!!.requestSetPassword(mSetPassword)
    }
}
