/*
 * Shows the signed-in user's saved passengers in a list. The list is fetched from the server each
 * time the screen resumes, and again after a login or add-passenger screen returns with a result.
 * The launch intent picks one of two modes: with the "isfromsetting" flag it is a management
 * screen with only an add button; otherwise it is a picker whose confirm button returns the
 * checked passengers as the "item" result, pre-checked from the "passengers" extra. Tapping a row
 * opens an edit screen, and a long press asks to delete that passenger. Both server replies arrive
 * through OnHttpResponse, and a successful delete triggers a fresh list request.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.PassengerAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.DeleteMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.resultbean.GetMyTicketPersonListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人列表
 */
public class AddPassengerActivity extends PassengerBackableActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult handles both the same way,
     * reloading login info and then the list.
     */
    public static final int REQUEST_ADDPASSENGER = 1;
    public static final int REQUEST_LOGIN = 2;
    @BindView(R.id.lvPassenger)
    ListView mLvPassenger;
    @BindView(R.id.btConfirm)
    Button mBtConfirm;
    @BindView(R.id.btnAddPassenger)
    Button mBtnAddPassenger;
    private PassengerAdapter mPassengerAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps drawing the same object, and this same instance is handed to the add screen and
     * scanned on confirm.
     */
    private List<Psgers> lstPsgers = new ArrayList<>();
    /**
     * Passengers the caller had already chosen, read from the launch intent only to pre-check
     * their identities in the adapter; it becomes null if that extra is absent.
     */
    private List<Psgers> lstAddPsgers = new ArrayList<>();
    /**
     * True when launched with the "isfromsetting" extra; it selects management mode and is passed
     * to the adapter through setNotShowIcon.
     */
    private boolean isFromSetting = false;
    /**
     * Holds whichever dialog was created last, the tip or the delete confirmation, so its button
     * listeners can dismiss it.
     */
    private LenzDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        // Views must be bound before init, which uses the list view and both buttons.
        ButterKnife.bind(this);
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Login info is re-read from shared preferences before each request, so a token stored by
        // another screen is used. The list is fetched on every resume, including the first one
        // after onCreate.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
                "LOGINFO", LoginInfo.class);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves nothing to refresh.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Both codes reload login info and the list; onResume runs after this callback and
        // requests the list once more.
        switch (requestCode) {
            case REQUEST_LOGIN:
                mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
                        "LOGINFO", LoginInfo.class);
                getList();
                break;
            case REQUEST_ADDPASSENGER:
                mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
                        "LOGINFO", LoginInfo.class);
                getList();
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        super.OnHttpResponse(code, response);
        // The progress dialog is closed for every reply, errors included, which matches the one
        // opened by deleteMyTicketList.
        dismissProgressDialog();
        if (code == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (code) {
            case UI_REQUEST_GETMYTICKETPERSONLIST:
                LoggerUtil.LogI(getString(R.string.getmyticketpersonlist) + response);
                GetMyTicketPersonListResult getMyTicketPersonListResult =
                        JsonUtil.fromJson(response, GetMyTicketPersonListResult.class);
                // A non-zero error number leaves the current list as it is and shows nothing to
                // the user.
                if (getMyTicketPersonListResult.getErrNo() != 0) {
                    return;
                }
                if (getMyTicketPersonListResult.getErrNo() == 0
                        && getMyTicketPersonListResult.getPsgers() != null) {
                    lstPsgers.clear();
                    lstPsgers.addAll(getMyTicketPersonListResult.getPsgers());
                    // Types that arrive as 0 are defaulted to 1 for both passenger type and ID
                    // type; e.g. a passenger with PType 0 and IdType 2 ends with PType 1 and
                    // IdType 2.
                    for (Psgers psgers : lstPsgers) {
                        if (psgers.getPType() == 0) {
                            psgers.setPType(1);
                        }
                        if (psgers.getIdType() == 0) {
                            psgers.setIdType(1);
                        }
                    }
                    // The adapter wraps lstPsgers itself, so notifying it is enough to redraw the
                    // rows.
                    mPassengerAdapter.notifyDataSetChanged();
                }
                break;
            case UI_REQUEST_DELETEMYTICKETPERSONLIST:
                LoginInfoResult deleteMyTicketPersonListResult =
                        JsonUtil.fromJson(response, LoginInfoResult.class);
                // Error 241 shows the token error text and opens the login screen, and no list
                // refresh is requested here.
                if (deleteMyTicketPersonListResult.getErrNo() == 241) {
                    UiUtils.show(AddPassengerActivity.this,getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    return;
                }
                if (deleteMyTicketPersonListResult.getErrNo() != 0) {
                    // Failure shows the server's message, or a default failure string when that
                    // message is empty.
                    if(StringUtil.isEmptyString(deleteMyTicketPersonListResult.getMsg())){
                        UiUtils.show(AddPassengerActivity.this, getString(R.string.delete_invoiceset_failed));
                    }else {
                        UiUtils.show(AddPassengerActivity.this, deleteMyTicketPersonListResult.getMsg());
                    }
                    return;
                }
                // Success shows the server's message if there is one, otherwise a default success
                // string, then refetches so the deleted row disappears.
                if(StringUtil.isEmptyString(deleteMyTicketPersonListResult.getMsg())){
                    UiUtils.show(AddPassengerActivity.this, getString(R.string.delete_invoiceset_success));
                }else {
                    UiUtils.show(AddPassengerActivity.this, deleteMyTicketPersonListResult.getMsg());
                }
                //刷新列表
                getList();
                break;
        }
    }


    @Optional
    @OnClick({R.id.btConfirm, R.id.btnAddPassenger})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                // Builds the result by walking the adapter's selected identities in order and, for
                // each one, every loaded passenger with an equal identity. For example, selections
                // [B, A] over a list [A, B] return [B, A]. Selected identities no longer in the
                // list are dropped, and two passengers sharing an identity are both returned.
                List<Psgers> lst = new ArrayList<>();
                for (int i = 0; i < mPassengerAdapter.getSelPosition().size(); i++) {
                    for (Psgers psgers : lstPsgers) {
                        if (StringUtil.isEqualsString(mPassengerAdapter.getSelPosition().get(i),
                                psgers.getIdentity())) {
                            lst.add(psgers);
                        }
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The ArrayList built above is Serializable, so the cast holds; the caller reads
                // it under the "item" key.
                bundle.putSerializable("item", (Serializable) lst);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btnAddPassenger:
                addPassenger();
                break;
        }
    }

    /**
     * Passes the current list so the next screen can see the existing passengers; its result comes
     * back through onActivityResult with REQUEST_ADDPASSENGER.
     */
    private void addPassenger() {
        Intent intent = new Intent(AddPassengerActivity.this, AddPassengerInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("passengers", (Serializable) lstPsgers);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADDPASSENGER);
    }

    private void init() {
        // The adapter receives lstPsgers itself, which is why later updates change that list
        // instead of replacing it.
        mPassengerAdapter = new PassengerAdapter(this, lstPsgers);
        mLvPassenger.setAdapter(mPassengerAdapter);
        mPassengerAdapter.setOnItemClickListener(new PassengerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent1 = new Intent(AddPassengerActivity.this, EditPassengerActivity.class);
                Bundle bundle = new Bundle();
                // The edit screen is started without a result; the list is refreshed by onResume
                // when this screen comes back.
                bundle.putSerializable("psg", (Serializable) lstPsgers.get(position));
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });
        mPassengerAdapter.setOnLongItemClickListener(new PassengerAdapter.OnLongItemClickListener() {
            @Override
            public void OnLongItemClickListener(View view, int position) {
                final Psgers mPsgers = lstPsgers.get(position);
                initDialog(mPsgers);
            }
        });
        // In settings mode the bottom add button is the only action. In picker mode the confirm
        // button is shown, and adding moves to the title bar's right-hand text.
        if (getIntent() != null) {
            isFromSetting = getIntent().getBooleanExtra("isfromsetting", false);
            if (isFromSetting) {
                setTitle(getResources().getString(R.string.common_passenger));
                UiUtils.setGone(mBtConfirm);
                setRightTextGone();
                UiUtils.setVisible(mBtnAddPassenger);
            } else {
                setTitle(getResources().getString(R.string.custom_route_add_passenger));
                UiUtils.setVisible(mBtConfirm);
                UiUtils.setGone(mBtnAddPassenger);
                setRightTextVisibility(View.VISIBLE);
                setRightTextColor(getResources().getColor(R.color.blue));
                setRightTextContent(getResources().getString(R.string.invoice_add));
                setRightTextOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPassenger();
                    }
                });
            }
            mPassengerAdapter.setNotShowIcon(isFromSetting);
            // Pre-selects the caller's passengers by identity string. Because identities, not
            // positions, are stored, the selection survives the list being refilled by getList.
            lstAddPsgers = (List<Psgers>) getIntent().getSerializableExtra("passengers");
            if (lstAddPsgers != null) {
                for (Psgers psgers : lstAddPsgers) {
                    mPassengerAdapter.getSelPosition().add(psgers.getIdentity());
                }
            }
        }
        //乘车人界面tip
        showTipDialog();
    }

    /**
     * 乘车人管理的tip
     */
    private void showTipDialog(){
        // The tip keeps appearing until the negative "no more reminders" button stores the flag;
        // the positive button only closes it, so it shows again on the next launch.
        boolean istip = mSharedPreferencesUtil.getBoolean("addpassenertip", false);
        if (!istip) {
            dialog = new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.messagetype7)).setContent(getResources().getString(R.string.add_passenger_tip))
                    .setNegetiveString(getResources().getString(R.string.no_more_reminders)).setPositiveString(getResources().getString(R.string.i_konw1)),R.style.lenzDialog);
            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mSharedPreferencesUtil.putBoolean("addpassenertip", true);
                }
            });
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 获取乘车人信息列表数据
     */
    private void getList() {
        GetMyTicketPersonList getMyTicketPersonList = new GetMyTicketPersonList();
        // Without login info, phone and token stay unset and the request is still sent.
        if (mLoginInfo != null) {
            getMyTicketPersonList.setPhone(mLoginInfo.getPhone());
            getMyTicketPersonList.setToken(mLoginInfo.getToken());
        }
        // The remaining fields are fixed values; only the time, taken from Utils.getUTCTimeStr,
        // changes per call.
        getMyTicketPersonList.setSig("");
        getMyTicketPersonList.setTime(Utils.getUTCTimeStr());
        getMyTicketPersonList.setSpeed("");
        getMyTicketPersonList.setDirection(1);
        getMyTicketPersonList.setLat(0.0);
        getMyTicketPersonList.setLng(0.0);
        getMyTicketPersonList.setAddress("");
        mHttpRequestTask.requestGetMyTicketPersonList(getMyTicketPersonList);
    }

    /**
     * 删除乘车人的提示框
     *
     * @param mPsgers 乘车人对象
     */
    private void initDialog(final Psgers mPsgers) {
        // Confirming dismisses the dialog and sends the delete; cancelling only dismisses it.
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.custom_route_delete_psg_tip))
                .setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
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
                deleteMyTicketList(mPsgers);
            }
        });
        dialog.show();
    }

    /**
     * 删除乘车人
     *
     * @param mPsgers 乘车人对象
     */
    private void deleteMyTicketList(Psgers mPsgers) {
        // This progress dialog is closed in OnHttpResponse when the reply arrives.
        showProgressDialog(getString(R.string.loading));
        DeleteMyTicketPersonList deleteMyTicketPersonList = new DeleteMyTicketPersonList();
        if (mLoginInfo != null) {
            deleteMyTicketPersonList.setPhone(mLoginInfo.getPhone());
            deleteMyTicketPersonList.setToken(mLoginInfo.getToken());
        }
        // The passenger is named to the server only by its identity value.
        deleteMyTicketPersonList.setIdentity(mPsgers.getIdentity());
        deleteMyTicketPersonList.setSig("");
        deleteMyTicketPersonList.setTime(Utils.getUTCTimeStr());
        deleteMyTicketPersonList.setSpeed("");
        deleteMyTicketPersonList.setDirection(1);
        deleteMyTicketPersonList.setLat(0.0);
        deleteMyTicketPersonList.setLng(0.0);
        deleteMyTicketPersonList.setAddress("");
        mHttpRequestTask.requestDeleteMyTicketPersonList(deleteMyTicketPersonList);
    }
}
