/*
 * Lets a logged-in passenger add one emergency contact, either typed in or picked from the phone's
 * contacts, and sends it to the server through HttpRequestTask. Picking a contact goes through a
 * READ_CONTACTS flow: on API 23+ it may show a rationale dialog, then ask for the permission, or
 * send the user to the settings dialog after a denial; below API 23 it is gated by the
 * isGetPrivilige flag. onActivityResult handles request code 0, reads the picked contact through
 * getPhoneContacts, and fills the fields only when that contact has exactly one number. Login data
 * stored under "LOGINFO" supplies the phone and token for the request and for the self-number
 * check. A successful server reply closes the screen.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;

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
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 添加紧急联系人类
 */

public class AddEmergencyContactActivity extends BackableBaseActivity
        implements OnHttpResponseListener {

    @BindView(R.id.ceName)
    EditText mCeName;
    @BindView(R.id.cePhoneNumber)
    EditText mCePhoneNumber;

    /**
     * Starts true. A denial in onRequestPermissionsResult sets it false and a grant sets it true.
     * Below API 23 it decides whether the picker opens. On API 23+, a false value with no
     * rationale due makes getPrivilige show the settings dialog instead of asking again.
     */
    private boolean isGetPrivilige = true;

    private final String mPermission = Manifest.permission.READ_CONTACTS;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with other
     * codes are ignored.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Holds the rationale dialog while it is on screen and is null otherwise, so
     * showPermissionContactsDialog never opens a second copy.
     */
    private LenzDialog dialog;

    //网络请求对象
    public HttpRequestTask mHttpRequestTask;

    //联系人列表实体
    private Ices mIces;

    //当前登陆人信息
    public LoginInfo mLoginInfo;

    //本地数据存储、读取对象
    public SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addemergencycontact);
        ButterKnife.bind(this);
        setTitle(getString(R.string.add_emergency_contact));
        init();
    }

    /**
     * Must run before onResume, which registers this activity as the listener on the task created
     * here. Later code guards against mLoginInfo being null.
     */
    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Optional
    @OnClick({R.id.btConfirm, R.id.llPhoneList})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.llPhoneList:
                showVersion();
                break;
            case R.id.btConfirm:
                // Checks run in order: name present, phone present, valid mobile format, and phone
                // differs from the logged-in user's. The first failure shows a toast and returns
                // without sending anything. The self check is skipped when mLoginInfo is null.
                if (StringUtil.isEmptyString(mCeName.getText().toString())) {
                    //请输入紧急联系人姓名
                    UiUtils.show(this, getResources().getString(R.string.emergency_contact_name));
                    return;
                }
                if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
//                    请输入紧急联系人联系方式
                    UiUtils.show(this, getResources().getString(R.string.emergency_contact_phone));
                    return;
                }
                if (!ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
//                    请输入有效的手机号
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                if (mLoginInfo != null && StringUtil.isEqualsString(mCePhoneNumber.getText().toString(), mLoginInfo.getPhone())) {
//                    紧急联系人不能和本人相同
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err2));
                    return;
                }
                // The progress dialog is dismissed first thing in OnHttpResponse for every
                // response, including the error code.
                showProgressDialog(getString(R.string.loading));
                mIces = new Ices();
                mIces.setICEName(mCeName.getText().toString());
                mIces.setICEPhone(mCePhoneNumber.getText().toString());
                // The request carries a list holding only this one contact; see
                // initAddPassICEContact.
                mHttpRequestTask.requestAddPassICEContact(initAddPassICEContact(mIces));
                break;
        }
    }

    /**
     * 判断是否显示授权
     */
    public void showPermissionContactsDialog() {
        if (null != dialog)
            return;
        dialog =
                new LenzDialog(this,
                        new Params().setTitle(getResources().getString(R.string.system_tip))              //设置标题
                                .setContent(Utils.getPermissionRequestName(this,
                                        Manifest.permission.READ_CONTACTS))            //设置内容
                                .setPositiveString(getResources().getString(R.string.sure))             //确定字符串
                                .setNegetiveString(getResources().getString(R.string.cancel)),          //取消字符串
                        R.style.lenzDialog);                           //设置内容及样式

        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the field lets the guard in showPermissionContactsDialog allow the
                // dialog again later.
                dialog = null;
                //确定后授权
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

    /**
     * 打开通讯录
     */
    private void showVersion() {
        // On API 23+, when no rationale is due (never asked yet, or permanently denied) or the
        // permission is already granted, it goes straight to getPrivilige. Otherwise the rationale
        // dialog comes first, and its OK button calls getPrivilige. Below API 23 the permission is
        // granted at install, so the picker starts directly with request code 0 unless an earlier
        // denial cleared isGetPrivilige.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, mPermission)
                    || ActivityCompat.checkSelfPermission(this, mPermission) == PackageManager.PERMISSION_GRANTED) {
                getPrivilige();
            } else {
                showPermissionContactsDialog();
            }
        } else {
            if (isGetPrivilige) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            } else {
                //没有系统权限
                UiUtils.show(this, getResources().getString(R.string.no_system_permission));
            }
        }
    }

    /**
     * Uses the API 23 Activity methods checkSelfPermission and requestPermissions, and is reached
     * only from the API 23+ branch. If READ_CONTACTS is granted, it opens the contact screen
     * through Utils.goContactActivity. If it was denied here before and no rationale is due, it
     * shows the settings dialog and sets isShow false. In every other case the permission is
     * queued and requested.
     */
    @TargetApi(23)
    private void getPrivilige() {
        // 联系人权限
        String[] permisions = {mPermission};
        List<String> permisionLists = new ArrayList<String>();
        boolean isShow = true;// 权限是否已经提示过了
        for (int i = 0; i < permisions.length; i++) {
            if (checkSelfPermission(permisions[i]) != PackageManager.PERMISSION_GRANTED) {
                // After a denial on this screen with no rationale due, the settings dialog is shown
                // and the permission is not requested here.
                if (!isGetPrivilige && !ActivityCompat.shouldShowRequestPermissionRationale(this, permisions[i])) {
                    isShow = false;
                    Utils.showDetailSettingDialog(this, permisions[i]);
                } else {
                    // 需要申请的权限
                    permisionLists.add(permisions[i]);
                }
            } else {
                // 该权限已经有了
                Utils.goContactActivity(this);
            }
        }
        // Nothing is queued when the permission is already held or the settings dialog was shown,
        // so the method ends without a request.
        if (permisionLists.size() == 0) {
            return;
        }
        // Copies the list into the array form that requestPermissions takes.
        String[] permisionsStr =
                new String[permisionLists.size()];
        for (int i = 0; i < permisionsStr.length; i++) {
            permisionsStr[i] = permisionLists.get(i);
        }
        if (isShow)
            requestPermissions(permisionsStr, REQUEST_CODE_ASK_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                              String[] permissions, int[] grantResults) {
        // Walks the results in order. The first denial clears isGetPrivilige, opens the settings
        // dialog for that permission and stops. A grant sets the flag and, for READ_CONTACTS,
        // opens the contact screen. An empty grantResults (a cancelled request) changes nothing.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGetPrivilige = false;
                    // 没有给权限
                    Utils.showDetailSettingDialog(this, permissions[i]);
                    break;
                } else {
                    isGetPrivilige = true;
                    // 已授予此权限，打开通讯录
                    if (permissions[i].equals(mPermission)) {
                        Utils.goContactActivity(this);
                        continue;
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the user leaves the picker without choosing. The permission is checked
        // again through the application before the contact is read, and a missing permission ends
        // with a toast.
        if (requestCode == 0) {
            if (data == null)
                return;
            int permission =
                    LenzApplication.getInstance().checkCallingOrSelfPermission(
                            mPermission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有通讯录权限
                UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
                return;
            }
            HashMap<String, Object> contactMap = getPhoneContacts(data.getData());
            if (contactMap != null) {
                String name = (String) contactMap.get("name");
                List<Object> phoneList = (List<Object>) contactMap.get("phone");
                // Fields are filled only for a contact with exactly one number. With zero numbers,
                // two or more numbers, or no "phone" entry, nothing changes. The stored number is
                // passed through Utils.processPhoneNumber before display.
                if (phoneList == null || phoneList.size() == 0)
                    return;
                if (phoneList.size() == 1) {
                    mCeName.setText(name);
                    mCePhoneNumber.setText(Utils.processPhoneNumber(((SpinnerItem) phoneList.get(0)).getName()));
                }
            }
        }
        // Reached for other request codes, and for code 0 only when none of the early returns
        // above is taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the display name and _ID from the first row of the picked contact's URI. It then
     * queries the Phone table for rows whose CONTACT_ID matches and collects each number as a
     * SpinnerItem. It returns null when the first cursor is null, when the name column is missing,
     * or on any exception (after a toast). "phone" is put into the map only when the second cursor
     * is non-null.
     */
    private HashMap<String, Object> getPhoneContacts(Uri uri) {

        try {
            HashMap<String, Object> mMap = new HashMap<String, Object>();
            List<Object> mList = new ArrayList<Object>();
            ContentResolver resolver = getContentResolver();

            // 查询选中的联系人
            Cursor phoneCursor = resolver.query(uri, null, null, null, null);
            if (phoneCursor != null) {
                String name = "";
                phoneCursor.moveToFirst();
                //检索表中字段为“display_name”的列号。
                int name_index = phoneCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                // getColumnIndex returns -1 when the queried URI has no display-name column. Both
                // that case and the return below close the cursor before returning.
                if (name_index == -1) {
                    //获取联系人出错:请开启相应权限
                    UiUtils.show(AddEmergencyContactActivity.this, getResources().getString(R.string.get_passenger_err));
                    phoneCursor.close();
                    return null;
                }
                name = phoneCursor.getString(name_index);
                mMap.put("name", name);//检索指定列基于“display_name”的文本值
                // 获取联系人ID
                int phoneColumn = phoneCursor.getColumnIndex(ContactsContract.Contacts._ID);
                //获取联系人手机号（手机号不唯一）
                String contactId = phoneCursor.getString(phoneColumn);
                Cursor rs = resolver.query(Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (rs != null) {
                    mList.clear();
                    while (rs.moveToNext()) {
                        // "data1" is the column that Phone.NUMBER names, holding the number as
                        // stored.
                        String phone = rs.getString(rs.getColumnIndex("data1"));
                        //去除中间空格
                        phone = phone.trim();
                        phone = phone.replaceAll(" ", "");
                        SpinnerItem item = new SpinnerItem();
                        // Every item gets id 0; the caller reads only the name.
                        item.setId(0);
                        item.setName(phone);
                        mList.add(item);
                    }
                    mMap.put("phone", mList);
                    rs.close();
                }
                phoneCursor.close();
                return mMap;
            }
        } catch (Exception e) {
            UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));//请开启相应权限
            return null;
        }
        return null;
    }


    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR)
            return;
        switch (requestCode) {
            case UI_REQUEST_AddPassICEContact:
                LoggerUtil.LogI("添加/更新乘客紧急联系人列表:" + result);
                LoginInfoResult resultBean = JsonUtil.fromJson(result, LoginInfoResult.class);
                if (resultBean.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(resultBean.getMsg())) {
                        UiUtils.show(this, getString(R.string.invoiceset_add_failed));//添加紧急联系人失败
                    } else {
                        UiUtils.show(this, resultBean.getMsg());
                    }
                } else {
                    if (StringUtil.isEmptyString(resultBean.getMsg())) {
                        UiUtils.show(this, getString(R.string.invoiceset_add_success));//添加成功
                    } else {
                        UiUtils.show(this, resultBean.getMsg());
                    }
                    // The screen closes only on success, so after a failure the user can correct
                    // the input and resend.
                    this.finish();
                }

                break;
        }
    }

    /**
     * 初始化添加紧急联系人参数
     */
    private AddPassICEContact initAddPassICEContact(Ices mIces) {
        AddPassICEContact mAddPassICEContact = new AddPassICEContact();
        //填充当前登录人员信息
        if (mLoginInfo != null) {
            mAddPassICEContact.setPhone(mLoginInfo.getPhone());
            mAddPassICEContact.setToken(mLoginInfo.getToken());
            mAddPassICEContact.setSig("");
            mAddPassICEContact.setTime(Utils.getUTCTimeStr());
            mAddPassICEContact.setSpeed("");
            List<Ices> mList = new ArrayList<>();
            mList.add(mIces);
            mAddPassICEContact.setIces(mList);
            mAddPassICEContact.setDirection(1);
            mAddPassICEContact.setLat(0.0);
            mAddPassICEContact.setLng(0.0);
            mAddPassICEContact.setAddress("");
        }
        return mAddPassICEContact;
    }

}
