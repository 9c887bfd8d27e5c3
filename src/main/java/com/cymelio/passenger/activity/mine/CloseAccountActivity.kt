/*
 * Lets a logged-in user delete their account after confirming. init creates the preferences helper
 * and the HTTP task. Each onResume re-registers this activity as the response listener, reloads
 * the stored login, and shows the masked phone, or sends the user to login when none is stored.
 * Confirming the dialog calls setPassword, which sends the cancellation request. OnHttpResponse
 * then clears the stored login and closes activities on success, or shows a failure toast.
 */
package com.cymelio.passenger.activity.mine

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.UiUtils
import com.cymelio.passenger.R
import com.cymelio.passenger.activity.login.LoginActivity
import com.cymelio.passenger.app.Application
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.GetCloseAccount
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.bean.resultbean.Result
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity
import com.mitavia.baselibrary.util.tip.ToastMgr
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader

class CloseAccountActivity : BackableBaseActivity(), OnHttpResponseListener {

    private var mLoginInfo: LoginInfo? = null
    /**
     * Not read anywhere in this class.
     */
    private var aes_key: String? = ""
    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    private var mHttpRequestTask: HttpRequestTask? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_close_account)
        title = "注销账号"
        init()
        setOnClickListener()
    }

    private fun init() {
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mHttpRequestTask = HttpRequestTask()
        val tvAppName = findViewById<TextView>(R.id.tvAppName)
        tvAppName.text = "以及您在${resources.getString(R.string.app_name)}平台上留存的其他信息"
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume, so responses are delivered back to this instance after it
        // returns to the foreground.
        mHttpRequestTask!!.setOnHttpResponseListener(this)
        // Reloaded on every resume rather than once, so a login completed in LoginActivity is seen
        // on return.
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?
        if (null == mLoginInfo) {
            startActivity(LoginActivity::class.java)
            // Skips filling the phone text when no one is logged in.
            return
        }
        val tvClosePhone = findViewById<TextView>(R.id.tvClosePhone)
        // The phone is masked by Utils.encryptionPhone before being placed in the "%s" slot.
        val s = String.format("将%s所绑定的账号注销", Utils.encryptionPhone(mLoginInfo?.phone))
        tvClosePhone.text = s
    }

    private fun setOnClickListener() {
        val btnSubmitCloseAccount = findViewById<Button>(R.id.btnSubmitCloseAccount)
        btnSubmitCloseAccount.setOnClickListener {
            DialogLoader.getInstance().showConfirmDialog(this@CloseAccountActivity, "注销账号", "注销账号会清空所有的信息和数据，您是否确认注销", resources.getString(R.string.my_logout),
                    { dialog, which ->
                        setPassword()
                        dialog.dismiss()
                    }, resources.getString(R.string.cancel), { dialog, which -> dialog.dismiss() })

        }
    }

    /**
     * Despite its name, it builds and sends the account-cancellation request. The progress dialog
     * shown here is dismissed at the start of OnHttpResponse.
     */
    internal fun setPassword() {
        showProgressDialog(resources.getString(R.string.loading))
        val account = GetCloseAccount()
        // Without stored login info, phone and token stay at GetCloseAccount's defaults and the
        // request is still sent.
        if (null != mLoginInfo) {
            account.phone = mLoginInfo!!.phone
            account.token = mLoginInfo!!.token
        }
        // sig, speed and address go out empty, direction 1 and coordinates 0.0; only time is
        // computed, as a UTC string.
        account.sig = ""
        account.time = Utils.getUTCTimeStr()
        account.speed = ""
        account.direction = 1
        account.lat = 0.0
        account.lng = 0.0
        account.address = ""
        mHttpRequestTask!!.requestCancellationOfAccount(account)
    }

    public override fun onDestroy() {
        super.onDestroy()
    }


    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        // Dismissed before any branch, so the dialog also closes on errors and on unhandled codes.
        dismissProgressDialog()
        when (statusCode) {
            RequestCode.UI_REQUEST_ERROR //fail
            -> UiUtils.show(this, resources.getString(R.string.net_err))
            RequestCode.UI_REQUEST_CANCELLATIONOFACCOUNT -> {
                LoggerUtil.LogI("注销账号:$response")
                val result = JsonUtil.fromJson(response, Result::class.java) as Result
                // Only errNo 0 counts as success; any other value just shows the failure toast.
                if (result.errNo == 0) {//注销成功
                    ToastMgr.toastSucc("注销成功！")
                    // Clears the stored user data through Utils.removeInfo, then closes every
                    // activity except the home one, including this screen.
                    mSharedPreferencesUtil?.let { Utils.removeInfo(it) }
                    val application = Application.getApplication()
                    application.appHelper.finishAllActivityExceptHome()
                } else {
                    ToastMgr.toastFail("注销失败！")
                }
            }
            else -> {
            }
        }
    }
}
