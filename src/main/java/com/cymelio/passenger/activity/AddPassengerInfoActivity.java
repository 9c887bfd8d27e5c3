/*
 * Collects one new passenger from the form, checks it, and saves it to the server as a
 * single-entry passenger list. onCreate loads the stored login, registers this activity as the
 * HTTP listener and asks for the HYDZIDTYPE codes. That reply fills the ID-type picker through two
 * parallel lists, one of display names and one of code values. The two pickers write pType and
 * idType, which save() reads when the finish button is pressed. save() validates in a fixed order,
 * stops at the first failure with a toast, then sends the request; OnHttpResponse handles both
 * replies and closes the screen with RESULT_OK on success.
 */
package com.cymelio.passenger.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.requestbean.UpdateMyTicketPersonList;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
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

/**
 * 添加乘车人：姓名、乘车人类型、证件类型（系统代码 HYDZIDTYPE）、证件号、手机号，按证件类型校验号码，
 * 与已有乘车人（extra "passengers"）证件号相同的不再添加；经 UpdateMyTicketPersonList 保存，成功后 RESULT_OK 返回。
 */
public class AddPassengerInfoActivity extends BackableBaseActivity implements OnHttpResponseListener {

    private EditText mCeName;
    private EditText mCeId;
    private EditText mCePhoneNumber;
    private TextView mTvPassengerType;
    private TextView mTvIdType;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Read from the "passenger" preferences under "LOGINFO" in onCreate and may be null; then the
     * code request sends empty strings for phone and token, and the save request leaves them
     * unset.
     */
    private LoginInfo mLoginInfo;
    /**
     * One reference shared by both pickers; each open builds a new picker and replaces it.
     */
    private OptionsPickerView<String> pvOptions;
    /** 已有的乘车人 */
    private List<Psgers> lstPsgers = new ArrayList<>();
    /**
     * Rebuilt from string resources on every passenger-type picker open, so indexes 0, 1 and 2 are
     * adult, child and baby.
     */
    private ArrayList<String> optionsTypeItems = new ArrayList<>();
    /**
     * Display names of the ID types; index i pairs with codeValues index i. Both are cleared and
     * filled together, only by the GETSYSCODE reply, so they keep the same length.
     */
    private ArrayList<String> optionsCardItems = new ArrayList<>();
    private ArrayList<String> codeValues = new ArrayList<>();
    /** 证件类型代码值，默认 1 身份证 */
    private int idType = 1;
    /** 乘车人类型：1 成人，2 儿童，3 婴儿 */
    private int pType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpassenger);
        setTitle(getString(R.string.custom_route_add_passenger));
        mCeName = findViewById(R.id.ceName);
        mCeId = findViewById(R.id.ceId);
        mCePhoneNumber = findViewById(R.id.cePhoneNumber);
        mTvPassengerType = findViewById(R.id.tv_passenger_type);
        mTvIdType = findViewById(R.id.tv_id_type);
        mTvPassengerType.setText(Utils.getTicketName(this, pType));
        mTvIdType.setText(Utils.getCertificateName(this, idType));

        // The existing passengers serve only the duplicate-number check in save(); a missing extra
        // leaves the list empty, so every number counts as new.
        List<Psgers> passengers = (List<Psgers>) getIntent().getSerializableExtra("passengers");
        if (passengers != null) {
            lstPsgers.addAll(passengers);
        }
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask = new HttpRequestTask();
        // The listener is set before the first request so the code reply reaches OnHttpResponse,
        // and initSysCode reads mLoginInfo, so the login must be loaded above first.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetSysCode(initSysCode());

        mTvPassengerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(mTvPassengerType);
                showPassengerTypePicker();
            }
        });
        mTvIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(mTvIdType);
                showIdTypePicker();
            }
        });
        findViewById(R.id.btFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void showPassengerTypePicker() {
        optionsTypeItems.clear();
        optionsTypeItems.add(getString(R.string.custom_route_adult_ticket1));
        optionsTypeItems.add(getString(R.string.custom_route_child_ticket1));
        optionsTypeItems.add(getString(R.string.custom_route_baby_ticket1));
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(optionsTypeItems);
        pvOptions.setTitle(getString(R.string.custom_route_passenger_type));
        pvOptions.setCyclic(false);
        // pType runs 1 to 3 while picker rows run 0 to 2, hence the shift by one both ways:
        // choosing the child row (index 1) sets pType 2.
        pvOptions.setSelectOptions(pType - 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                pType = options1 + 1;
                mTvPassengerType.setText(optionsTypeItems.get(options1));
            }
        });
        pvOptions.show();
    }

    private void showIdTypePicker() {
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(optionsCardItems);
        pvOptions.setTitle(getString(R.string.custom_route_passenger_id_type));
        pvOptions.setCyclic(false);
        // This picker opens on the first row, not on the currently chosen idType; before the code
        // reply arrives it has no rows.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The guard skips a row index past the loaded names; idType takes the code value
                // at the same index, e.g. row 2 with codeValues ["1","4","5"] gives idType 5.
                if (options1 < optionsCardItems.size()) {
                    mTvIdType.setText(optionsCardItems.get(options1));
                    idType = Integer.parseInt(codeValues.get(options1));
                }
            }
        });
        pvOptions.show();
    }

    /**
     * Checks run in this order: name, ID number and phone present, phone format, the number
     * against the chosen ID type, then duplicates. The first failure shows its message and returns
     * without sending anything.
     */
    private void save() {
        String name = mCeName.getText().toString().trim();
        String identity = mCeId.getText().toString().trim();
        String phone = mCePhoneNumber.getText().toString().trim();
        if (StringUtil.isEmptyString(name)) {
            UiUtils.show(this, getString(R.string.contact_name));
            return;
        }
        if (StringUtil.isEmptyString(identity)) {
            UiUtils.show(this, getString(R.string.please_input_paperwork_number));
            return;
        }
        if (StringUtil.isEmptyString(phone)) {
            UiUtils.show(this, getString(R.string.input_number));
            return;
        }
        if (!ValidatorUtils.isMobileNO(phone)) {
            UiUtils.show(this, getString(R.string.contact_phone_err1));
            return;
        }
        // 各证件类型的号码规则同修改乘车人
        if (idType == 1) {
            // The ID card number passes only when validate_effective returns a string equal to the
            // input; any other returned text counts as invalid.
            if (!StringUtil.isEqualsString(IDCardValidate.validate_effective(identity), identity)) {
                UiUtils.show(this, getString(R.string.idcard_err));
                return;
            }
        } else if (idType == 4) {
            // For types 4, 5, 6 and 3 a true result from the checker rejects the number; any other
            // idType gets no format check.
            if (Utils.checkTaiwan(identity)) {
                UiUtils.show(this, getString(R.string.taiwan_err));
                return;
            }
        } else if (idType == 5) {
            if (Utils.checkPassPort(identity)) {
                UiUtils.show(this, getString(R.string.passport_err));
                return;
            }
        } else if (idType == 6) {
            if (Utils.checkHKPass(identity)) {
                UiUtils.show(this, getString(R.string.hkpass_err));
                return;
            }
        } else if (idType == 3) {
            if (Utils.checkOfficerCard(identity)) {
                UiUtils.show(this, getString(R.string.officecard_err));
                return;
            }
        }
        // The trimmed number is compared with each existing passenger's identity, so this screen
        // won't add a number already in the list.
        for (Psgers psgers : lstPsgers) {
            if (StringUtil.isEqualsString(psgers.getIdentity(), identity)) {
                UiUtils.show(this, getString(R.string.passenger_exist));
                return;
            }
        }
        Psgers psgers = new Psgers();
        psgers.setName(name);
        psgers.setIdentity(identity);
        psgers.setPhone(phone);
        psgers.setIdType(idType);
        psgers.setPType(pType);
        // The dialog stays up until OnHttpResponse closes it on the reply.
        showProgressDialog(getString(R.string.loading));
        mHttpRequestTask.requestUpdateMyTicketPersonList(initUpdateMyTicketPersonList(psgers));
    }

    /**
     * Login phone and token are set only when a login is stored. psgers carries just the new
     * passenger, and the location fields are sent as fixed values: zero coordinates, direction 1,
     * empty speed and address, and an empty sig.
     */
    private UpdateMyTicketPersonList initUpdateMyTicketPersonList(Psgers psgers) {
        UpdateMyTicketPersonList upList = new UpdateMyTicketPersonList();
        if (mLoginInfo != null) {
            upList.setPhone(mLoginInfo.getPhone());
            upList.setToken(mLoginInfo.getToken());
        }
        List<Psgers> psgersList = new ArrayList<>();
        psgersList.add(psgers);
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

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultString) {
        // The dialog is dismissed for every reply, including the code-list reply that was sent
        // without one. Both error codes then return with no message, leaving the form as it was.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR || requestCode == RequestCode.UI_REQUEST_GETSYSCODE_ERR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_UPDATEMTICKETPERSONLIST:
                LoggerUtil.LogI("添加乘车人:" + resultString);
                LoginInfoResult result = JsonUtil.fromJson(resultString, LoginInfoResult.class);
                // errNo 241 shows the token message and opens the login screen.
                if (result.getErrNo() == 241) {
                    UiUtils.show(this, getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                // Any other non-zero errNo shows the server message, or the add-failed text when
                // it is empty; only errNo 0 sets RESULT_OK and finishes.
                if (result.getErrNo() != 0) {
                    UiUtils.show(this, StringUtil.isEmptyString(result.getMsg()) ? getString(R.string.invoiceset_add_failed) : result.getMsg());
                    return;
                }
                UiUtils.show(this, StringUtil.isEmptyString(result.getMsg()) ? getString(R.string.invoiceset_add_success) : result.getMsg());
                setResult(RESULT_OK);
                finish();
                break;
            case UI_REQUEST_GETSYSCODE:
                // 证件类型：HYDZIDTYPE 中扩展值第一项为 1 的代码
                GetSysCodeResult sysCodeResult = JsonUtil.fromJson(resultString, GetSysCodeResult.class);
                // If the reply can't be parsed or has no codes, the ID-type lists keep their
                // previous content, which is empty on first load.
                if (sysCodeResult == null || sysCodeResult.getCodes() == null) {
                    return;
                }
                optionsCardItems.clear();
                codeValues.clear();
                for (GetSysCodeResult.Codes code : sysCodeResult.getCodes()) {
                    // A code is kept when its type is HYDZIDTYPE and the first comma-separated
                    // field of its expand value is exactly "1". Expand "1,0" or "1" is kept and
                    // "0,1" is dropped; an empty expand splits to one empty field and is dropped.
                    if ("HYDZIDTYPE".equals(code.getCodeType()) && code.getExpand() != null
                            && code.getExpand().split(",")[0].equals("1")) {
                        optionsCardItems.add(code.getCodeName());
                        codeValues.add(code.getCodeValue());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built in onCreate for the ID-type codes: user type 1, the login phone as user ID (empty
     * strings without a login), fixed location fields, and the language from the sticky Locale
     * event on the default EventBus, which may be absent.
     */
    private GetSysCode initSysCode() {
        GetSysCode getSysCode = new GetSysCode();
        getSysCode.setUserType(1);
        getSysCode.setUserID(mLoginInfo != null ? mLoginInfo.getPhone() : "");
        getSysCode.setToken(mLoginInfo != null ? mLoginInfo.getToken() : "");
        getSysCode.setSig("");
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);
        getSysCode.setAssyName(getPackageName());
        getSysCode.setAppVersion(Utils.getAppVersionName(this));
        getSysCode.setParamType("");
        getSysCode.setCcType("HYDZIDTYPE");
        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        getSysCode.setDirection(1);
        getSysCode.setLat(0);
        getSysCode.setLng(0);
        getSysCode.setAddress("");
        getSysCode.setOptCode(Api.OptCode);
        getSysCode.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        return getSysCode;
    }
}
