/*
 * Lets the user invoice by amount. onResume fetches the amount that may be invoiced, and the
 * response stores it in admitAmount and shows it. The next button checks the typed amount against
 * it before starting InvoiceInfoActivity with a two-decimal string. initInvoiceList, also kept
 * here, builds the shared request that the other invoice screens use.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetInvoiceList;
import com.cymelio.passenger.bean.resultbean.GetAdmitInvoiceInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.Locale;

/**
 * 按金额开票：显示可开票金额，填写金额（不超过可开票金额）后到发票信息页。
 */
public class InvoiceMoneyActivity extends PassengerBackableActivity {

    private TextView mTvAmount;
    private EditText mEtAmount;
    /**
     * Stays 0 until a successful response arrives, so every positive amount is rejected as too
     * large before then.
     */
    private double admitAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_money);
        setTitle("按金额开票");
        mTvAmount = (TextView) findViewById(R.id.tvAmount);
        mEtAmount = (EditText) findViewById(R.id.etAmount);
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount;
                try {
                    amount = Double.parseDouble(mEtAmount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // Unparseable input becomes 0 and is reported as missing, the same as an empty
                    // field.
                    amount = 0;
                }
                if (amount <= 0) {
                    UiUtils.show(InvoiceMoneyActivity.this, "请输入开票金额");
                } else if (amount > admitAmount) {
                    UiUtils.show(InvoiceMoneyActivity.this, "开票金额不能超过可开票金额");
                } else {
                    Intent intent = new Intent(InvoiceMoneyActivity.this, InvoiceInfoActivity.class);
                    // Locale.US keeps a dot as the decimal separator; e.g. 12.5 becomes "12.50".
                    intent.putExtra("amount", String.format(Locale.US, "%.2f", amount));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.requestGetAdmitInvoiceInfo(initInvoiceList(mLoginInfo));
    }

    /** 发票相关查询的请求对象 */
    static GetInvoiceList initInvoiceList(com.cymelio.passenger.bean.resultbean.LoginInfo loginInfo) {
        GetInvoiceList getInvoiceList = new GetInvoiceList();
        if (loginInfo != null) {
            getInvoiceList.setPhone(loginInfo.getPhone());
            getInvoiceList.setToken(loginInfo.getToken());
        }
        getInvoiceList.setSig("");
        getInvoiceList.setTime(Utils.getUTCTimeStr());
        getInvoiceList.setSNum(0);
        getInvoiceList.setENum(0);
        return getInvoiceList;
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        if (requestCode == RequestCode.UI_REQUEST_GETADMITINVIOCEINFO) {
            LoggerUtil.LogI("可开票金额：" + result);
            GetAdmitInvoiceInfoResult info = JsonUtil.fromJson(result, GetAdmitInvoiceInfoResult.class);
            // manageErrNo runs first, and only ErrNo 0 updates admitAmount, which is parsed from
            // the server's amount text.
            if (info != null && !Utils.manageErrNo(this, info.getErrNo(), "") && info.getErrNo() == 0) {
                admitAmount = Double.parseDouble(info.getAmount());
                mTvAmount.setText("可开票金额：" + info.getAmount() + "元");
            }
        }
    }
}
