/*
 * Lists past invoices, fetched again on every onResume. The response is turned into one two-line
 * text row per invoice in a simple ArrayAdapter, and tvNone appears when there are no rows.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.resultbean.GetInvoiceHistoryListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票历史。
 */
public class InvoiceHistoryActivity extends PassengerBackableActivity {

    private ListView mLvInvoices;
    private TextView mTvNone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        setTitle("开票历史");
        mLvInvoices = (ListView) findViewById(R.id.lvInvoices);
        mTvNone = (TextView) findViewById(R.id.tvNone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the shared invoice query from InvoiceMoneyActivity, which sends SNum and ENum as 0.
        mHttpRequestTask.requestGetInvoiceHistoryList(InvoiceMoneyActivity.initInvoiceList(mLoginInfo));
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        if (requestCode == RequestCode.UI_REQUEST_GETINVOICEHISTORYLIST) {
            LoggerUtil.LogI("开票历史：" + result);
            GetInvoiceHistoryListResult history = JsonUtil.fromJson(result, GetInvoiceHistoryListResult.class);
            // Utils.manageErrNo gets the first chance to handle the error code; when it returns
            // true, or ErrNo is still nonzero, the list is left as it was.
            if (history == null || Utils.manageErrNo(this, history.getErrNo(), "") || history.getErrNo() != 0) {
                return;
            }
            List<String> rows = new ArrayList<>();
            if (history.getInvoices() != null) {
                for (GetInvoiceHistoryListResult.Invoices invoice : history.getInvoices()) {
                    // Each row shows the local time converted from UTC, "¥" and the amount, and
                    // the type label (itype 1 uses invoice_type1, any other value invoice_type2),
                    // with title, email and status on the second line.
                    rows.add(Utils.UTC2Local(invoice.getTime()) + "  ¥" + invoice.getAmount() + "  "
                            + getString(invoice.getItype() == 1 ? R.string.invoice_type1 : R.string.invoice_type2)
                            + "\n" + invoice.getTitle() + "  " + invoice.getEmail() + "  " + invoice.getStatus());
                }
            }
            // A fresh adapter replaces the rows from any earlier response; a null invoice list
            // gives zero rows and shows tvNone.
            mLvInvoices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            if (rows.isEmpty()) {
                UiUtils.setVisible(mTvNone);
            } else {
                UiUtils.setGone(mTvNone);
            }
        }
    }
}
