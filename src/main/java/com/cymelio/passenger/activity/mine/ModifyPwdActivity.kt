/*
 * Lets the user change their password. The submit click handler checks the three password fields
 * in a fixed order. setPassword then builds a SetPassword request, encrypts the old and new
 * passwords with aes_key and sends it through HttpRequestTask. aes_key is taken from the cached
 * system-code object in init. The login phone and token are re-read in onResume, which also
 * registers this activity as the listener. OnHttpResponse closes the progress dialog shown on
 * submit, finishes on errNo 0 and otherwise shows the server message or a fallback string.
 */
package com.cymelio.passenger.activity.mine

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button

import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.StringUtil
import com.telnetro.android.utils.UiUtils
import com.telnetro.android.widget.edittext.ClearEditText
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

/**
 * 修改密码界面
 */
class ModifyPwdActivity : BackableBaseActivity(), OnHttpResponseListener {

    /**
     * Created in init under the "passenger" name, then read for "SYSCODE" in init and for
     * "LOGINFO" in onResume.
     */
    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null //用户偏好设置
    private var mGetSysCodeResult: GetSysCodeResult? = null   //获取常量
    /**
     * Created in init; onResume sets its listener, so replies arrive in OnHttpResponse.
     */
    private var mHttpRequestTask: HttpRequestTask? = null // http请求进程
    /**
     * Reloaded on every resume; if it is null, the request goes out without phone and token.
     */
    private var mLoginInfo: LoginInfo? = null //登录结果，需要从偏好设置中获取
    /**
     * Overwritten by processSysCode when a matching param is found; the same key encrypts both
     * passwords in setPassword.
     */
    private var aes_key="" //加密密钥

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modifypwd)
        setTitle("修改密码")
        init()
        setOnClickListener()
    }

    /**
     * 初始化
     */
    private fun init() {
        mSharedPreferencesUtil = SharedPreferencesUtil(this, "passenger")
        mHttpRequestTask = HttpRequestTask()
        // May be null if nothing is stored under "SYSCODE"; processSysCode then leaves aes_key
        // unchanged.
        mGetSysCodeResult = mSharedPreferencesUtil!!.getObjectWithGson("SYSCODE", GetSysCodeResult::class.java) as GetSysCodeResult?
        processSysCode()//解析加密密钥
        // Assigning filters replaces any filters the field already had, so SpaceFilter is the only
        // one on each of the three fields.
        findViewById<ClearEditText>(R.id.etModifyOldPwd).filters = arrayOf<InputFilter>(SpaceFilter())
        findViewById<ClearEditText>(R.id.etModifyNewPwd).filters = arrayOf<InputFilter>(SpaceFilter())
        findViewById<ClearEditText>(R.id.etModifySurePwd).filters = arrayOf<InputFilter>(SpaceFilter())
    }

    override fun onResume() {
        super.onResume()
        mHttpRequestTask!!.setOnHttpResponseListener(this)
        // Re-read on each resume, so login data saved while this screen was paused is used on the
        // next submit.
        mLoginInfo = mSharedPreferencesUtil!!.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?
    }

    /**
     * 设置点击事件
     */
    private fun setOnClickListener() {
        //提交密码修改
        findViewById<Button>(R.id.btnSubmitPwd).setOnClickListener(object : View.OnClickListener {
            // Stops at the first failing check with a toast: old empty, old format, new empty, new
            // format, new equal to old, confirm empty, confirm differs from new. For example, if
            // the old and new fields hold the same well-formed string, it stops at the fifth
            // check.
            override fun onClick(v: View?) {
                if (StringUtil.isEmptyString(findViewById<ClearEditText>(R.id.etModifyOldPwd).text.toString())) {
                    ToastMgr.toastWaring("请输入旧密码")
                    return
                }
                if (!Utils.checkPassWord(findViewById<ClearEditText>(R.id.etModifyOldPwd).text.toString())) {
                    ToastMgr.toastFail("旧密码格式错误")
                    return
                }
                if (StringUtil.isEmptyString(findViewById<ClearEditText>(R.id.etModifyNewPwd).text.toString())) {
                    ToastMgr.toastWaring("请输入新密码")
                    return
                }
                if (!Utils.checkPassWord(findViewById<ClearEditText>(R.id.etModifyNewPwd).text.toString())) {
                    ToastMgr.toastFail("新密码格式错误")
                    return
                }
                if (StringUtil.isEqualsString(findViewById<ClearEditText>(R.id.etModifyOldPwd).text.toString(), findViewById<ClearEditText>(R.id.etModifyNewPwd).text.toString())) {
                    ToastMgr.toastWaring("新密码和旧密码不能一样，不允许修改")
                    return
                }
                if (StringUtil.isEmptyString(findViewById<ClearEditText>(R.id.etModifySurePwd).text.toString())) {
                    ToastMgr.toastWaring(resources.getString(R.string.password_confirm_tip))
                    return
                }
                if (!StringUtil.isEqualsString(findViewById<ClearEditText>(R.id.etModifyNewPwd).text.toString(), findViewById<ClearEditText>(R.id.etModifySurePwd).text.toString())) {
                    ToastMgr.toastWaring(resources.getString(R.string.password_confirm_err))
                    return
                }
                //设置密码
                showProgressDialog(getString(R.string.loading))
                // The dialog shown just before this call is closed in OnHttpResponse when the
                // reply arrives.
                setPassword()
            }
        })
    }

    /**
     * 设置密码
     */
    private fun setPassword() {
        val setPassword = SetPassword()//请求参数实体
        if (mLoginInfo != null) {
            // Phone and token identify the user to the server; both stay unset if mLoginInfo is
            // null.
            setPassword.phone = mLoginInfo!!.phone
            setPassword.token = mLoginInfo!!.token
        }
        setPassword.sig = ""
        // Both passwords are read from the fields at send time and encrypted with the same
        // aes_key.
        setPassword.oldPassword = AESUtil.encrypt(findViewById<ClearEditText>(R.id.etModifyOldPwd).text.toString(),aes_key)
        setPassword.password =AESUtil.encrypt(findViewById<ClearEditText>(R.id.etModifyNewPwd).text.toString(),aes_key)
        setPassword.time =  Utils.getUTCTimeStr()
        //经纬度封装
        setPassword.speed = ""
        // The location fields are filled with fixed values and are not read from the device.
        setPassword.direction = 1
        setPassword.lat = 0.0
        setPassword.lng = 0.0
        setPassword.address = ""
        // Asynchronous: the result returns to OnHttpResponse with
        // RequestCode.UI_REQUEST_SetPassword.
        mHttpRequestTask!!.requestSetPassword(setPassword)
    }

    /**
     * Scans the params only when the cached result exists, has errNo 0 and a params list. Each
     * param whose key matches and whose value is non-null and non-empty overwrites aes_key, so
     * with duplicate keys the last one wins.
     */
    private fun processSysCode() {
        if (null != mGetSysCodeResult && mGetSysCodeResult!!.errNo == 0 && null != mGetSysCodeResult!!.params) {
            val len = mGetSysCodeResult!!.params.size
            for (i in 0..len - 1) {
                if (mGetSysCodeResult!!.params[i].key == "HYDZ_AESKEY" && null != mGetSysCodeResult!!.params[i].value &&
                        mGetSysCodeResult!!.params[i].value.length != 0) {
                    aes_key = mGetSysCodeResult!!.params[i].value
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 退出登录
     */
    private fun logout() {
        try {
            if (mSharedPreferencesUtil != null) {
                Utils.removeInfo(mSharedPreferencesUtil)
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * http请求异步操作结果接口回调
     *
     * @param statusCode
     * @param response
     */
    override fun OnHttpResponse(statusCode: RequestCode, response: String) {
        // Dismissed before any branching, so every reply, including a network error, clears the
        // dialog.
        dismissProgressDialog()
        // A network failure shows net_err and skips parsing.
        if (statusCode === RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this@ModifyPwdActivity, resources.getString(R.string.net_err))
            return
        }
        when (statusCode) {
            RequestCode.UI_REQUEST_SetPassword -> {
                //设置密码
                LoggerUtil.LogI("设置密码:"+response)
                // The body is parsed as LoginInfoResult; errNo 0 means the change was accepted.
                val loginInfoResult = JsonUtil.fromJson(response, LoginInfoResult::class.java) as LoginInfoResult
                if (loginInfoResult.errNo == 0) {
                    // On success, any server message is shown before the success toast, and finish
                    // then closes the screen.
                    if (!StringUtil.isEmptyString(loginInfoResult.msg)) {
                        UiUtils.show(this@ModifyPwdActivity, loginInfoResult.msg)
                    }
                    ToastMgr.toastSucc("修改成功！")
                    finish()
                } else {
                    // On failure, the server message is preferred and set_password_err is the
                    // fallback when it is empty.
                    if (!StringUtil.isEmptyString(loginInfoResult.msg)) {
                        UiUtils.show(this@ModifyPwdActivity, loginInfoResult.msg)
                    } else {
                        UiUtils.show(this@ModifyPwdActivity, getString(R.string.set_password_err))
                    }
                }
            }
        }
    }

}
