/*
 * Lets the user build a list of fellow passengers and return it to the calling screen. Candidates
 * come from typed name and phone, a contact picked from the address book, or a stored history row.
 * Each candidate passes local checks in addToList and is then sent to the server. OnHttpResponse
 * adds it only if the server accepts it and its phone is not already listed. The isChecking flag
 * allows one check at a time. On confirm, the list goes back as JSON and a short recent list is
 * saved under one preferences key.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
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
import com.cymelio.passenger.adapter.TgtInfoAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.CheckTravelTgtrLegal;
import com.cymelio.passenger.bean.resultbean.CheckTravelTgtrLegalResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SelectDialog.ListviewAdapter;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 邀请同乘最新新增的3条数据
 */
public class InvitePassengerActivity extends BackableBaseActivity implements OnHttpResponseListener{

    /**
     * Rows shown in the history list, loaded from the "keyInvitePassenger" preference in init;
     * tapping one starts a server check.
     */
    private List<TgtInfo> lstHistory = new ArrayList<>();
    /**
     * Recent passengers, loaded from the same preference key; processRecentPsg merges into it and
     * saves it back on confirm.
     */
    private List<TgtInfo> lstRecentPassenger = new ArrayList<>();
    /**
     * Passengers accepted so far, seeded from the "passenger" intent extra; mPassengerAdapter
     * wraps this list, so adding to it and notifying refreshes the view.
     */
    private List<TgtInfo> lstPassenger = new ArrayList<>();

    @BindView(R.id.lvHistoryPassenger)
    ListView mLvHistoryPassenger;
    @BindView(R.id.lvInvitePassenger)
    ListView mLvInvitePassenger;
    @BindView(R.id.tvTitileHistory)
    TextView mTvTitileHistory;
    @BindView(R.id.cetName)
    ClearEditText mCetName;
    @BindView(R.id.cetPhone)
    ClearEditText mCetPhone;


    private TgtInfoAdapter mHistoryAdapter;
    private TgtInfoAdapter mPassengerAdapter;
    private  LoginInfo mLoginInfo;
    /**
     * Candidate whose server check is in flight; initCheckTravelTgtrLegal reads it and
     * OnHttpResponse adds it.
     */
    private TgtInfo mTgtInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    private SelectDialog selectDialog;
    /**
     * True from sending a check until any response arrives; both addToList and the history click
     * return early while it is set.
     */
    private boolean isChecking;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Starts true and is changed only in onRequestPermissionsResult; false means the last request
     * was denied, which changes how getPrivilige and showVersion behave.
     */
    private boolean isGetPrivilige = true;
    private final String mPermission = Manifest.permission.READ_CONTACTS;

    private LenzDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitepassenger);
        ButterKnife.bind(this);
        setTitle(getString(R.string.invite_title));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getString(R.string.confirm));
        // init creates mHttpRequestTask, so it must run here before onResume registers the
        // listener.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again on every resume so responses from the shared task come
        // back here.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode rc, String response) {
        // Cleared before any branch so that every reply, success or error, unlocks the next check.
        isChecking = false;
        if(rc==RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.add_passenger_err));
            return;
        }
        switch (rc) {
            case UI_REQUEST_CHECKTRAVELTGTRLEGAL: //校验被同乘人的合法性
                LoggerUtil.LogI(getString(R.string.checktraveltgtrlegal) + response);
                CheckTravelTgtrLegalResult checkTravelTgtrLegalResult = JsonUtil.fromJson(response,CheckTravelTgtrLegalResult.class);
                // errNo 0 means the request itself succeeded; result then gives the verdict, where
                // 0 is accepted and 1 to 3 are rejections that show the server message or a
                // fallback string.
                if(checkTravelTgtrLegalResult.getErrNo()==0){//请求成功
                    // A result value outside 0 to 3 shows nothing.
                    switch (checkTravelTgtrLegalResult.getResult()){
                        case 0://称谓和手机号合法
                            // mTgtInfo is the candidate that was sent, since no second check
                            // starts before this reply arrives. Duplicates are detected by phone only.
                            if(isAdd(mTgtInfo)){  //是否重复添加同乘人
                                lstPassenger.add(mTgtInfo);
                                mPassengerAdapter.notifyDataSetChanged();
                            }else{
                                UiUtils.show(this,getString(R.string.exit_add_passsenger));
                            }
                            break;
                        case 1:
                            if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                                UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                            } else {
                                UiUtils.show(this, getString(R.string.add_passenger_err));
                            }
                            break;
                        case 2:
                            if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                                UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                            } else {
                                UiUtils.show(this, getString(R.string.add_passenger_err1));
                            }
                            break;
                        case 3:
                            if(!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())){
                                UiUtils.show(this,checkTravelTgtrLegalResult.getMsg());
                            }else{
                                UiUtils.show(this,getString(R.string.add_passenger_err2));
                            }
                            break;

                    }
                }else{
                    if(!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())){
                        UiUtils.show(this,checkTravelTgtrLegalResult.getMsg());
                    }else{
                        UiUtils.show(this,getString(R.string.add_passenger_err));
                    }
                }
            break;
        }
    }
    //读取联系人数据并显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the contact picker started in showVersion; a cancelled pick
        // returns null data and is ignored.
        if(requestCode == 0){
            if(data == null) return;
            // Permission is checked again because the picker can return after the permission has
            // been revoked.
            if(LenzApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                UiUtils.show(this,getResources().getString(R.string.no_contacr_permission));
                return;
            }
            Uri returnUri = data.getData();
            final HashMap<String, Object> contactMap = getPhoneContacts(returnUri);
            if (contactMap != null) {
                final String name = (String) contactMap.get("name");
                final ArrayList<SpinnerItem> lst = (ArrayList<SpinnerItem>) contactMap.get("phone");
                // One number fills the fields and submits at once; several open a chooser. The
                // early returns here skip the super call.
                if(lst == null || lst.size() == 0) return;
                  if(lst.size() == 1){
                      mCetName.setText(name);
                      mCetPhone.setText(Utils.processPhoneNumber(lst.get(0).getName()));
                      addToList();
                  }else if(lst.size() > 1){
                      initDialog(name,lst);
                  }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    //弹出框初始化选择
    private void initDialog(final String name, final ArrayList<SpinnerItem> lst){
        // Chooser for a contact with several numbers; picking one fills both fields, closes the
        // dialog and runs addToList.
        View formSpinnerView = LayoutInflater.from(this).inflate(R.layout.formcustomspinner,null);
        ListView mListView = (ListView) formSpinnerView.findViewById(R.id.formcustomspinner_list);
        ListviewAdapter adapter = new ListviewAdapter(this,lst);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> item, View view, int position, long id) {
                mCetName.setText(name);
                mCetPhone.setText(Utils.processPhoneNumber(lst.get(position).getName()));
                selectDialog.dismiss();
                addToList();
            }
        });
        selectDialog = new SelectDialog(this, R.style.dialog);
        // The content area is sized at 270 by 400 dp, converted to pixels by Utils.Dp2Px.
        ViewGroup.LayoutParams linearParams =  new ViewGroup.LayoutParams(Utils.Dp2Px(this,270),Utils.Dp2Px(this,400));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // The content view is added after show, with the layout params built above.
        selectDialog.addContentView(formSpinnerView,linearParams);
    }

    //从联系人中获取保存名字和电话
    private HashMap<String, Object> getPhoneContacts(Uri uri) {
        Cursor phoneCursor = null;
        Cursor phonenumberCursor = null;
        try{
            HashMap<String, Object> contactMap = new HashMap<String, Object>();
            ArrayList<SpinnerItem> lst = new ArrayList<>();
            ContentResolver resolver = this.getContentResolver();
            // 联系人
            phoneCursor = resolver.query(uri, null, null, null, null);
            if (phoneCursor == null) {
                return null;
            }
            // Only the first row of the picked URI is read; the picker returns a single contact.
            phoneCursor.moveToFirst();
            int nameFieldColumnIndex = phoneCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            if(nameFieldColumnIndex == -1) {
                UiUtils.show(this,getResources().getString(R.string.get_passenger_err));
                return null;
            }
            String contactName = phoneCursor.getString(nameFieldColumnIndex);
            contactMap.put("name",contactName);
            // 电话号码
            String contactid = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up all phone rows whose CONTACT_ID equals the picked contact's _ID.
            phonenumberCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactid, null, null);
            if(phonenumberCursor != null) {
                lst.clear();
                while (phonenumberCursor.moveToNext()) {
                    // Spaces are stripped, so "138 0013 8000" becomes "13800138000" before it
                    // reaches Utils.processPhoneNumber.
                    String phoneNumber = phonenumberCursor.getString(phonenumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replaceAll(" ","");
                    SpinnerItem spinnerItem = new SpinnerItem();
                    spinnerItem.setId(0);
                    spinnerItem.setName(phoneNumber);
                    lst.add(spinnerItem);
                }
                contactMap.put("phone",lst);
            }
            if (phonenumberCursor != null) phonenumberCursor.close(); // 电话号码--关闭
            phoneCursor.close(); // 联系人--关闭
            return contactMap;
        }catch(Exception e){
            // Any failure, including a missing column or denied access, is reported as missing
            // contact permission.
            UiUtils.show(this,getResources().getString(R.string.no_contacr_permission));
            return null;
        }finally{
            // Closes any cursor left open when an early return or exception skipped the close
            // calls above.
            if (phonenumberCursor != null && !phonenumberCursor.isClosed()) phonenumberCursor.close();
            if (phoneCursor != null && !phoneCursor.isClosed()) phoneCursor.close();
        }
    }

    @Optional
    @OnClick({R.id.llPhoneList, R.id.tvAddPassenger})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.llPhoneList:
                // Opens the contact picker flow; the permission handling depends on the Android
                // version.
                showVersion();
                break;
            case R.id.tvAddPassenger:
                addToList();
                break;
        }
    }

    //把联系人添加至列表显示
    private void addToList(){
        if(mCetName.getText().toString().isEmpty()) {
            UiUtils.show(this, getResources().getString(R.string.contact_name_empty));
            return;
        }
        if(mCetPhone.getText().toString().isEmpty()) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_empty));
            return;
        }
        if(mCetPhone.getText().toString().length() != 11) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_err));
            return;
        }
        if(!ValidatorUtils.isMobileNO(mCetPhone.getText().toString())) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
            return;
        }
        //判断选择联系人是否与本人电话重复
        if(StringUtil.isEqualsString(mLoginInfo.getPhone(),mCetPhone.getText().toString())) {
            UiUtils.show(this,getString(R.string.add_passengermyself_err));
            return;
        }
        // Placed after the validation toasts, so input errors are still reported while a check is
        // pending.
        if (isChecking) return;
        mTgtInfo = new TgtInfo();
        mTgtInfo.tgtName = mCetName.getText().toString();
        mTgtInfo.tgtPhone = mCetPhone.getText().toString();
        isChecking = true;
        mHttpRequestTask.requestCheckTravelTgtrLegal(initCheckTravelTgtrLegal());
    }

    //判断之前手动添加的同乘人是否有重复
    private boolean isAdd(TgtInfo tgtInfo){
        for (TgtInfo obj: lstPassenger) {
            if (StringUtil.isEqualsString(obj.tgtPhone, tgtInfo.tgtPhone))
                return false;
        }
            return true;
    }

    //没有通讯录权限弹框
    public void showPermissionContactsDialog() {
        // A non-null dialog means one is showing, so a second tap does not stack another. Both
        // buttons reset it to null.
        if (dialog != null) return;
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(Utils.getPermissionRequestName(this,mPermission))
                .setPositiveString(getResources().getString(R.string.sure))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                getPrivilige();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.show();
    }


    //判断版本
    private void showVersion(){
        // On API 23 and above, a custom explanation dialog comes first only when the system says a
        // rationale is due and the permission is missing; otherwise getPrivilige handles the
        // request.
        if(Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(InvitePassengerActivity.this, mPermission)
                    && ActivityCompat.checkSelfPermission(InvitePassengerActivity.this, mPermission) != PackageManager.PERMISSION_GRANTED) {
                showPermissionContactsDialog();
            } else {
                getPrivilige();
            }
        }else{//6.0以下无需申请
            // Below API 23 permissions are granted at install, so the picker opens directly unless
            // a denial was recorded.
            if(isGetPrivilige) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            }else{
                UiUtils.show(this,getResources().getString(R.string.no_system_permission));
            }
        }
    }

    /**
     * Uses API 23 Activity permission methods; it is reached only from the API 23 branch of
     * showVersion or from the dialog that branch shows.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPrivilige(){
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        List<String> mPermissionList = new ArrayList<>();
        boolean isNeedGetPer = true;
        // With the permission granted, the contact screen opens; otherwise the permission is
        // requested, unless it was already denied and no rationale is due.
        for (int i = 0; i < permissions.length; i++) {//先检测是否又系统权限
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {//如果没有系统的权限，就要检测为什么没有系统权限，
                if (!isGetPrivilige && !ActivityCompat.shouldShowRequestPermissionRationale(InvitePassengerActivity.this, permissions[i])){//第一次申请就拒绝的或者选择不再提醒按钮，这里就要用弹窗提醒手动权限配置
                    //手动配置权限提示框
                    Utils.showDetailSettingDialog(this,permissions[i]);
                    // The permission is missing, an earlier request was denied and no rationale is
                    // due, so the settings dialog is shown and the request below is suppressed.
                    isNeedGetPer = false;
                }else{
                    mPermissionList.add(permissions[i]);
                }
            }else{//直接获得权限，无需配置
                Utils.goContactActivity(this);
            }
        }
        // Empty when the permission is already granted or the settings dialog was shown, so
        // nothing is requested.
        if (mPermissionList.size() == 0) return;
        String[] permissionArr = new String[mPermissionList.size()];
        for (int i = 0; i < permissionArr.length; i++) {
            permissionArr[i] = mPermissionList.get(i);
        }
        //申请权限
        if(isNeedGetPer)
            requestPermissions(permissionArr,REQUEST_CODE_ASK_PERMISSIONS);
    }

    //初始化界面
    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        // The same key is read twice into two lists, so lstHistory and lstRecentPassenger start
        // with the same rows.
        if (mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()) != null) {
            List<TgtInfo> keyHistory = (List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (keyHistory != null) {
                lstHistory.addAll(keyHistory);
            }
        }
        //已选择的最新同乘人数据
        if (mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()) != null) {
            List<TgtInfo> keyHistory = (List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (keyHistory != null) {
                lstRecentPassenger.addAll(keyHistory);
            }
        }
        // The caller can pass the current passenger list as JSON under "passenger", so the screen
        // reopens with earlier choices.
        if (getIntent() != null && !StringUtil.isEmptyString(getIntent().getStringExtra("passenger"))) {
            List<TgtInfo> keyHistory = JsonUtil.fromJson(getIntent().getStringExtra("passenger"), new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (keyHistory != null) {
                lstPassenger.addAll(keyHistory);
            }
        }
        mHistoryAdapter = new TgtInfoAdapter(this, lstHistory);
        mPassengerAdapter = new TgtInfoAdapter(this, lstPassenger);
        mPassengerAdapter.setShowImage(true);
        mLvHistoryPassenger.setAdapter(mHistoryAdapter); //设置历史列表
        mLvInvitePassenger.setAdapter(mPassengerAdapter);//邀请同乘人列表

        // With no stored history, both the list and its title are hidden.
        if (lstHistory.size() == 0) { //判断有无历史记录，没有就隐藏
            UiUtils.setGone(mLvHistoryPassenger, mTvTitileHistory);
        } else {
            UiUtils.setVisible(mLvHistoryPassenger, mTvTitileHistory);
        }
        mLvHistoryPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // History rows skip the field checks in addToList; only the self-phone and
                // in-flight checks apply.
                if (StringUtil.isEqualsString(mLoginInfo.getPhone(), lstHistory.get(position).tgtPhone)) {
                    UiUtils.show(InvitePassengerActivity.this, getString(R.string.add_passengermyself_err));
                    return;
                }
                if (isChecking) return;
                // The history object itself becomes the candidate, so an accepted row is shared
                // between lstHistory and lstPassenger.
                mTgtInfo = lstHistory.get(position);
                isChecking = true;
                mHttpRequestTask.requestCheckTravelTgtrLegal(initCheckTravelTgtrLegal());
            }
        });
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把同乘列表不在历史记录里的数据添加到历史记录
                List<TgtInfo> temptList = new ArrayList<>();
                temptList.addAll(lstHistory);
                for (TgtInfo tgt : lstPassenger) {
                    boolean flag = true;
                    for (TgtInfo htg : lstHistory) {
                        if (tgt.tgtPhone.equals(htg.tgtPhone)){
                            flag = false;
                            break;
                        }
                    }
                    if (flag){
                        temptList.add(tgt);
                    }
                }
                List<TgtInfo> lst = new ArrayList<>();
                // Keeps the last three entries; for a size of 5, i runs from 2 to 4, keeping
                // indices 2, 3 and 4.
                if(temptList.size() > 3){
                    for(int i = temptList.size() - 3; i < temptList.size(); i++) {
                        lst.add(temptList.get(i));
                    }
                }else{
                    lst.addAll(temptList);
                }
                //把选择的同乘人返回上一个界面
                Intent intent = new Intent();
                // The caller receives the full accepted list as JSON under "lstpassenger".
                intent.putExtra("lstpassenger", JsonUtil.toJson(lstPassenger));
                setResult(Activity.RESULT_OK, intent);

                // processRecentPsg writes lstRecentPassenger to this same key right after, so that
                // list is what stays stored.
                mSharedPreferencesUtil.putObjectWithGson("keyInvitePassenger", lst);//存储邀请同乘历史
                processRecentPsg(lstPassenger);
                finish();
            }
        });
    }

    //把选择的同乘人数据叠加进去
    private void processRecentPsg(List<TgtInfo> lstPasserger){
        List<TgtInfo> lstTemp = new ArrayList<>();
        for (TgtInfo tgtInfo : lstPasserger
                ) {
            boolean isadd = true;
            TgtInfo objcet;
            // The loop update resets isadd after each item, but a match sets it false and breaks
            // before that runs, so only a match leaves it false.
            for (Iterator iterator = lstRecentPassenger.iterator(); iterator.hasNext();isadd = true) {
                objcet = (TgtInfo) iterator.next();
                if(!StringUtil.isEqualsString(tgtInfo.tgtPhone,objcet.tgtPhone)) continue;
                isadd = false;
                break;
            }
            if (isadd) {
                lstTemp.add(tgtInfo);
            }
        }
        for (TgtInfo tgtInfo : lstTemp
                ) {
            // Only entries whose phone is not already in the recent list are added here. Once the
            // list holds 3, the oldest entry (index 0) is dropped before each add, so the list
            // stays at 3.
            if (lstRecentPassenger.size() >= 3) {
                // With [A,B,C] stored and new D and E, this yields [B,C,D] and then [C,D,E].
                lstRecentPassenger.remove(0);
                lstRecentPassenger.add(tgtInfo);
            } else {
                lstRecentPassenger.add(tgtInfo);
            }
        }
        this.mSharedPreferencesUtil.putObjectWithGson("keyInvitePassenger", (Object) this.lstRecentPassenger);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                // Any denial records it, shows the settings dialog and stops. A grant of
                // READ_CONTACTS opens the contact screen.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//权限不通过的话，就 以下
                    isGetPrivilige = false;
                    Utils.showDetailSettingDialog(this,mPermission);
                    return;
                }else{//权限通过进行后续操作
                    isGetPrivilige = true;
                    if(permissions[i].equals(mPermission)){
                        Utils.goContactActivity(this);
                    }
                }
            }
        }
    }

    //校验被同乘人是否合法请求的接口
    private CheckTravelTgtrLegal initCheckTravelTgtrLegal() {
        CheckTravelTgtrLegal checkTravelTgtrLegal = new CheckTravelTgtrLegal();
        if (mLoginInfo != null) {
            checkTravelTgtrLegal.setPhone(mLoginInfo.getPhone());
            checkTravelTgtrLegal.setToken(mLoginInfo.getToken());
        }
        checkTravelTgtrLegal.setSig("");
        if (mTgtInfo != null) {
            checkTravelTgtrLegal.setTname(mTgtInfo.tgtName);
            checkTravelTgtrLegal.setTphone(mTgtInfo.tgtPhone);
        }
        checkTravelTgtrLegal.setTime(Utils.getUTCTimeStr()); //utc时间
        checkTravelTgtrLegal.setSpeed("");
        checkTravelTgtrLegal.setDirection(1);
        checkTravelTgtrLegal.setLat(0.0);
        checkTravelTgtrLegal.setLng(0.0);
        checkTravelTgtrLegal.setAddress("");
        return checkTravelTgtrLegal;
    }

}
