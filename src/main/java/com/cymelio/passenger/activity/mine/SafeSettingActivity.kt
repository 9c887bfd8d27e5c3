/*
 * Shows the account security screen: the user's phone number, whether a password is set, and rows
 * for changing the phone, changing or setting the password, and closing the account. onCreate
 * creates the HTTP task and the "passenger" preferences store and wires the row clicks. Each
 * onResume reloads the stored login info, registers this activity for responses, refreshes the
 * phone text and, when logged in, asks the server whether the phone is registered. OnHttpResponse
 * turns that answer into isReg, which the password row reads when tapped.
 */
package com.cymelio.passenger.activity.mine

import android.os.Bundle
import android.view.View

import butterknife.ButterKnife

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.UiUtils
import com.telnetro.android.widget.dialog.LenzDialog
import com.telnetro.android.widget.dialog.OnClickNegetiveListener
import com.telnetro.android.widget.dialog.OnClickPositiveListener
import com.telnetro.android.widget.dialog.Params
import com.cymelio.passenger.R
import com.cymelio.passenger.activity.login.LoginActivity
import com.cymelio.passenger.activity.login.SetPasswordActivity
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.CheckPhone
import com.cymelio.passenger.bean.resultbean.CheckPhoneResult
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.cymelio.passenger.utils.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity

import kotlinx.android.synthetic.main.activity_safe_setting.*

class SafeSettingActivity : BackableBaseActivity() , OnHttpResponseListener{
    // Reloaded on every onResume. When it is null, the phone text is blank, no check request is
    // sent, and the close-account row opens LoginActivity instead.
    private var mLoginInfo: LoginInfo? = null
    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null
    // Becomes true only when the server reports the phone as registered with no password set; the
    // password row then opens SetPasswordActivity instead of ModifyPwdActivity. It keeps its value
    // when the reply is an error or an unregistered phone.
    private var isReg: Boolean = false
    var mHttpRequestTask: HttpRequestTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_setting)
        ButterKnife.bind(this)
        title = "安全设置"
        mHttpRequestTask = HttpRequestTask()
        mSharedPreferencesUtil = SharedPreferencesUtil(this,"passenger")
        OnClickListener()
    }
    override fun onResume() {
        super.onResume()
        // Read again on each resume so a login or phone change made on another screen is reflected
        // on return.
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO",LoginInfo::class.java) as LoginInfo?
        mHttpRequestTask!!.setOnHttpResponseListener(this)
        if (mLoginInfo!=null){
            tvSafePhone!!.text = Utils.encryptionPhone(mLoginInfo!!.phone)
        }else{
            tvSafePhone!!.text = ""
        }
        // checkPhone sends nothing when mLoginInfo is null.
        checkPhone()

    }
    // Called once from onCreate. The handlers read mLoginInfo and isReg only at click time, so
    // they use the values from the latest resume and response.
    fun OnClickListener(){
        rlSafeSettingPhone.setOnClickListener {
            showModifyDialog()
        }
        rlSafeSettingPwd.setOnClickListener {
            if (!isReg){
                startActivity(ModifyPwdActivity::class.java)
            }else{
                startActivity(SetPasswordActivity::class.java)
            }
        }
        rlSafeSettingDiss.setOnClickListener {
            if (mLoginInfo==null){
                startActivity(LoginActivity::class.java)
            }else{
                startActivity(CloseAccountActivity::class.java)
            }
        }
    }

    //修改手机号弹窗
    private fun showModifyDialog(){
        // Asks for confirmation before ModifyPhoneActivity opens; the negative button only closes
        // the dialog.
        val dialog = LenzDialog(this, Params()
                .setTitle(resources.getString(R.string.messagetype7))
                .setContent(resources.getString(R.string.modify_phone_tip))
                .setPositiveString(resources.getString(R.string.tip_continue))
                .setNegetiveString(resources.getString(R.string.cancel)), R.style.lenzDialog)
        dialog.setOnClickPositiveListener(object : OnClickPositiveListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
                startActivity(ModifyPhoneActivity::class.java)
            }

        })
        dialog.setOnClickNegetiveListener(object : OnClickNegetiveListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    /**
     * 判断手机号是否注册
     */
    private fun checkPhone() {
        // phone and newphone both carry the current number; the remaining fields get fixed
        // placeholder values, and the time is the current UTC string. If the stored phone is null,
        // toString() sends the text "null".
        val checkPhone:CheckPhone = CheckPhone()
        if(mLoginInfo!=null){
            // The progress dialog is shown only when a request is actually sent; OnHttpResponse
            // dismisses it.
            showProgressDialog(getString(R.string.loading))
            checkPhone.phone = mLoginInfo?.phone.toString()
            checkPhone.newphone = mLoginInfo?.phone.toString()
            checkPhone.token=""
            checkPhone.sig=""
            checkPhone.time=Utils.getUTCTimeStr()
            checkPhone.speed=""
            checkPhone.direction=1
            checkPhone.lat=0.0
            checkPhone.lng=0.0
            checkPhone.address=""

            mHttpRequestTask!!.requestCheckPhone(checkPhone)
        }
    }

    // Dismisses the progress dialog before checking the code, so it closes on both failure and
    // success. UI_REQUEST_ERROR shows the network-error toast and stops there.
    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        dismissProgressDialog()
        if(statusCode==RequestCode.UI_REQUEST_ERROR){
            UiUtils.show(this,resources.getString(R.string.net_err))
            return
        }
        when(statusCode){

            RequestCode.UI_REQUEST_CheckPhone -> {
                LoggerUtil.LogI("验证手机号码是否注册$response")
                val checkPhoneResult = JsonUtil.fromJson(response,CheckPhoneResult::class.java) as CheckPhoneResult
                // Any nonzero errNo shows the same network-error toast and leaves the password
                // label and isReg unchanged.
                if(checkPhoneResult.errNo!=0){
                    UiUtils.show(this,resources.getString(R.string.net_err))
                    return
                }else{
                    // Example: isReg=1 and isSetpwd=0 set the "not set" label and isReg=true;
                    // isReg=1 and isSetpwd=1 clear the label and set false. Any other isReg
                    // changes nothing.
                    if (checkPhoneResult.isReg == 1){
                        if (checkPhoneResult.isSetpwd==0){
                            tvSafeSettingPwd.text = "未设置密码"
                            isReg = true
                        }else{
                            tvSafeSettingPwd.text = ""
                            isReg = false
                        }

                    }

                }
            }
        }

    }


}
