/*
 * Hosts the passenger settings screen: a row of entries that open other screens, a cache-size
 * label with a clear action, a language picker and a label showing whether an emergency contact is
 * set. Each onResume reloads the stored login info and sends an emergency-contact request; the
 * reply arrives in OnHttpResponse and updates the label. Login info, the preferences store and the
 * request task are shared by the click handler, the dialogs and the response callback. Entries
 * that need an account check the login info first and open LoginActivity when it is null. Choosing
 * a language saves the choice, applies it and restarts the app from SplashActivity.
 */
package com.cymelio.passenger.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.AddPassengerActivity;
import com.cymelio.passenger.activity.CommomAddressActivity;
import com.cymelio.passenger.activity.EmergencyContactActivity;
import com.cymelio.passenger.activity.HelpActivity;
import com.cymelio.passenger.activity.SelfServiceActivity;
import com.cymelio.passenger.activity.SplashActivity;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetPassICEContact;
import com.cymelio.passenger.bean.resultbean.GetPassICEContactResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.system.DataCleanManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the emergency-contact reply through OnHttpResponseListener, once onResume has
 * registered this activity on the request task.
 */
public class SettingActivity extends BackableBaseActivity implements OnHttpResponseListener
{
    private HttpRequestTask         mHttpRequestTask;
    /**
     * Null means no user is logged in; the address, emergency-contact and passenger entries test
     * this before opening their screens.
     */
    private LoginInfo               mLoginInfo;
    /**
     * Backed by the "passenger" preferences file; it holds the login info under "LOGINFO" and the
     * "isAuto" language flag.
     */
    private SharedPreferencesUtil   mSharedPreferencesUtil;

    @BindView(R.id.rlChangeLanguage) RelativeLayout mRlChangeLanguage;
    @BindView(R.id.tvClearCache) TextView           mTvClearCache;
    @BindView(R.id.tvSetEmergencyContact) TextView  mTvSetEmergencyContact;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.setting));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");

        // In this build type the language row is hidden, so that entry can never be clicked.
        if (Api.VERSION == VersionType.ZiGongVersion)
        {
            UiUtils.setGone(mRlChangeLanguage);
        }

        // Failing to read the cache size is only logged, and the label keeps its layout text.
        try
        {
            mTvClearCache.setText(DataCleanManager.getTotalCacheSize(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mHttpRequestTask = new HttpRequestTask();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloaded on every resume rather than once in onCreate, so a login made in LoginActivity
        // shows up when the user comes back.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // The listener is set before the request is sent, so the reply is routed to OnHttpResponse
        // below.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
    }

    /**
     * 获取乘客紧急联系人
     */
    private GetPassICEContact initGetPassICEContact()
    {
        // With no login info, the request object is returned with none of its fields set.
        GetPassICEContact getPassICEContact = new GetPassICEContact();
        if (null != mLoginInfo)
        {
            getPassICEContact.setPhone(mLoginInfo.getPhone());
            getPassICEContact.setToken(mLoginInfo.getToken());
            getPassICEContact.setSig("");
            getPassICEContact.setTime(Utils.getUTCTimeStr());
            getPassICEContact.setSpeed("");
            getPassICEContact.setDirection(1);
            getPassICEContact.setLat(0.0);
            getPassICEContact.setLng(0.0);
            getPassICEContact.setAddress("");
        }
        return getPassICEContact;
    }

    @Optional
    @OnClick({R.id.rlAboutUs, R.id.rlAddress, R.id.rlChangeLanguage, R.id.rlClearCach, R.id.rlEmergencyContact,
            R.id.rlHelp, R.id.rlPassenger, R.id.rlSafeSetting, R.id.rlSevice, R.id.rlUserTerms})
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rlAboutUs://关于我们
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rlAddress: //常用地址
                // Shows the "not logged in" message and opens the login screen instead of the
                // address list; the emergency-contact and passenger entries below do the same.
                if (null == mLoginInfo)
                {
                    UiUtils.show(this, getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent i = new Intent(this, CommomAddressActivity.class);
                startActivity(i);
                break;
            case R.id.rlChangeLanguage: //切换语言
                showDialog();
                break;
            case R.id.rlClearCach: //清除缓存
                showClearCacheDialog();
                break;
            case R.id.rlEmergencyContact://紧急联系人
                if (null == mLoginInfo)
                {
                    UiUtils.show(this, getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(EmergencyContactActivity.class);
                break;
            case R.id.rlHelp: //帮助
                Intent mIntent = new Intent(this, HelpActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rlPassenger:  //乘客信息
                if (null == mLoginInfo)
                {
                    UiUtils.show(this, getResources().getString(R.string.nologin));
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent it = new Intent(this, AddPassengerActivity.class);
                // This flag tells AddPassengerActivity that it was opened from the settings
                // screen.
                it.putExtra("isfromsetting", true);
                startActivity(it);
                break;
            case R.id.rlSafeSetting: //安全设置
                startActivity(new Intent(SettingActivity.this, SafeSettingActivity.class));
                break;
            case R.id.rlSevice: //自助服务
                Intent intent1 = new Intent(this, SelfServiceActivity.class);
                startActivity(intent1);
                break;
            case R.id.rlUserTerms:
                // The terms text is read from resources here and passed to the terms screen as the
                // "terms" extra.
                startActivity(new Intent(SettingActivity.this, UserTermsActivity.class).putExtra("terms", getString(R.string.terms)));
                break;
        }
    }


    /**
     * 提示是否清除缓存
     */
    private void showClearCacheDialog()
    {
        // The clear only runs after the user confirms; dismissing the dialog leaves the cache
        // alone.
        DialogLoader.getInstance().showTipDialog(this, getResources().getString(R.string.system_tip), "清除缓存会导致下载的内容删除，是否清除?", new OnDialogConfirmListener()
        {
            @Override
            public void onDialogConfirmListener(Dialog dialog, int position)
            {
                dialog.dismiss();
                DataCleanManager.clearAllCache(SettingActivity.this);

                UiUtils.show(SettingActivity.this, "清除成功");
                try
                {
                    // The size is read again after clearing, so the label shows whatever is left
                    // rather than a fixed zero.
                    mTvClearCache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDialog()
    {
        // The item order must match the switch below: 0 automatic, 1 simplified Chinese, 2
        // traditional Chinese, 3 English.
        final String[] items = new String[]{getResources().getString(R.string.auto), getResources().getString(R.string.simplified_Chinese), getResources().getString(R.string.Chinese_Traditional), getResources().getString(R.string.english)};
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.changelaguage))
                .setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        Locale locale = null;
                        switch (i)
                        {
                            // Automatic uses the locale in the sticky SystemLanguage event when
                            // there is one, and falls back to simplified Chinese when the event or
                            // its locale is null.
                            case 0:
                                //默认语言为简体中文
                                locale = Locale.SIMPLIFIED_CHINESE;
                                if (EventBus.getDefault().getStickyEvent(SystemLanguage.class) != null)
                                {
                                    if (EventBus.getDefault().getStickyEvent(SystemLanguage.class).getSystemLanguage() != null)
                                    {
                                        locale = EventBus.getDefault().getStickyEvent(SystemLanguage.class).getSystemLanguage();
                                    }
                                }
                                break;
                            case 1:
                                locale = Locale.SIMPLIFIED_CHINESE;
                                break;
                            case 2:
                                locale = Locale.TRADITIONAL_CHINESE;
                                break;
                            case 3:
                                locale = Locale.ENGLISH;
                                break;
                            default:
                                break;
                        }

                        // Only index 0 stores isAuto as true; picking any fixed language stores
                        // false.
                        if (i == 0)
                        {
                            mSharedPreferencesUtil.putBoolean("isAuto", true);
                        }
                        else
                        {
                            mSharedPreferencesUtil.putBoolean("isAuto", false);
                        }
                        CommonUtil.switchLanguage(locale, SettingActivity.this);
                        // Recent addresses saved under "keyRecentAddress" are removed whenever the
                        // language changes.
                        mSharedPreferencesUtil.remove("keyRecentAddress");

                        Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the current back stack, so the
                        // app starts over at the splash screen and this activity is finished as
                        // well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void OnHttpResponse(RequestCode reqCode, String result)
    {
        // A failed request returns here, so the emergency-contact label keeps its last text.
        if (reqCode == RequestCode.UI_REQUEST_ERROR)
        {
            return;
        }
        switch (reqCode)
        {
            case UI_REQUEST_GetPassICEContact:  //获取乘客紧急联系人列表
                LoggerUtil.LogI("获取乘客紧急联系人列表:" + result);
                GetPassICEContactResult getPassICEContactResult = (GetPassICEContactResult) JsonUtil.fromJson(result, GetPassICEContactResult.class);
                // An errNo of 241 leaves the label as it is, not even changing it to "not set".
                if (getPassICEContactResult.getErrNo() == 241)
                {
                    break;
                }
                // The label reads "set" only when errNo is 0 and the ICE list is not null; any
                // other reply sets it to "not set".
                if (getPassICEContactResult.getErrNo() == 0 && getPassICEContactResult.getICEs() != null)
                {
                    mTvSetEmergencyContact.setText("已设置");
                }
                else
                {
                    mTvSetEmergencyContact.setText("未设置");
                }
                break;
            default:
                break;
        }
    }
}
