/*
 * Lets a logged-in passenger replace the phone number on the account in two round trips. Tapping
 * the code button checks the typed number and asks the server whether it is already registered. If
 * it is not, an SMS code is requested, and on success a 60-second countdown starts, the code row
 * and submit button appear and the number field is locked. Submitting sends the old number, the
 * new number and the code; on success the preferences are passed to Utils.removeInfo and the login
 * screen opens with the new number. Every server reply arrives through OnHttpResponse, keyed by
 * RequestCode, and the countdown state is shared between a Timer thread and the main-thread
 * Handler.
 */
package com.cymelio.passenger.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.CheckPhone;
import com.cymelio.passenger.bean.requestbean.UpdatePassengerPhone;
import com.cymelio.passenger.bean.resultbean.CheckPhoneResult;
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 【我的资料】修改手机号码
 */
public class ModifyPhoneActivity extends BackableBaseActivity implements OnHttpResponseListener {
    /**
     * 手机号
     */
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    /**
     * 验证码
     */
    @BindView(R.id.et_check_code)
    ClearEditText mEtCheckCode;

    /**
     * Row holding the code input; it is made visible, together with the submit button, only after
     * an SMS code has been sent.
     */
    @BindView(R.id.ll_checkcode)
    LinearLayout mLlCheckcode;
    /**
     * 获取验证码
     */
    @BindView(R.id.btn_gainsmscode)
    Button mBtnGainSmsCode;
    /**
     * 提交
     */
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Message what-code the timer posts to mHandler for each tick of the countdown.
     */
    private static final int UPDATE_TEXTVIEW = 1;  //定义index的值为1
    /**
     * Non-null while a countdown runs; startTimer and the Handler both test it, and stopTimer sets
     * it back to null.
     */
    private Timer mTimer = null;  //声明mTimer
    private TimerTask timerTask;  //声明timerTask
    /**
     * Seconds left in the countdown. The timer thread decrements it while the main thread reads
     * and resets it, hence volatile.
     */
    private volatile int count = 60;       //定义倒计时60s
    /**
     * 手机号码输入长度
     */
    private int phoneNumber;
    /**
     * Holds whichever result dialog is showing; its confirm listeners read this field to dismiss
     * it.
     */
    private LenzDialog dialog;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Login data read once in init. It may be null, in which case the same-number check is skipped
     * and the request beans are sent with none of their fields set.
     */
    private LoginInfo mLoginInfo;

    //声明mHandler，用来接收定时器发送过来的消息，更新倒计时
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The mTimer test drops ticks that arrive after stopTimer, so a late message cannot
            // rewrite the button text once the countdown has been cancelled.
            if (msg.what == UPDATE_TEXTVIEW && mTimer != null) {
                updateTextView();
            }
        }
    };

    private HttpRequestTask mHttpRequestTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);
        setTitle(getString(R.string.modify_phone_title));
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Reads the saved login object from the "passenger" preferences under key LOGINFO,
        // deserialised with Gson into LoginInfo.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask = new HttpRequestTask();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current length of the typed number in phoneNumber on every edit.
                phoneNumber = mEtPhone.getText().toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the receiver of HTTP results each time it comes to the
        // foreground.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so the Timer thread stops posting ticks once the activity is gone.
        stopTimer();
    }

    @Optional
    @OnClick({R.id.btn_submit, R.id.btn_gainsmscode})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gainsmscode:
                // Checks run in order: format first, then that the number differs from the stored
                // one, and only then a network call. Any failure shows a toast and sends nothing.
                if (!ValidatorUtils.isMobileNO(mEtPhone.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                if (mLoginInfo != null) {
                    if (StringUtil.isEqualsString(mLoginInfo.getPhone(), (mEtPhone.getText().toString()))) {
                        UiUtils.show(this, getResources().getString(R.string.phone_same_err));
                        return;
                    }
                }
                // The progress dialog shown here is dismissed at the top of OnHttpResponse when
                // the check result returns.
                showProgressDialog(getString(R.string.loading));
                requestCheckPhone();

                break;
            case R.id.btn_submit:
                // Only emptiness of the code is checked locally; whether it is correct is left to
                // the server.
                if (StringUtil.isEmptyString(mEtCheckCode.getText().toString())) {
                    UiUtils.show(this, getString(R.string.input_sms_code));
                    return;
                }
                showProgressDialog(getString(R.string.loading));
                requestUpdatePassengerPhone();

                break;
        }
    }

    /**
     * 服务器返回数据
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Every reply, errors included, first hides the progress dialog; branches that start
        // another request show it again.
        dismissProgressDialog();
        switch (requestCode) {
            case UI_REQUEST_ERROR:
                //-- 错误
                break;
            case UI_REQUEST_CheckPhone:
                LoggerUtil.LogI("验证手机号码是否注册:" + result);
                CheckPhoneResult checkPhoneResult = (CheckPhoneResult) JsonUtil.fromJson(result, CheckPhoneResult.class);
                // Only errNo 0 goes on. An isReg of 1 means the number is taken and stops with a
                // toast; any other isReg value requests an SMS code for the typed number.
                if (checkPhoneResult.getErrNo() == 0) {
                    if (checkPhoneResult.getIsReg() == 1) {
                        UiUtils.show(this, getString(R.string.phone_already_use));
                    } else {
                        showProgressDialog(getString(R.string.loading));
                        // The language passed to the SMS request comes from the sticky Locale
                        // event held by the default EventBus.
                        Locale lan = EventBus.getDefault().getStickyEvent(Locale.class);
                        mHttpRequestTask.requestSmsCode(mEtPhone.getText().toString(),
                                Utils.getLanguageString(lan),
                                1);
                    }
                }

                break;
            case UI_REQUEST_SMS:
                GetSmsCodeResult smsCodeResult = (GetSmsCodeResult) JsonUtil.fromJson(result, GetSmsCodeResult.class);
                // errNo 240 gets its own message and returns before the generic error handling
                // below.
                if (smsCodeResult.getErrNo() == 240) {
                    UiUtils.show(this, getResources().getString(R.string.phone_forbidden));
                    return;
                }
                // For other failures the server's message is preferred, with getsms_again as the
                // fallback when that message is empty.
                if (smsCodeResult.getErrNo() != 0) {
                    if (!StringUtil.isEmptyString(smsCodeResult.getErrMsg())) {
                        UiUtils.show(this, smsCodeResult.getErrMsg());
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.getsms_again));
                    }
                    return;
                }

                if (!StringUtil.isEmptyString(smsCodeResult.getErrMsg())) {
                    UiUtils.show(this, smsCodeResult.getErrMsg());
                } else {
                    UiUtils.show(this, getResources().getString(R.string.getsms_success));
                }
                // On success the countdown starts and the number field is disabled, so the number
                // later submitted is the one the code was sent to.
                startTimer();
                UiUtils.setVisible(mLlCheckcode, mBtnSubmit);
                mEtPhone.clearFocus();
                mEtPhone.setEnabled(false);
                mEtCheckCode.requestFocus();

                break;
            case UI_REQUEST_UpdatePassengerPhone:
                LoggerUtil.LogI("修改乘客手机号码:" + result);
                LoginInfoResult loginInfoResult = (LoginInfoResult) JsonUtil.fromJson(result, LoginInfoResult.class);
                // On failure a non-cancelable dialog shows the server message or phone_set_failed.
                // Confirming restores the get_yz label and stops the countdown so a new code can
                // be requested.
                if (loginInfoResult.getErrNo() != 0) {
                    String string = StringUtil.isEmptyString(loginInfoResult.getMsg()) ? getString(R.string.phone_set_failed) : loginInfoResult.getMsg();
                    dialog = new LenzDialog(ModifyPhoneActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(string).setPositiveString(getResources().getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                    dialog.setCancelable(false);
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            mBtnGainSmsCode.setText(getResources().getString(R.string.get_yz));
                            stopTimer();
                        }
                    });
                    dialog.show();
                    return;
                }

                // On success the dialog can only be closed by confirming. That stops the
                // countdown, passes the preferences to Utils.removeInfo and opens LoginActivity
                // with the new number in the "phone" extra before finishing.
                String str = StringUtil.isEmptyString(loginInfoResult.getMsg()) ? getString(R.string.phone_set_succes) : loginInfoResult.getMsg();
                dialog = new LenzDialog(ModifyPhoneActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(str).setPositiveString(getResources().getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        stopTimer();
                        Utils.removeInfo(mSharedPreferencesUtil);
                        Intent intent = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                        intent.putExtra("phone", mEtPhone.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();

                break;
        }
    }


    /**
     * 请求修改乘客手机号码
     */
    private void requestUpdatePassengerPhone() {
        UpdatePassengerPhone updatePassengerPhone = new UpdatePassengerPhone();
        if (mLoginInfo != null) {
            // phone and token identify the current account, while newphone and checkcode carry the
            // change. Location fields are sent as zeros and empty strings.
            updatePassengerPhone.setPhone(mLoginInfo.getPhone());
            updatePassengerPhone.setToken(mLoginInfo.getToken());
            updatePassengerPhone.setSig("");
            updatePassengerPhone.setTime(Utils.getUTCTimeStr());
            updatePassengerPhone.setSpeed("");
            updatePassengerPhone.setNewphone(mEtPhone.getText().toString());
            updatePassengerPhone.setCheckcode(mEtCheckCode.getText().toString());
            updatePassengerPhone.setDirection(1);
            updatePassengerPhone.setLat(0.0);
            updatePassengerPhone.setLng(0.0);
            updatePassengerPhone.setAddress("");
        }
        // Sent even when no login info is stored, with none of the bean's fields set.
        mHttpRequestTask.requestUpdatePassengerPhone(updatePassengerPhone);
    }


    /**
     * 验证手机号码是否注册
     */
    private void requestCheckPhone() {
        // Same request shape as the update, minus the code; the reply's isReg tells whether
        // newphone is already registered.
        CheckPhone updatePassengerPhone = new CheckPhone();
        if (mLoginInfo != null) {
            updatePassengerPhone.setPhone(mLoginInfo.getPhone());
            updatePassengerPhone.setToken(mLoginInfo.getToken());
            updatePassengerPhone.setSig("");
            updatePassengerPhone.setTime(Utils.getUTCTimeStr());
            updatePassengerPhone.setSpeed("");
            updatePassengerPhone.setNewphone(mEtPhone.getText().toString());
            updatePassengerPhone.setDirection(1);
            updatePassengerPhone.setLat(0.0);
            updatePassengerPhone.setLng(0.0);
            updatePassengerPhone.setAddress("");
        }
        mHttpRequestTask.requestCheckPhone(updatePassengerPhone);
    }

    /**
     * 开启一个定时器
     */
    private void startTimer() {
        //重新获取倒计时
        mBtnGainSmsCode.setEnabled(false);
        // A running timer is left alone so a second call cannot start another timer and double the
        // decrement rate. The button is disabled either way.
        if (mTimer == null) {
            count = 60;
            mTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain(mHandler, UPDATE_TEXTVIEW);
                    count--;
                    mHandler.sendMessage(message);
                }
            };
            // Delay 0 and period 1000 ms: the first tick runs at once and decrements before
            // posting, so the label first reads 59, and the 60th tick brings count to 0.
            mTimer.schedule(timerTask, 0, 1000);  //立即开始，每隔1s执行一次run方法
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Restores count and the button's enabled state but not its text; callers set the text
        // they want.
        count = 60;
        mBtnGainSmsCode.setEnabled(true);
        // Removing queued tick messages before cancelling keeps stale updates from reaching
        // updateTextView.
        mHandler.removeMessages(UPDATE_TEXTVIEW);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void updateTextView() {
        // At zero the countdown ends: the timer is stopped, the label becomes code_retry and the
        // number field is editable again.
        if (count <= 0) {
            //提示可以再次发送验证码
            stopTimer();
            mBtnGainSmsCode.setText(getResources().getString(R.string.code_retry));
            mEtPhone.setFocusable(true);
            mEtPhone.setEnabled(true);
            return;
        }
        // Otherwise the label shows the seconds with two digits; for example, count 5 gives the
        // code_retry text followed by (05).
        mBtnGainSmsCode.setText(String.format("%s(%02d)", getString(R.string.code_retry), count));
    }
}
