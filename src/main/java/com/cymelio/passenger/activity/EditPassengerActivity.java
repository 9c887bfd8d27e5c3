/*
 * Lets the user edit a saved passenger's name, id number, phone, passenger type and id type, then
 * sends the change to the server. init() reads the passenger from the intent extra "psg" and fills
 * the fields, showing masked id and phone from Utils. It also requests system codes, and the
 * HYDZIDTYPE entries in the reply fill the id type picker. The click handler validates the input,
 * writes it into the shared Psgers object and sends an update request. OnHttpResponse handles each
 * reply by request code, opening login on error 241 and finishing the screen on success.
 */
package com.cymelio.passenger.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.DeleteMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.requestbean.UpdateMyTicketPersonList;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.VersionType;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.IDCardValidate;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EditPassengerActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.ceName)
    EditText mCeName;
    @BindView(R.id.ceId)
    EditText mCeId;
    @BindView(R.id.cePhoneNumber)
    EditText mCePhoneNumber;
    @BindView(R.id.tv_passenger_type)
    TextView mTvPassengerType;
    @BindView(R.id.tv_id_type)
    TextView mTvIdType;
    /**
     * Confirmation dialog built by initDialog; confirming it dismisses the dialog and requests
     * deletion of mPsgers.
     */
    private LenzDialog dialog;
    /**
     * Passenger taken from the intent. The passenger type picker and the save step change it in
     * place, and it is the object sent in the update request.
     */
    private Psgers mPsgers;
    /**
     * Created in init(). Its response listener is set again in every onResume, so replies come
     * back to this screen.
     */
    public HttpRequestTask mHttpRequestTask;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Created at the end of init() and read in onResume, which always runs after onCreate.
     */
    public SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Filled only in onResume, so it is still null while init() runs on first creation, and
     * initSysCode then sends an empty user id and token.
     */
    public LoginInfo mLoginInfo;
    /**
     * A single picker reused for both choices and rebuilt on every click, so its listener matches
     * whichever field was tapped.
     */
    private OptionsPickerView pvOptions;
    /**
     * Labels for the three passenger types. Index 0, 1 and 2 map to PType 1, 2 and 3 in the picker
     * listener.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Parallel to CodeValues: entry i here is the label for the code value at index i there. Both
     * lists are only appended to, in the GETSYSCODE reply.
     */
    private ArrayList<String> optionsCardItems = new ArrayList<>();
    private ArrayList<String> CodeValues = new ArrayList<>();
    /**
     * Code value of the chosen id type, which drives the save-time check. It starts at 1, takes the
     * stored type in init() and then changes only through the id type picker, and save always
     * writes it back into the passenger.
     */
    private int idType = 1;
    /**
     * Set to true when the field first gains focus. Once true, save reads the field's text instead
     * of the stored value.
     */
    private boolean mIdChange = false;
    private boolean mPhoneNumChange = false;
    /**
     * Stored phone and identity, converted to text by concatenation. Save uses them while the
     * matching field is unedited, because that field still shows the masked form.
     */
    private String mPhoneNum;
    private String mIdCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpassenger);
        setTitle("修改乘车人");
        // Binding must come before init(), because init() writes into the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Reloaded on every resume, so update and delete requests carry the login phone and token
        // that are stored at that moment.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    /**
     * Clicks on ceId and cePhoneNumber also reach this method but match no case, so they do
     * nothing here.
     */
    @OnClick({R.id.tv_passenger_type, R.id.tv_id_type, R.id.btFinish, R.id.ceId, R.id.cePhoneNumber})
    @Optional
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_passenger_type://乘车人类型
                // Closes the soft keyboard before the picker opens over the form.
                UiUtils.hideKeyboard(mTvPassengerType);
                initPassengerPicker();
                pvOptions.show();
                break;
            case R.id.tv_id_type://证件类型
                UiUtils.hideKeyboard(mTvIdType);
                // The id type list holds only what the system code reply has added so far. Before
                // that reply arrives, the picker has no entries.
                initPicker();
                pvOptions.show();
                break;
            case R.id.btFinish://保存
                // Required-field checks run in order (name, id, phone). The first empty field
                // shows its message and stops the save.
                if (StringUtil.isEmptyString(mCeName.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_name));
                    return;
                }
                if (StringUtil.isEmptyString(mCeId.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.please_input_paperwork_number));
                    return;
                }
                if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.input_number));
                    return;
                }
                // The phone format is checked only after the field was focused. Before that, the
                // field holds the masked text and the stored number is saved instead.
                if (mPhoneNumChange && !ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                // Type 1 is checked only after the field was edited. Types 3 to 6 are checked every
                // time, on the stored number while the field is unedited, and any other type
                // passes unchecked.
                String idText = mIdChange ? mCeId.getText().toString() : mIdCard;
                if (idType == 1) {
                    // Accepted only when IDCardValidate.validate_effective returns exactly the
                    // entered text. Any other return shows the id card error.
                    if (mIdChange && !StringUtil.isEqualsString(IDCardValidate.validate_effective(mCeId.getText().toString()), mCeId.getText().toString())) {
                        UiUtils.show(this, getResources().getString(R.string.idcard_err));
                        return;
                    }
                } else if (idType == 4) {
                    // Each Utils check helper used below returns true for a rejected number,
                    // because true shows the error and stops the save.
                    if (Utils.checkTaiwan(idText)) {
                        UiUtils.show(this, getResources().getString(R.string.taiwan_err));
                        return;
                    }
                } else if (idType == 5) {
                    if (Utils.checkPassPort(idText)) {
                        UiUtils.show(this, getResources().getString(R.string.passport_err));
                        return;
                    }
                } else if (idType == 6) {
                    if (Utils.checkHKPass(idText)) {
                        UiUtils.show(this, getResources().getString(R.string.hkpass_err));
                        return;
                    }
                } else if (idType == 3) {
                    if (Utils.checkOfficerCard(idText)) {
                        UiUtils.show(this, getResources().getString(R.string.officecard_err));
                        return;
                    }
                }
                // The passenger type is not set here, because the picker listener already wrote it
                // into mPsgers.
                mPsgers.setIdType(idType);
                mPsgers.setName(mCeName.getText().toString());
                if (mIdChange) {
                    mPsgers.setIdentity(mCeId.getText().toString());
                } else {
                    mPsgers.setIdentity(mIdCard);
                }
                if (mPhoneNumChange) {
                    mPsgers.setPhone(mCePhoneNumber.getText().toString());
                } else {
                    mPsgers.setPhone(mPhoneNum);
                }
                // Dismissed in OnHttpResponse, which runs dismissProgressDialog first for every
                // reply.
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestUpdateMyTicketPersonList(initUpdateMyTicketPersonList(mPsgers));
                break;
        }
    }

    /**
     * Wraps mPsgers in a one-element list together with the login phone and token. Phone and token
     * stay unset when mLoginInfo is null. Time comes from Utils.getUTCTimeStr(), direction is 1,
     * lat and lng are 0, and sig, speed and address are empty.
     */
    private UpdateMyTicketPersonList initUpdateMyTicketPersonList(Psgers psgers) {
        UpdateMyTicketPersonList upList = new UpdateMyTicketPersonList();
        if (mLoginInfo != null) {
            upList.setPhone(mLoginInfo.getPhone());
            upList.setToken(mLoginInfo.getToken());
        }
        List<Psgers> psgersList = new ArrayList<>();
        psgersList.add(mPsgers);
        upList.setPsgers(psgersList);
        upList.setSig("");
        upList.setTime(Utils.getUTCTimeStr());
        upList.setSpeed("");
        upList.setDirection(1);
        upList.setLat(0);
        upList.setLng(0);
        upList.setAddress("");
        return upList;
    }

    //选择乘车人类型(成人票,儿童票,婴儿票)
    private void initPassengerPicker() {
        // Cleared first because this runs on every tap, and without it each opening would append
        // three more labels.
        options1Items.clear();
        //选项1
        options1Items.add(getResources().getString(R.string.custom_route_adult_ticket1));
        if (Api.VERSION == VersionType.LongzhouVersion) {
            options1Items.add(getResources().getString(R.string.custom_route_child_ticket1));
        } else {
            options1Items.add(getResources().getString(R.string.custom_route_child_ticket1));
        }
        options1Items.add(getResources().getString(R.string.custom_route_baby_ticket1));

        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_type));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        // Always opens on the first entry, whatever type is currently shown.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For example, picking the second row shows options1Items.get(1) and sets PType 2.
                switch (options1) {
                    case 0:
                        mTvPassengerType.setText(options1Items.get(0));
                        mPsgers.setPType(1);
                        break;//成人票
                    case 1:
                        mTvPassengerType.setText(options1Items.get(1));
                        mPsgers.setPType(2);
                        break;//儿童票
                    case 2:
                        mTvPassengerType.setText(options1Items.get(2));
                        mPsgers.setPType(3);
                        break;//婴儿票
                }
            }
        });
    }

    //选择证件类型
    private void initPicker() {
        // optionsCardItems is used as it stands and is never cleared here.
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(optionsCardItems);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_id_type));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mTvIdType.setText(optionsCardItems.get(options1));
                // Looks up the code value at the same index. For example, if the chosen row's code
                // value is "5", idType becomes 5 and save runs Utils.checkPassPort.
                // Integer.parseInt throws if a code value is not an integer.
                idType = Integer.parseInt(CodeValues.get(options1));
            }
        });
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultString) {
        // Runs before any branch, so the loading dialog closes even on error replies.
        dismissProgressDialog();
        // Request errors end here with no message and the screen stays open.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_UPDATEMTICKETPERSONLIST:
                LoggerUtil.LogI("更新我的购票人列表:" + resultString);
                LoginInfoResult loginresult = JsonUtil.fromJson(resultString, LoginInfoResult.class);
                // Error 241 shows the token message and opens LoginActivity. Any other non-zero
                // error shows the server message, or a default failure text when that message is
                // empty. Zero shows the message or a default success text and then closes the
                // screen.
                if (loginresult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                if (loginresult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(loginresult.getMsg())) {
                        UiUtils.show(this, getString(R.string.invoiceset_update_failed));
                    } else {
                        UiUtils.show(this, loginresult.getMsg());
                    }
                    return;
                }
                if (StringUtil.isEmptyString(loginresult.getMsg())) {
                    UiUtils.show(this, getString(R.string.invoiceset_update_success));
                } else {
                    UiUtils.show(this, loginresult.getMsg());
                }
                finish();
                break;
            case UI_REQUEST_DELETEMYTICKETPERSONLIST://删除乘车人
                // Follows the same 241, non-zero and zero handling as the update reply, using the
                // delete texts.
                LoginInfoResult loginresult1 = JsonUtil.fromJson(resultString, LoginInfoResult.class);
                if (loginresult1.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                if (loginresult1.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(loginresult1.getMsg())) {
                        UiUtils.show(this, getString(R.string.delete_invoiceset_failed));
                    } else {
                        UiUtils.show(this, loginresult1.getMsg());
                    }
                    return;
                }
                if (StringUtil.isEmptyString(loginresult1.getMsg())) {
                    UiUtils.show(this, getString(R.string.delete_invoiceset_success));
                } else {
                    UiUtils.show(this, loginresult1.getMsg());
                }
                finish();
                break;
            case UI_REQUEST_GETSYSCODE:
                // Keeps only HYDZIDTYPE codes whose expand field has "1" before its first comma.
                // For example, expand "1,x" is added and "0,x" is skipped. A second reply would
                // append its entries again.
                mGetSysCodeResult = JsonUtil.fromJson(resultString, GetSysCodeResult.class);
                //获取配置表信息
                for (int i = 0; i < mGetSysCodeResult.getCodes().size(); i++) {
                    if (mGetSysCodeResult.getCodes().get(i).getCodeType().equals("HYDZIDTYPE")) {
                        String[] expands = mGetSysCodeResult.getCodes().get(i).getExpand().split(",");
                        if ((expands.length > 0) && expands[0].equals("1")) {
                            optionsCardItems.add(mGetSysCodeResult.getCodes().get(i).getCodeName());
                            CodeValues.add(mGetSysCodeResult.getCodes().get(i).getCodeValue());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Loads the passenger and fills the form, then starts the system code request. If the intent
     * has no passenger, the fields stay empty and no focus listeners are attached.
     */
    private void init() {
        //获取乘车人
        if (getIntent() != null) {
            mPsgers = (Psgers) getIntent().getSerializableExtra("psg");
        }
        if (mPsgers != null) {
            mPhoneNum = mPsgers.getPhone() + "";
            mIdCard = mPsgers.getIdentity() + "";
            mCeName.setText(mPsgers.getName());
            // The field shows the masked id from Utils, while the raw value stays in mPsgers and
            // mIdCard.
            mCeId.setText(Utils.encryptionIDCard(mPsgers.getIdentity()));
            mCePhoneNumber.setText(Utils.encryptionPhone(mPsgers.getPhone()));
            mTvPassengerType.setText(Utils.getTicketName(this, mPsgers.getPType()));
            mTvIdType.setText(Utils.getCertificateName(this, mPsgers.getIdType()));
            idType = mPsgers.getIdType();

            // Every time the field gains focus, its text is reset to mPsgers' stored identity.
            // That replaces the masked text, and also any edit made before leaving and returning
            // to the field.
            mCeId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mCeId.setText(mPsgers.getIdentity());
                        mIdChange = true;
                    }

                }
            });
            // Works like the id listener: on focus, the stored phone replaces the masked text and
            // mPhoneNumChange becomes true.
            mCePhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mCePhoneNumber.setText(mPsgers.getPhone());
                        mPhoneNumChange = true;
                    }

                }
            });
        }
        // The task must exist before the request on the next line. The listener that receives the
        // reply is set in onResume.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.requestGetSysCode(initSysCode());
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }

    //弹出删除提示性对话框
    private void initDialog() {
        dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.custom_route_delete_psg_tip))
                .setNegetiveString(getResources().getString(R.string.cancel))
                .setPositiveString(getResources().getString(R.string.confirm))
                , R.style.lenzDialog);
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // On confirm, the dialog closes before the delete request starts.
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //请求删除乘车人
                deleteMyTicketList(mPsgers);
            }
        });
        dialog.show();
    }

    //请求删除乘车人
    private void deleteMyTicketList(Psgers psgers) {
        showProgressDialog(getString(R.string.loading));
        DeleteMyTicketPersonList dmtpl = new DeleteMyTicketPersonList();
        if (mLoginInfo != null) {
            dmtpl.setPhone(mLoginInfo.getPhone());
            dmtpl.setToken(mLoginInfo.getToken());
        }
        dmtpl.setIdentity(psgers.getIdentity());
        dmtpl.setSig("");
        dmtpl.setTime(Utils.getUTCTimeStr());
        dmtpl.setSpeed("");
        dmtpl.setDirection(1);
        dmtpl.setLat(0);
        dmtpl.setLng(0);
        dmtpl.setAddress("");
        mHttpRequestTask.requestDeleteMyTicketPersonList(dmtpl);
    }

    //    初始化请求配置表请求参数
    private GetSysCode initSysCode() {
        GetSysCode mGetSysCode = new GetSysCode();
        mGetSysCode.setUserType(1);
        if (mLoginInfo != null) {
            mGetSysCode.setUserID(mLoginInfo.getPhone());
            mGetSysCode.setToken(mLoginInfo.getToken());
        } else {
            mGetSysCode.setUserID("");
            mGetSysCode.setToken("");
        }
        mGetSysCode.setSig("");
        mGetSysCode.setOs("Android " + Build.VERSION.RELEASE);
        mGetSysCode.setAssyName(getPackageName());
        mGetSysCode.setAppVersion(Utils.getAppVersionName(this));
        mGetSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
        mGetSysCode.setCcType("HYDZ_SENDTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZ_CANCELTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZIDTYPE,HYDZ_EXPEND_SERVICE");
        mGetSysCode.setTime(Utils.getUTCTimeStr());
        mGetSysCode.setSpeed("");
        mGetSysCode.setDirection(1);
        mGetSysCode.setLat(0);
        mGetSysCode.setLng(0);
        mGetSysCode.setAddress("");
        mGetSysCode.setOptCode(Api.OptCode);
        // getStickyEvent returns null when no Locale was posted, and that value is passed on to
        // Utils.getLanguageString as is.
        Locale locale = EventBus.getDefault().getStickyEvent(Locale.class);
        mGetSysCode.setLang(Utils.getLanguageString(locale));
        return mGetSysCode;
    }
}
