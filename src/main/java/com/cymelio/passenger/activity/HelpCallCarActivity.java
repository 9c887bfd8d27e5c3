/*
 * Lets the user choose the passenger for a ride booked on someone else's behalf, and hands the
 * chosen name and phone back to the caller through setResult. onCreate loads a recent-passenger
 * history from shared preferences under "keyRecentPassenger", puts a "me" row built from the
 * stored LoginInfo in front of it, and shows the rows in a list whose taps fill the two input
 * fields. The phone-list row goes through a READ_CONTACTS check, with a runtime request on API 23
 * and up, before contacts are opened; onActivityResult then reads the picked contact's numbers.
 * The OK button validates the fields, records the number in the capped history and finishes. One
 * shared dialog field serves both the clear-history confirmation and the permission explanation.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TgtInfoAdapter;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SelectDialog.ListviewAdapter;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 代叫车
 */
public class HelpCallCarActivity extends BackableBaseActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult so that only this
     * activity's own request is handled there.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;// 定义请求权限的请求码
    /**
     * The one permission getPrivilige asks for; onRequestPermissionsResult compares each granted
     * name against it to decide whether to open contacts.
     */
    private final String mPermission= Manifest.permission.READ_CONTACTS;// 定义需要请求的权限

    /**
     * 电话簿
     */
    @BindView(R.id.llPhoneList)
    LinearLayout mLlPhoneList;

    /**
     * 乘车人姓名
     */
    @BindView(R.id.cetName)
    ClearEditText mCetName;

    /**
     * 乘车人电话
     */
    @BindView(R.id.cetPhone)
    ClearEditText mCetPhone;

    /**
     * 显示最近乘车人
     */
    @BindView(R.id.lvTgtInfo)
    ListView mLvTgtInfo;

    /**
     * 清空联系人记录
     */
    @BindView(R.id.llClearAll)
    LinearLayout mLlClearAll;

    /**
     * 确定
     */
    @BindView(R.id.btnOk)
    Button mBtnOk;

    /**
     * Scratch entry, rebuilt each time: used for the "me" row and for the passenger saved on OK.
     */
    private TgtInfo mTgtInfo;
    private TgtInfoAdapter mTgtInfoAdapter;
    /**
     * Persisted history; only this list is written back to preferences, so the "me" row kept in
     * lstShow is never saved.
     */
    private List<TgtInfo> lst = new ArrayList<>();
    /**
     * Backing list held by the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged; index 0 is the "me" row whenever login info exists.
     */
    private List<TgtInfo> lstShow = new ArrayList<>();
    /**
     * Starts true before each OK press and is reset to true after it; set false when the number is
     * already in the history or is the user's own.
     */
    private boolean isAdd = true;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    /**
     * Only onRequestPermissionsResult changes this. The pre-6.0 path and getPrivilige read it.
     */
    private boolean isGetPrivilige = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcallcar);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.change_tgt));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // When nothing is stored, lst keeps its empty ArrayList, so the size checks and add calls
        // below never see null.
        if (mSharedPreferencesUtil.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {}.getType()) != null) {
            lst = (List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {}.getType());
        }
        if (lst == null || lst.size() == 0) {
            UiUtils.setGone(mLlClearAll);
        } else {
            UiUtils.setVisible(mLlClearAll);
        }
        // Copies rather than shares lst, so adding the "me" row does not alter the saved history.
        lstShow.addAll(lst);
        if (mLoginInfo != null) {
            mTgtInfo = new TgtInfo();
            mTgtInfo.tgtName = (getResources().getString(R.string.me1));
            mTgtInfo.tgtPhone = (mLoginInfo.getPhone());
            lstShow.add(0, mTgtInfo);
        }
        mTgtInfoAdapter = new TgtInfoAdapter(this, lstShow);
        mLvTgtInfo.setAdapter(mTgtInfoAdapter);
        // Positions index lstShow, so with login info, position 0 is the user's own name and
        // phone.
        mLvTgtInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mCetName.setText(lstShow.get(i).tgtName);
                mCetPhone.setText(lstShow.get(i).tgtPhone);
            }
        });

    }

    @OnClick({R.id.llPhoneList, R.id.llClearAll, R.id.btnOk})
    @Optional
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the binding class routes all three clickable
        // views here.
        switch (v.getId()) {
            case R.id.llPhoneList:
                showVersion();
                break;
            case R.id.llClearAll:
                // Stored in the shared dialog field; both buttons dismiss and null it, which frees
                // showPermissionContactsDialog's null check afterwards.
                dialog = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.is_clear_contact))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = null;
                        UiUtils.setGone(mLlClearAll);
                        // Both lists are emptied, the "me" row is re-added, and the key is
                        // removed, so the next onCreate starts with no history.
                        lstShow.clear();
                        lst.clear();
                        if (mLoginInfo != null) {
                            mTgtInfo = new TgtInfo();
                            mTgtInfo.tgtName = getResources().getString(R.string.me1);
                            mTgtInfo.tgtPhone = mLoginInfo.getPhone();
                            lstShow.add(0, mTgtInfo);
                        }
                        mTgtInfoAdapter.notifyDataSetChanged();
                        mSharedPreferencesUtil.remove("keyRecentPassenger");
                    }
                });
                dialog.show();
                break;
            case R.id.btnOk:
                // Checks run in order: name not empty, phone not empty, phone exactly 11
                // characters, then ValidatorUtils.isMobileNO; the first failure shows a message
                // and returns without setting a result.
                if (mCetName.getText().toString().isEmpty()) {
                    UiUtils.show(this, getResources().getString(R.string.contact_name_empty));
                    return;
                }
                if (mCetPhone.getText().toString().isEmpty()) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_empty));
                    return;
                }
                if (mCetPhone.getText().toString().length() != 11) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err));
                    return;
                }
                if (!ValidatorUtils.isMobileNO(mCetPhone.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                // The result is set before the history update, and finish below delivers it to the
                // caller.
                Intent intent = new Intent();
                intent.putExtra("personname", mCetName.getText().toString());
                intent.putExtra("personphone", mCetPhone.getText().toString());
                setResult(RESULT_OK, intent);
                mTgtInfo = new TgtInfo();
                mTgtInfo.tgtName = mCetName.getText().toString();
                mTgtInfo.tgtPhone = mCetPhone.getText().toString();
                // Duplicates are found by phone alone; a matching entry with a different name is
                // neither updated nor moved.
                for (int i = 0; i < lst.size(); i++) {
                    if (mTgtInfo.tgtPhone.equals(lst.get(i).tgtPhone)) {
                        isAdd = false;
                    }
                }
                if (mLoginInfo != null && mTgtInfo.tgtPhone.equals(mLoginInfo.getPhone())) {
                    isAdd = false;
                }
                // Caps the history at four entries, dropping the oldest first. With three entries
                // the new one is appended, giving four; with four, index 0 is removed and the new
                // one appended, still four.
                if (isAdd) {
                    if (lst.size() > 3) {
                        lst.remove(0);
                        lst.add(mTgtInfo);
                    } else {
                        lst.add(mTgtInfo);
                    }
                }
                isAdd = true;
                // Saved on every successful OK, even when nothing was added.
                mSharedPreferencesUtil.putObjectWithGson("keyRecentPassenger", lst);
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, which the pre-6.0 ACTION_PICK launch uses, is handled; resultCode
        // is not checked, and null data (nothing returned) ends here.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Rechecked before reading the contact, because the contact query below needs
            // READ_CONTACTS.
            int per = LenzApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS);
            if (per != PackageManager.PERMISSION_GRANTED) {
                //无权限
                UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
                return;
            }
            // 获取多个电话的方法
            HashMap<String, Object> map = getPhoneContacts(uri);
            // Null means the cursor was missing, the name column was absent, or the query threw.
            // With no numbers nothing changes; one number fills both fields directly; several open
            // initDialog to choose one.
            if (map != null) {
                String namegt = (String) map.get("name");
                ArrayList<SpinnerItem> lstphone = (ArrayList<SpinnerItem>) map.get("phone");
                if (lstphone == null || lstphone.size() == 0)
                    return;
                else if (lstphone.size() == 1) {
                    mCetName.setText(namegt);
                    mCetPhone.setText(Utils.processPhoneNumber(lstphone.get(0).getName()));
                } else if (lstphone.size() > 1) {
                    initDialog(namegt, lstphone);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reads the display name and _ID from the first row of the picked uri, then queries the Phone
     * table by that CONTACT_ID and collects each number, with spaces removed, as a SpinnerItem
     * with id 0. Returns a map of "name" to a String and "phone" to an ArrayList<SpinnerItem>;
     * "phone" is left out when the second query returns null. Any exception closes the first
     * cursor, shows the no-permission message and returns null.
     */
    private HashMap<String, Object> getPhoneContacts(Uri uri) {
        Cursor cursor = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // 得到ContentResolver对象
            ContentResolver cr = getContentResolver();
            // 取得电话本中开始一项的光标
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // 取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                // getColumnIndex gives -1 when the picked row has no display-name column.
                if (nameFieldColumnIndex == -1) {
                    UiUtils.show(this, getResources().getString(R.string.get_passenger_err));
                    cursor.close();
                    return null;
                }
                String contact = cursor.getString(nameFieldColumnIndex);

                hashMap.put("name", contact);
                // 取得电话号码(可能存在多个号码)
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The selection is built by concatenating the contact id into the CONTACT_ID
                // clause, with no selection args.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                if (phone != null) {
                    ArrayList<SpinnerItem> lstphone = new ArrayList<>();
                    lstphone.clear();
                    while (phone.moveToNext()) {
                        String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Trims the ends and removes inner spaces, so " 138 0000 0000 " becomes
                        // "13800000000" before Utils.processPhoneNumber is applied at the point of
                        // use.
                        strPhoneNumber = strPhoneNumber.trim().replaceAll(" ", "");
                        SpinnerItem spinnerItem = new SpinnerItem();
                        spinnerItem.setId(0);
                        spinnerItem.setName(strPhoneNumber);
                        lstphone.add(spinnerItem);
                    }
                    hashMap.put("phone", lstphone);
                    phone.close();
                }
                cursor.close();
                return hashMap;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
            return null;
        }
    }

    /**
     * Kept in a field so the list's click listener inside initDialog can dismiss it.
     */
    private SelectDialog selectDialog;
    /**
     * Shared by the clear-history and permission dialogs; null means no such dialog is open.
     */
    private LenzDialog dialog;

    /**
     * Shows the contact's numbers in a 270 by 400 dp list; tapping one fills the name and the
     * processed number, then closes the dialog.
     */
    private void initDialog(final String name, final ArrayList<SpinnerItem> lst) {
        View view = LayoutInflater.from(this).inflate(R.layout.formcustomspinner, null);
        ListView listView = (ListView) view.findViewById(R.id.formcustomspinner_list);

        listView.setAdapter(new ListviewAdapter(this, lst));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCetName.setText(name);
                mCetPhone.setText(Utils.processPhoneNumber(lst.get(position).getName()));
                selectDialog.dismiss();
            }
        });
        selectDialog = new SelectDialog(this, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.Dp2Px(this, 270), Utils
                .Dp2Px(this, 400));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // The content view is added after show(), using the size set in params.
        selectDialog.addContentView(view, params);
    }

    /**
     * Returns at once if the shared dialog is already open, so dialogs never stack; confirming
     * hands off to getPrivilige.
     */
    public void showPermissionContactsDialog() {
        if(dialog!=null)
            return;
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(Utils.getPermissionRequestName(this, Manifest.permission.READ_CONTACTS))
                .setPositiveString(getResources().getString(R.string.sure))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog=null;
                getPrivilige();
            }
        });

        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog=null;
            }
        });
        dialog.show();
    }

    /**
     * On API 23 and up, shows the explanation dialog first when a rationale is due and the
     * permission is missing; otherwise goes straight to getPrivilige. Below 23, launches
     * ACTION_PICK with request code 0 unless an earlier denial set isGetPrivilige to false.
     */
    private void showVersion() {
        // 6.0及以上,判断权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0才用动态权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                showPermissionContactsDialog();
            } else {
                getPrivilige();
            }
        } else {
            //6.0以下
            if (isGetPrivilige) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                HelpCallCarActivity.this.startActivityForResult(intent, 0);
            } else {
                UiUtils.show(this, getResources().getString(R.string.no_system_permission));
            }
        }
    }

    /**
     * Each permission is handled one of three ways. Granted opens contacts at once. Not granted
     * after a recorded denial with no rationale due shows the settings dialog and blocks the
     * request. Otherwise it is queued for requestPermissions.
     */
    @TargetApi(23)
    private void getPrivilige() {
        // A one-element array, so the loop below runs once, for READ_CONTACTS.
        String[] permissions = new String[]{mPermission};
        List<String> mPermissionList = new ArrayList<>();
        // Cleared when the settings dialog is shown, so no system request follows it.
        boolean b = true;
        for (int i = 0; i < permissions.length; i++) {
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // 判断是否需要向用户解释，为什么要申请该权限
                if (!isGetPrivilige && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    b = false;
                    Utils.showDetailSettingDialog(HelpCallCarActivity.this, permissions[i]);
                } else {
                    mPermissionList.add(permissions[i]);
                }
            } else {
                //权限已通过，直接打开联系人
                Utils.goContactActivity(HelpCallCarActivity.this);
            }
        }
        // Empty when the permission was already granted or sent to the settings dialog.
        if (mPermissionList.size() == 0) {
            return;
        }
        String[] permissions1 = new String[mPermissionList.size()];
        for (int i = 0; i < permissions1.length; i++) {
            permissions1[i] = mPermissionList.get(i);
        }
        if (b)
            requestPermissions(permissions1, REQUEST_CODE_ASK_PERMISSIONS);// 申请权限
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first denied entry sets isGetPrivilige to false, shows the settings dialog and
        // stops. After that, a later getPrivilige call with no rationale due goes to settings
        // instead of requesting again. Each granted entry sets it true and, for READ_CONTACTS,
        // opens contacts.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGetPrivilige = false;
                    Utils.showDetailSettingDialog(HelpCallCarActivity.this, permissions[i]);
                    return;
                }
                isGetPrivilige = true;
                if(permissions[i].equals(mPermission))
                    Utils.goContactActivity(HelpCallCarActivity.this);
            }
        }
    }
}
