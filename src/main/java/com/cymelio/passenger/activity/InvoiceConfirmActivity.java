/*
 * Shows a summary of an invoice request passed in through the "info" extra and submits that
 * request when the confirm button is tapped. init reads the "type" extra and the request, then
 * fills in the invoice type, amount, title and email. It hides each of the five optional detail
 * rows whose value is empty. A tap on btInvoice shows a progress dialog and sends the request
 * through HttpRequestTask. The activity registers itself as that task's listener in onResume, so
 * results arrive in OnHttpResponse. On success the screen shows a message, may save the sticky
 * Ioes event, closes InvoiceInfoActivity and InvoiceTripActivity if they are open, and finishes.
 * On failure or a network error it shows a message and stays open.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class InvoiceConfirmActivity extends BackableBaseActivity implements OnHttpResponseListener{
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_invoice_amount)
    TextView mTvInvoiceAmount;
    @BindView(R.id.tv_invoice_title)
    TextView mTvInvoiceTitle;
    @BindView(R.id.tv_invoice_email)
    TextView mTvInvoiceEmail;
    @BindView(R.id.btInvoice)
    Button mBtInvoice;

    @BindView(R.id.ll_invoice_taxpayer)
    LinearLayout mLl_invoice_taxpayer;
    @BindView(R.id.tv_invoice_taxpayer)
    TextView mTv_invoice_taxpayer;

    @BindView(R.id.ll_invoice_registered_address)
    LinearLayout mLl_invoice_registered_address;
    @BindView(R.id.tv_invoice_registered_address)
    TextView mTv_invoice_registered_address;

    @BindView(R.id.ll_invoice_registered_phone)
    LinearLayout mLl_invoice_registered_phone;
    @BindView(R.id.tv_invoice_registered_phone)
    TextView mTv_invoice_registered_phone;

    @BindView(R.id.ll_invoice_deposit_bank)
    LinearLayout mLl_invoice_deposit_bank;
    @BindView(R.id.tv_invoice_deposit_bank)
    TextView mTv_invoice_deposit_bank;

    @BindView(R.id.ll_invoice_bank_account)
    LinearLayout mLl_invoice_bank_account;
    @BindView(R.id.tv_invoice_bank_account)
    TextView mTv_invoice_bank_account;

    /**
     * Created in init during onCreate, so it already exists by the time onResume and the click
     * handler use it.
     */
    private HttpRequestTask mHttpRequestTask;
    /**
     * Null when the intent carries no "info" extra. In that case the views keep their layout
     * defaults and the confirm button does nothing.
     */
    private RequestInvoice requestInvoice;
    /**
     * Read from the "type" extra, defaulting to 0. Only the value 1 causes the sticky Ioes event
     * to be stored after a successful submit.
     */
    private int type;

    /**
     * Opened on the preference file "passenger". It is used here only to write the "ioes" entry.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceconfirm);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.confirm_invoice));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, not only once.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }
    @OnClick({R.id.btInvoice})
    @Optional
    public void OnClick(View v) {
        switch (v.getId()) {
             case R.id.btInvoice:
                 // With no request available, the tap is ignored and no progress dialog appears.
                 if (requestInvoice != null){
                     // OnHttpResponse dismisses this dialog for both the invoice result and the
                     // error code. Any other request code leaves the dialog showing.
                     showProgressDialog(getString(R.string.loading));
                     mHttpRequestTask.requestInvoice(requestInvoice);
                 }
                break;
            default:
                break;
        }
    }

    private void init(){
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask = new HttpRequestTask();
        if (getIntent() != null){
            type = getIntent().getIntExtra("type",0);
            // The cast assumes the extra is a RequestInvoice. Any other Serializable type throws
            // ClassCastException.
            requestInvoice = (RequestInvoice) getIntent().getSerializableExtra("info");
            if (requestInvoice != null){
                // An itype of 1 selects the first label. Every other value, including 0, selects
                // the second.
                if (requestInvoice.getItype() == 1){
                    mTvInvoiceType.setText(getString(R.string.invoice_type1));
                }else {
                    mTvInvoiceType.setText(getString(R.string.invoice_type2));
                }
                mTvInvoiceAmount.setText(requestInvoice.getAmount());
                // From here on, getRecv() must be non-null whenever requestInvoice is set.
                mTvInvoiceTitle.setText(requestInvoice.getRecv().getTitle());
                mTvInvoiceEmail.setText(requestInvoice.getRecv().getEmail());
                // Each of the five optional rows is made either gone or visible explicitly, so the
                // outcome does not depend on the row's initial visibility in the layout. For
                // example, an empty taxpayer value hides the taxpayer row.
                if (StringUtil.isEmptyString(requestInvoice.getRecv().getTaxpayer())){
                    UiUtils.setGone(mLl_invoice_taxpayer);
                }else {
                    UiUtils.setVisible(mLl_invoice_taxpayer);
                    mTv_invoice_taxpayer.setText(requestInvoice.getRecv().getTaxpayer());
                }
                if (StringUtil.isEmptyString(requestInvoice.getRecv().getRgrads())){
                    UiUtils.setGone(mLl_invoice_registered_address);
                }else {
                    UiUtils.setVisible(mLl_invoice_registered_address);
                    mTv_invoice_registered_address.setText(requestInvoice.getRecv().getRgrads());
                }
                if (StringUtil.isEmptyString(requestInvoice.getRecv().getRgrtel())){
                    UiUtils.setGone(mLl_invoice_registered_phone);
                }else {
                    UiUtils.setVisible(mLl_invoice_registered_phone);
                    mTv_invoice_registered_phone.setText(requestInvoice.getRecv().getRgrtel());
                }
                if (StringUtil.isEmptyString(requestInvoice.getRecv().getBank())){
                    UiUtils.setGone(mLl_invoice_deposit_bank);
                }else {
                    UiUtils.setVisible(mLl_invoice_deposit_bank);
                    mTv_invoice_deposit_bank.setText(requestInvoice.getRecv().getBank());
                }
                if (StringUtil.isEmptyString(requestInvoice.getRecv().getAccount())){
                    UiUtils.setGone(mLl_invoice_bank_account);
                }else {
                    UiUtils.setVisible(mLl_invoice_bank_account);
                    mTv_invoice_bank_account.setText(requestInvoice.getRecv().getAccount());
                }
            }
        }
    }

    @Override
    public void OnHttpResponse(RequestCode req, String response) {
        switch (req){
            case UI_REQUEST_INVOICE:
                dismissProgressDialog();
                LoggerUtil.LogI("开票:" + response);
                // The response is parsed as a LoginInfoResult, and only its errNo and msg are
                // read.
                LoginInfoResult mInfoResult = JsonUtil.fromJson(response, LoginInfoResult.class);
                // Any non-zero errNo counts as failure. The server's msg is shown if it is
                // present, otherwise the generic failure text, and the screen stays open so the
                // request can be retried.
                if (mInfoResult.getErrNo() != 0){
                    if (!StringUtil.isEmptyString(mInfoResult.getMsg())){
                        UiUtils.show(this,mInfoResult.getMsg());
                    }else {
                        UiUtils.show(this,getString(R.string.invoice_failed));
                    }
                    return;
                }

                // On success, a non-empty server message takes precedence over the default success
                // text.
                if (!StringUtil.isEmptyString(mInfoResult.getMsg())){
                    UiUtils.show(this,mInfoResult.getMsg());
                }else {
                    UiUtils.show(this,getString(R.string.invoice_success));
                }
                // The sticky Ioes event is fetched twice, once to test it and once to store it. It
                // is saved with Gson under "ioes" only when it exists and type is 1. The event
                // itself is not removed from EventBus.
                if ((GetInvoiceSetListResult.Ioes)EventBus.getDefault().getStickyEvent((GetInvoiceSetListResult.Ioes.class)) != null && type == 1){
                    mSharedPreferencesUtil.putObjectWithGson("ioes",(GetInvoiceSetListResult.Ioes)EventBus.getDefault().getStickyEvent((GetInvoiceSetListResult.Ioes.class)));
                }
                // The earlier invoice screens are closed before this one finishes.
                finishActivity();
                finish();
                break;
            // A network error dismisses the dialog and shows net_err, and the screen stays open.
            case UI_REQUEST_ERROR:
                dismissProgressDialog();
                UiUtils.show(this,getString(R.string.net_err));
                break;
            default:
                break;
        }

    }

    /**
     * Each screen's presence is checked by its fully qualified class name string, and the instance
     * is then fetched by class. If a class were renamed, the string check would stop matching and
     * that screen would be left open.
     */
    private void finishActivity(){
        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.InvoiceInfoActivity")){
            Activity mActivity = AppManager.getAppManager().getActivity(InvoiceInfoActivity.class);
            if (mActivity != null){
                AppManager.getAppManager().finishActivity(mActivity);
            }
        }

        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.InvoiceTripActivity")){
            Activity mActivity = AppManager.getAppManager().getActivity(InvoiceTripActivity.class);
            if (mActivity != null){
                AppManager.getAppManager().finishActivity(mActivity);
            }
        }
    }
}
