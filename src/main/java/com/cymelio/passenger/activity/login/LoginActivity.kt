/*
 * Collects a phone number, sends a check request for it and opens the verification or password
 * screen depending on whether the server reports the number as registered and whether a password
 * is set. The Next button is enabled only when the field holds exactly 11 characters and the
 * agreement box is checked. Format validation happens on click, before the request. `init` (called
 * from `onCreate`) must create `mHttpRequestTask` before `onResume` attaches this activity as its
 * response listener. The number is read from `etPhone` again when the response arrives.
 */
package com.cymelio.passenger.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.UiUtils
import com.telnetro.android.utils.ValidatorUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.activity.UserTermsActivity
import com.cymelio.passenger.app.Application
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.CheckPhone
import com.cymelio.passenger.bean.resultbean.CheckPhoneResult
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录手机号输入界面
 */
class LoginActivity : BackableBaseActivity(), OnHttpResponseListener {
    // Created in `init`, which runs from `onCreate` before `onResume`, so the non-null assertion
    // in `onResume` holds in normal lifecycle order.
    var mHttpRequestTask: HttpRequestTask? = null
    //电话号码位数
    private var phoneNumber = 0
    // Taken from the "phone" extra. When not blank, it prefills the field and makes back close
    // every activity except home.
    private var phone: String? = null
    companion object {
        /**
         * Passed to `startActivityForResult` in `OnHttpResponse` and matched in
         * `onActivityResult`.
         */
        const val REQUEST_LOGIN_LOGINACTIVITY = 2
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setTitle("登录")
        phone = intent.getStringExtra("phone")
        init()
    }

    override fun onResume() {
        super.onResume()
        // Re-registers this activity on every resume so that responses are delivered here.
        mHttpRequestTask!!.setOnHttpResponseListener(this)
    }

    private fun init() {
        btnNext.isEnabled = false

        mHttpRequestTask = HttpRequestTask()

        if (!phone.isNullOrBlank()){
            // The field is filled before the watcher is added, so a prefilled number leaves Next
            // disabled until the text or the checkbox changes.
            etPhone.text = Editable.Factory.getInstance().newEditable(phone)
        }
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The check is on raw length only. For example, 10 or 12 characters disable the button
            // even when the box is checked.
            override fun afterTextChanged(s: Editable) {
                phoneNumber = etPhone.text.toString().length
                if (phoneNumber == 11 && cbAgree.isChecked) {
                    btnNext.isEnabled = true
                    btnNext.setBackgroundResource(R.drawable.opinion_submit_selector)
                } else {
                    btnNext.isEnabled = false
                    btnNext.setBackgroundResource(R.drawable.baselibrary_button_no_click)
                }
            }
        })

        // Applies the same rule as the text watcher, using the new checked state, so toggling the
        // box re-evaluates the button.
        cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            phoneNumber = etPhone.text.toString().length
            if (phoneNumber == 11 && isChecked) {
                btnNext.isEnabled = true
                btnNext.setBackgroundResource(R.drawable.opinion_submit_selector)
            } else {
                btnNext.isEnabled = false
                btnNext.setBackgroundResource(R.drawable.baselibrary_button_no_click)
            }
        }

        btnNext.setOnClickListener {
            // An 11-character entry can still fail here, because the mobile-number format is
            // checked only at click time.
            if (!ValidatorUtils.isMobileNO(etPhone.text.toString())) {
                //手机号不合法，进行提示
                UiUtils.show(this@LoginActivity,resources.getString(R.string.contact_phone_err1))
            } else {
                checkPhone()
            }
        }

        tvXieYi.setOnClickListener {
            val intent = Intent(this@LoginActivity, UserTermsActivity::class.java)
            intent.putExtra("terms", resources.getString(R.string.terms))
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode){
            REQUEST_LOGIN_LOGINACTIVITY -> {
                // Any result other than cancel makes this screen report `RESULT_OK` and close, so
                // completing the next screen also ends this step.
                if (resultCode != RESULT_CANCELED) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
    /**
     * 根据statusCode判断具体的网络请求
     *
     * @param statusCode 网络请求对应的requestCode
     * @param response   回调信息
     */
    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        // Closes the progress dialog opened by `checkPhone`, before any branch, including the
        // error one.
        dismissProgressDialog()
        if (statusCode == RequestCode.UI_REQUEST_ERROR) { //服务异常时的处理
            UiUtils.show(this, resources.getString(R.string.net_err))
            return
        }
        when (statusCode) {
            RequestCode.UI_REQUEST_CheckPhone ->{
                LoggerUtil.LogI("验证手机号码是否注册${response}")
                val checkPhoneResult = JsonUtil.fromJson(response, CheckPhoneResult::class.java) as CheckPhoneResult
                // A non-zero `errNo` shows the same generic network message as a failed request.
                if (checkPhoneResult.errNo != 0){
                    UiUtils.show(this, resources.getString(R.string.net_err))
                    return
                }else{
                    val intent: Intent
                    // With `isReg` 1 and `isSetpwd` 0, the code-verification screen opens. With
                    // `isReg` 1 and any other `isSetpwd`, the password screen opens. Any `isReg`
                    // other than 1 opens verification.
                    if (checkPhoneResult.isReg == 1){
                        //已经注册过
                        if (checkPhoneResult.isSetpwd == 0){
                            intent = Intent(this, VerificationActivity::class.java)
                            intent.putExtra("phone", etPhone.text.toString())
                            intent.putExtra("title","登录")
                        }else{
                            intent = Intent(this, PasswordActivity::class.java)
                            intent.putExtra("phone", etPhone.text.toString())
                        }
                    }else{
                        //没有注册过，则直接进行验证码验证
                        intent = Intent(this, VerificationActivity::class.java)
                        intent.putExtra("phone", etPhone.text.toString())
                        intent.putExtra("title","登录")
                    }
                    startActivityForResult(intent,REQUEST_LOGIN_LOGINACTIVITY)
                }
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        //带有手机号时，关闭除首页外的所有界面
        if (!phone.isNullOrBlank()){
            // Reached only when the activity was started with a phone extra.
            Application.getApplication().appHelper.finishAllActivityExceptHome()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * 检查手机号是否注册
     */
    private fun checkPhone() {
        // The dialog stays up until `OnHttpResponse` dismisses it.
        showProgressDialog(getString(R.string.loading))
        val checkPhone = CheckPhone()
        checkPhone.phone = etPhone.text.toString()
        // Both phone fields carry the same entered number, and `time` comes from
        // `Utils.getUTCTimeStr`.
        checkPhone.newphone = etPhone.text.toString()
        checkPhone.token = ""
        checkPhone.sig = ""
        checkPhone.time = Utils.getUTCTimeStr()
        checkPhone.speed = ""
        checkPhone.direction = 1
        checkPhone.lat = 0.0
        checkPhone.lng = 0.0
        checkPhone.address = ""
        mHttpRequestTask!!.requestCheckPhone(checkPhone)
    }
}
