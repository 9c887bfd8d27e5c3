/*
 * Shows the server's electronic-invoice note. Each onResume sends GetInvoiceInfo with the shared
 * request built by InvoiceMoneyActivity.initInvoiceList, and a response with ErrNo 0 puts its Info
 * text into tvInfo.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.resultbean.GetInvoiceInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.telnetro.android.utils.JsonUtil;

/**
 * 电子发票说明（GetInvoiceInfo）。
 */
public class InvoiceElectronicActivity extends PassengerBackableActivity {

    private TextView mTvInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_electronic);
        setTitle(getString(R.string.invoice_type1));
        mTvInfo = (TextView) findViewById(R.id.tvInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume refreshes the note every time the screen comes back to the front,
        // not just on first creation.
        mHttpRequestTask.requestGetInvoiceInfo(InvoiceMoneyActivity.initInvoiceList(mLoginInfo));
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        if (requestCode == RequestCode.UI_REQUEST_GETINVOICEINFO) {
            LoggerUtil.LogI("电子发票说明：" + result);
            GetInvoiceInfoResult info = JsonUtil.fromJson(result, GetInvoiceInfoResult.class);
            // A failed parse or a nonzero ErrNo leaves the previous text untouched and shows no
            // message.
            if (info != null && info.getErrNo() == 0) {
                mTvInfo.setText(info.getInfo());
            }
        }
    }
}
