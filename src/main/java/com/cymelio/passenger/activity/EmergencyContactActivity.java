/*
 * Shows the signed-in passenger's emergency contacts in a list, opens a contact for editing on
 * tap, opens the add screen from the button, and deletes a contact on long press after the user
 * confirms. Each time the screen resumes, it rereads the login info from preferences and requests
 * the list again. Both the list request and the delete request answer through OnHttpResponse,
 * which refills the shared lstIces in place and notifies the adapter. A server error of 241 is
 * handled as a token failure and sends the user to LoginActivity.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.EmergencyContactAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.DelPassICEContact;
import com.cymelio.passenger.bean.requestbean.GetPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.GetPassICEContactResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人列表设置页面
 */
public class EmergencyContactActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Request code for the LoginActivity started when the list request reports a token error;
     * onActivityResult matches it to reload the list.
     */
    public static final int REQUEST_LOGIN = 2;

    @BindView(R.id.lv_emergencycontact)
    ListView mLvEmergencycontact;
    @BindView(R.id.btnAddEmergency)
    Button mBtnAddEmergency;

    private EmergencyContactAdapter mEmergencyContactAdapter;

    /**
     * Backing data for the list, handed to the adapter in init; it is only cleared and refilled in
     * place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<Ices> lstIces = new ArrayList<>();

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LenzDialog dialog;
    /**
     * Login details read from the LOGINFO preference; when this is null the list request goes out
     * with no fields set and the delete request has no phone or token.
     */
    private LoginInfo mLoginInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencycontact);
        setTitle(getString(R.string.emergency_contact));
        setRightTextVisibility(View.GONE);
        // Binding must come before init, which uses mLvEmergencycontact and mBtnAddEmergency at
        // once; in the other order both would still be null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        // Opens the "passenger" preferences, from which the LOGINFO entry is read in onResume and
        // onActivityResult.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mEmergencyContactAdapter = new EmergencyContactAdapter(this, lstIces);
        mLvEmergencycontact.setAdapter(mEmergencyContactAdapter);
        mEmergencyContactAdapter.setOnItemClickListener(new EmergencyContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                //编辑紧急联系人
                Intent mIntent = new Intent(EmergencyContactActivity.this, EditEmergencyContactActivity.class);
                Bundle bundle = new Bundle();
                // The tapped contact is passed under the key "ices" so the edit screen receives
                // its data.
                bundle.putSerializable("ices", (Serializable) lstIces.get(position));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // A long press on a row asks before deleting that contact.
        mEmergencyContactAdapter.setOnLongItemClickListener(new EmergencyContactAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClickListener(View v, int position) {
                initDialog(lstIces.get(position));
            }
        });
        //添加联系人
        mBtnAddEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; a new contact shows up because onResume requests the list
                // again on return.
                startActivity(AddEmergencyContactActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, before the request, so the response reaches
        // this activity.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Runs on every resume, which includes the return from the add and edit screens.
        mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Closes the progress dialog opened by deleteEmergencyContact before any branch runs,
        // including the error return.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            // A failed request changes nothing, and the list keeps its previous contents.
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetPassICEContact:
                //获取乘客紧急联系人列表
                LoggerUtil.LogI("获取乘客紧急联系人列表:" + result);
                GetPassICEContactResult mGetPassICEContactResult = (GetPassICEContactResult) JsonUtil.fromJson(result, GetPassICEContactResult.class);
                // Error 241 is treated as an invalid token: the user is told and sent to login,
                // and the list is left untouched because the return comes before the clear.
                if (mGetPassICEContactResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivityForResult(LoginActivity.class, REQUEST_LOGIN);
                    return;
                }
                // The list is cleared before the success check, so any other non-zero error shows
                // an empty list. With errNo 0 and a null ICEs list the result is also empty.
                lstIces.clear();
                if (mGetPassICEContactResult.getErrNo() == 0) {
                    if (mGetPassICEContactResult.getICEs() != null)
                        lstIces.addAll(mGetPassICEContactResult.getICEs());
                }
                mEmergencyContactAdapter.notifyDataSetChanged();
                break;
            case UI_REQUEST_DelPassICEContact:
                //紧急联系人删除
                LoginInfoResult mDelPassICEContactResult = (LoginInfoResult) JsonUtil.fromJson(result, LoginInfoResult.class);
                // Same token check as for the list, but login is started without a request code,
                // so onActivityResult does not run for it and only onResume reloads on return.
                if (mDelPassICEContactResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                // On failure the server's message is shown, or a stock failure text if that
                // message is empty, and the list is not reloaded.
                if (mDelPassICEContactResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(mDelPassICEContactResult.getMsg())){
                        UiUtils.show(this, getString(R.string.delete_invoiceset_failed));
                    } else {
                        UiUtils.show(this, mDelPassICEContactResult.getMsg());
                    }
                    break;
                }
                // After a successful delete the server's message, or a stock success text, is
                // shown, and the list is fetched again so the removed contact disappears.
                if (StringUtil.isEmptyString(mDelPassICEContactResult.getMsg())){
                    UiUtils.show(this, getString(R.string.delete_invoiceset_success));
                } else {
                    UiUtils.show(this, mDelPassICEContactResult.getMsg());
                }
                if (mHttpRequestTask != null) {
                    mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login triggers no reload.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only the login request reloads here. The login info is read again first, so the new
        // request carries whatever is now stored under LOGINFO.
        if (requestCode == REQUEST_LOGIN) {
            mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
            mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
        }
    }

    /**
     * 乘客公共信息
     */
    private GetPassICEContact initGetPassICEContact() {
        // Builds the shared request body from the stored login; if mLoginInfo is null the object
        // is returned with none of its fields set. The location fields get fixed values: zero
        // coordinates, direction 1 and empty strings.
        GetPassICEContact mGetPassICEContact = new GetPassICEContact();
        if (null != mLoginInfo) {
            mGetPassICEContact.setPhone(mLoginInfo.getPhone());
            mGetPassICEContact.setToken(mLoginInfo.getToken());
            mGetPassICEContact.setSig("");
            mGetPassICEContact.setTime(Utils.getUTCTimeStr());
            mGetPassICEContact.setSpeed("");
            mGetPassICEContact.setDirection(1);
            mGetPassICEContact.setLat(0.0);
            mGetPassICEContact.setLng(0.0);
            mGetPassICEContact.setAddress("");
        }
        return mGetPassICEContact;
    }

    /**
     * 删除提示对话框
     */
    private void initDialog(final Ices obj) {
        // Cancel only dismisses the dialog; confirm dismisses it and then sends the delete request
        // for obj. Each long press creates a new dialog and replaces the dialog field.
        Params params = new Params();
        params.setTitle(getResources().getString(R.string.system_tip));
        params.setContent(getResources().getString(R.string.emergency_contact_delete_tip));
        params.setNegetiveString(getResources().getString(R.string.cancel));
        params.setPositiveString(getResources().getString(R.string.confirm));
        dialog = new LenzDialog(this, params, R.style.lenzDialog);
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteEmergencyContact(obj);
            }
        });
        dialog.show();
    }

    private void deleteEmergencyContact(final Ices obj) {
        // This spinner is closed by OnHttpResponse when the delete answer or an error arrives.
        showProgressDialog(getString(R.string.loading));
        DelPassICEContact mDelPassICEContact = new DelPassICEContact();
        // Phone and token are set only when login info exists; the remaining fields, including the
        // contact id taken from obj, are always set.
        if (null != mLoginInfo) {
            mDelPassICEContact.setPhone(mLoginInfo.getPhone());
            mDelPassICEContact.setToken(mLoginInfo.getToken());
        }
        mDelPassICEContact.setIceid(obj.getICEId());
        mDelPassICEContact.setSig("");
        mDelPassICEContact.setTime(Utils.getUTCTimeStr());
        mDelPassICEContact.setSpeed("");
        mDelPassICEContact.setDirection(1);
        mDelPassICEContact.setLat(0.0);
        mDelPassICEContact.setLng(0.0);
        mDelPassICEContact.setAddress("");
        // The answer comes back in OnHttpResponse as UI_REQUEST_DelPassICEContact.
        mHttpRequestTask.requestDelPassICEContact(mDelPassICEContact);
    }

}
