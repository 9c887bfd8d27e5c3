/*
 * Lets a passenger edit or delete one emergency contact that arrives as the "ices" extra, either
 * by typing a name and number or by picking a device contact. Edited fields are validated and sent
 * as an add request, and the title's right-hand text opens a confirmation that sends a delete
 * request. Both requests go through the shared HttpRequestTask and come back to OnHttpResponse,
 * which closes the progress dialog, shows the server message or a fallback, and finishes on
 * success. Contact picking first settles READ_CONTACTS through showVersion, getPrivilige and
 * onRequestPermissionsResult. onActivityResult then reads the picked contact with getPhoneContacts
 * and fills the fields directly or through a number chooser.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.DelPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SelectDialog.ListviewAdapter;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditEmergencyContactActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.ceName)
    ClearEditText mCeName;
    @BindView(R.id.cePhoneNumber)
    ClearEditText mCePhoneNumber;
    /**
     * Number chooser built by initDialog(name, items); it is kept in a field so the list's item
     * click can dismiss it.
     */
    private SelectDialog selectDialog;

    /**
     * Shared by the permission explanation dialog and the delete confirmation. Each of their
     * buttons dismisses it and sets it back to null, and showPermissionContactsDialog does nothing
     * while it is non-null.
     */
    private LenzDialog dialog;
    public HttpRequestTask mHttpRequestTask;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Matched in onRequestPermissionsResult; getPrivilige passes the same value as a literal 1.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Starts true and follows the last permission result: false after a denial. When false,
     * getPrivilige opens the settings dialog instead of asking again if no rationale is due, and
     * below API 23 showVersion refuses to open the picker.
     */
    private boolean isGetPrivilige = true;
    private final String mPermission = Manifest.permission.READ_CONTACTS;
    /**
     * Reloaded on every onResume from the "LOGINFO" preference and may be null. When it is null
     * the own-number check is skipped, and the requests carry no phone or token.
     */
    public LoginInfo mLoginInfo;
    /**
     * The contact being edited, taken from the launching intent. btFinish writes the edited fields
     * into this same object before sending it, and delete reads its ICE id.
     */
    private Ices mIces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editemergencycontact);
        ButterKnife.bind(this);
        setTitle(getString(R.string.edit_emergency_contact));
        setRightVisibility(View.VISIBLE);
        setRightTextContent(getString(R.string.delete));
        // The right-hand title text acts as the delete button and opens the confirmation built by
        // the no-argument initDialog.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
        // Runs after ButterKnife.bind so the edit texts exist when init fills them.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (getIntent() != null) {
            mIces = (Ices) getIntent().getSerializableExtra("ices");
            if (mIces != null) {
                mCeName.setText(mIces.getICEName());
                mCePhoneNumber.setText(mIces.getICEPhone());
            }
        }
        // Its response listener is attached in onResume, not here.
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so OnHttpResponse receives the results of requests started
        // from this screen.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // 获得用户登录保存信息
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one showVersion uses for the ACTION_PICK contact picker.
        switch (requestCode) {
            case 0:
                if (data == null) {
                    return;
                }
                // Checked again here because reading the picked contact's data needs
                // READ_CONTACTS; without it a toast is shown and nothing is filled.
                if (LenzApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
                    return;
                }
                // Null on a read exception, a missing name column or a null cursor; the first two
                // cases have already shown a toast.
                final HashMap<String, Object> contacts = getPhoneContacts(data.getData());
                if (contacts == null) {
                    break;
                }
                // 联系人姓名
                final String name = (String) contacts.get("name");
                // 电话号码列表
                final ArrayList<SpinnerItem> spinnerItems = (ArrayList<SpinnerItem>) contacts.get("phone");
                // The "phone" key is absent when the phone query gave no cursor, so a null list
                // and an empty list both leave the fields unchanged. One number is filled in at
                // once; two or more open the chooser.
                if (spinnerItems == null || spinnerItems.size() == 0) {
                    return;        // 没电话号码
                } else if (spinnerItems.size() == 1) {
                    mCeName.setText(name);
                    mCePhoneNumber.setText(Utils.processPhoneNumber(spinnerItems.get(0).getName()));
                } else if (spinnerItems.size() > 1) {
                    initDialog(name, spinnerItems);
                }
                break;
            default:
                break;
        }
        // The early returns above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化下拉框
     *
     * @param name         联系人姓名
     * @param spinnerItems 电话号码集合
     */
    private void initDialog(final String name, final ArrayList<SpinnerItem> spinnerItems) {
        // Shows the contact's numbers through ListviewAdapter; a tap copies the contact name and
        // the processed number at that position into the fields, then closes the dialog.
        LayoutInflater inflater1 = LayoutInflater.from(this);
        View v = inflater1.inflate(R.layout.formcustomspinner, null);

        ListView listview = (ListView) v.findViewById(R.id.formcustomspinner_list);
        listview.setAdapter(new ListviewAdapter(this, spinnerItems));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mCeName.setText(name);
                mCePhoneNumber.setText(Utils.processPhoneNumber(spinnerItems.get(position).getName()));
                selectDialog.dismiss();
            }
        });

        // The dialog is shown first and the list view is added afterwards at 270 by 400 dp,
        // converted to pixels by Utils.Dp2Px. Tapping outside closes it without changing the
        // fields.
        selectDialog = new SelectDialog(this, R.style.dialog);
        ViewGroup.LayoutParams wl = new ViewGroup.LayoutParams(Utils.Dp2Px(this, 270f), Utils.Dp2Px(this, 400f));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        selectDialog.addContentView(v, wl);

    }

    @OnClick({R.id.llPhoneList, R.id.btFinish})
    @Optional
    public void OnClick(View view) {
        // Both views are optional in the layout, so this handler only runs for the ones that are
        // present.
        switch (view.getId()) {
            case R.id.llPhoneList:
                // 从联系人选择
                showVersion();
                break;
            case R.id.btFinish:
                // Checks run in order, and the first failure shows its message and stops: the name
                // is present, the number is present, ValidatorUtils.isMobileNO accepts the number,
                // and the number differs from the logged-in passenger's own phone.
                if (StringUtil.isEmptyString(mCeName.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.emergency_contact_name));
                    return;
                }
                if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.emergency_contact_phone));
                    return;
                }
                if (!ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                // Skipped when no login info could be loaded.
                if (mLoginInfo != null && StringUtil.isEqualsString(mCePhoneNumber.getText().toString(), mLoginInfo.getPhone())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err2));
                    return;
                }
                // The progress dialog stays up until OnHttpResponse dismisses it.
                showProgressDialog(getString(R.string.loading));
                // The edited values go into mIces itself, which is then wrapped in the add
                // request.
                mIces.setICEName(mCeName.getText().toString());
                mIces.setICEPhone(mCePhoneNumber.getText().toString());
                mHttpRequestTask.requestAddPassICEContact(initAddPassICEContact(mIces));
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限提示框
     */
    public void showPermissionContactsDialog() {
        // Prevents a second dialog while one is still tracked in the shared field.
        if (dialog != null) {
            return;
        }
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(Utils.getPermissionRequestName(this, Manifest.permission.READ_CONTACTS))
                .setPositiveString(getResources().getString(R.string.sure))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                // The positive button moves on to the real permission request in getPrivilige.
                dialog.dismiss();
                dialog = null;
                getPrivilige();
            }
        });

        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.show();
    }

    private void showVersion() {
        // From API 23 the permission is checked at run time. The custom explanation dialog appears
        // only when the system says a rationale is due and the permission is still missing; every
        // other case goes straight to getPrivilige.
        if (Build.VERSION.SDK_INT >= 23) {// 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, mPermission)
                    && ActivityCompat.checkSelfPermission(this, mPermission) != PackageManager.PERMISSION_GRANTED) {
                showPermissionContactsDialog();
            } else {
                getPrivilige();
            }
        } else {
            // Below API 23 the flag alone decides; the picker opens with request code 0, which
            // onActivityResult matches.
            if (isGetPrivilige) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            } else {
                UiUtils.show(this, getResources().getString(R.string.no_system_permission));
            }
        }
    }

    /**
     * A granted permission goes straight to Utils.goContactActivity. A missing one is either
     * collected for a system request or, after an earlier denial with no rationale due, sent to
     * the settings dialog. For example, after one denial isGetPrivilige is false; if
     * shouldShowRequestPermissionRationale then returns false, the settings dialog opens and
     * nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPrivilige() {
        // Cleared only when the settings dialog is shown, so the system prompt does not also
        // appear.
        boolean isTouch = true;
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        List<String> requestPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // 判断是否需要弹出解释授权原因，一般是用户之前拒绝过该权限申请
                if (!isGetPrivilige && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    Utils.showDetailSettingDialog(this, permissions[i]);
                    // 不弹授权框
                    isTouch = false;
                } else {
                    requestPermissions.add(permissions[i]);
                }
            } else { // 已授权
                Utils.goContactActivity(this);
            }
        }

        // 申请尚未获取的权限
        if (requestPermissions.size() != 0) {
            // Copies the collected names into the array that requestPermissions needs; request
            // code 1 equals REQUEST_CODE_ASK_PERMISSIONS.
            String[] array = new String[requestPermissions.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = requestPermissions.get(i);
            }
            if (isTouch) {
                requestPermissions(array, 1);
            }
        }
    }

    /**
     * Delete confirmation. Only the positive button sends the delete request, and both buttons
     * clear the shared dialog field.
     */
    private void initDialog() {
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.emergency_contact_delete_tip))
                .setNegetiveString(getResources().getString(R.string.cancel))
                .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }

        });
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                deleteEmergencyContact(mIces);
            }
        });
        dialog.show();
    }

    /**
     * Builds the delete request from the login phone and token, when loaded, and from the ICE id
     * of mIces, then sends it. The result arrives in OnHttpResponse as
     * UI_REQUEST_DelPassICEContact.
     */
    private void deleteEmergencyContact(Ices ices) {
        showProgressDialog(getString(R.string.loading));
        DelPassICEContact delPassICEContact = new DelPassICEContact();
        if (mLoginInfo != null) {
            delPassICEContact.setPhone(mLoginInfo.getPhone());
            delPassICEContact.setToken(mLoginInfo.getToken());
        }
        delPassICEContact.setIceid(mIces.getICEId());
        // 数字签名
        delPassICEContact.setSig("");
        // 请求时间戳
        delPassICEContact.setTime(Utils.getUTCTimeStr());
        // 当前速度
        delPassICEContact.setSpeed("");
        // 手机旋转方向
        delPassICEContact.setDirection(1);
        // 当前纬度
        delPassICEContact.setLat(0.0);
        // 当前经度
        delPassICEContact.setLng(0.0);
        // 当前位置
        delPassICEContact.setAddress("");
        mHttpRequestTask.requestDelPassICEContact(delPassICEContact);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultString) {
        // Closed first so it goes away for every response, including errors.
        dismissProgressDialog();
        // A failed request ends here, and this screen shows no message for it.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_AddPassICEContact:
                LoggerUtil.LogI("添加/更新乘客紧急联系人列表:" + resultString);
                // A non-zero errNo means failure: the server's msg is shown, or a fallback string
                // when msg is empty, and the screen stays open. On zero the same msg-or-fallback
                // rule picks the success text and the activity finishes.
                LoginInfoResult loginInfoResult = (LoginInfoResult) JsonUtil.fromJson(resultString, LoginInfoResult.class);
                if (loginInfoResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, getString(R.string.invoiceset_update_failed));
                    } else {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    }
                    return;
                }
                if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                    UiUtils.show(this, getString(R.string.invoiceset_update_success));
                } else {
                    UiUtils.show(this, loginInfoResult.getMsg());
                }
                finish();
                break;
            case UI_REQUEST_DelPassICEContact:
                LoginInfoResult loginInfoResult1 = (LoginInfoResult) JsonUtil.fromJson(resultString, LoginInfoResult.class);
                // errNo 241 is checked before the general failure case. It shows the token_err
                // text and opens LoginActivity without finishing this screen.
                if (loginInfoResult1.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                if (loginInfoResult1.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(loginInfoResult1.getMsg())) {
                        UiUtils.show(this, getString(R.string.delete_invoiceset_failed));
                    } else {
                        UiUtils.show(this, loginInfoResult1.getMsg());
                    }
                    return;
                }
                // Same msg-or-fallback rule as the add case, then finish.
                if (StringUtil.isEmptyString(loginInfoResult1.getMsg())) {
                    UiUtils.show(this, getString(R.string.delete_invoiceset_success));
                } else {
                    UiUtils.show(this, loginInfoResult1.getMsg());
                }
                finish();
                break;
        }
    }

    /**
     * 初始化请求添加乘客紧急联系人
     *
     * @param ices 紧急联系人信息
     */
    private AddPassICEContact initAddPassICEContact(Ices ices) {
        // Every field, including the contact list, is set only when login info is loaded;
        // otherwise an empty request object is returned. The single edited contact is sent as a
        // one-element list.
        AddPassICEContact addPassICEContact = new AddPassICEContact();
        if (mLoginInfo != null) {
            addPassICEContact.setPhone(mLoginInfo.getPhone());
            addPassICEContact.setToken(mLoginInfo.getToken());
            // 数字签名
            addPassICEContact.setSig("");
            // 请求时间戳
            addPassICEContact.setTime(Utils.getUTCTimeStr());
            // 当前速度
            addPassICEContact.setSpeed("");
            List<Ices> mIcesList = new ArrayList<>();
            mIcesList.add(ices);
            addPassICEContact.setIces(mIcesList);
            // 手机旋转方向
            addPassICEContact.setDirection(1);
            // 当前纬度
            addPassICEContact.setLat(0.0);
            // 当前经度
            addPassICEContact.setLng(0.0);
            // 当前位置
            addPassICEContact.setAddress("");
        }
        return addPassICEContact;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 is handled. The first denied permission sets the flag to false, opens the
        // settings dialog and stops. Each granted one sets it to true and, for READ_CONTACTS,
        // opens contacts through Utils.goContactActivity. An empty result array changes nothing.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {// Permission Denied
                        isGetPrivilige = false;
                        Utils.showDetailSettingDialog(this, permissions[i]);
                        return;
                    } else {//Permission Granted
                        isGetPrivilige = true;
                        if (permissions[i].equals(mPermission)) {
                            Utils.goContactActivity(this);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从通讯录获取手机、和手机名称
     *
     * @param uri 回调中的通讯录数据
     */
    private HashMap<String, Object> getPhoneContacts(Uri uri) {

        // Both cursors are declared outside the try so the finally block can close whichever was
        // opened, on every return path and after exceptions.
        Cursor phoneCursor = null;
        Cursor phone = null;
        try {
            // "name" holds the display name and "phone" a list of SpinnerItem numbers; "phone" is
            // put only when the phone query returns a cursor.
            HashMap<String, Object> map = new HashMap<>();
            ArrayList<SpinnerItem> listPhone = new ArrayList<>();
            ContentResolver resolver = this.getContentResolver();
            // 获得所选联系人数据
            phoneCursor = resolver.query(uri, null, null, null, null);
            if (phoneCursor != null) {
                // The picked URI points at one contact, so only the first row is read.
                phoneCursor.moveToFirst();
                int nameIndex = phoneCursor.getColumnIndex("display_name");
                // -1 means the cursor has no display_name column; the user gets a toast and the
                // caller gets null.
                if (nameIndex == -1) {
                    UiUtils.show(this, getResources().getString(R.string.get_passenger_err));
                    return null;
                }
                String name = phoneCursor.getString(nameIndex);
                map.put("name", name);
                // 获得当前联系人ID
                String contactid = phoneCursor.getString(phoneCursor.getColumnIndex("_id"));
                // 获得联系人电话
                phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        "contact_id = ?", new String[]{contactid}, null);

                if (phone != null) {
                    listPhone.clear();
                    while (phone.moveToNext()) {
                        // data1 holds the number; it is trimmed and every space is removed, so "
                        // 555 0100 " becomes "5550100". Each item gets id 0 and carries the number
                        // as its name.
                        String phoneNumber = phone.getString(phone.getColumnIndex("data1")).trim().replaceAll(" ", "");
                        SpinnerItem item = new SpinnerItem();
                        item.setId(0);
                        item.setName(phoneNumber);
                        listPhone.add(item);
                    }
                    map.put("phone", listPhone);
                }
            } else {
                return null;
            }
            return map;
        } catch (Exception e) {
            // Any exception while reading is logged, shows the same error toast and makes the
            // method return null.
            LoggerUtil.LogI("read contact failed:" + e);
            UiUtils.show(this, getResources().getString(R.string.get_passenger_err));
            return null;
        } finally {
            if (phone != null) {
                phone.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }
}
