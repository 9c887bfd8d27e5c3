/*
 * Lists the trips that can be invoiced and lets the user tick several of them. It keeps the total
 * of the ticked trips on screen and passes that total and the ticked order ids to
 * InvoiceInfoActivity. Each onResume asks for the list again. OnHttpResponse replaces lstTrips and
 * rebuilds the ListView adapter in the same order, so a ListView position is always the same index
 * in lstTrips. Both total() and the Next button read the ListView's checked positions against
 * lstTrips by that shared index.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.resultbean.GetAdmitInvoiceInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 按行程开票：勾选未开票的行程，金额为所选行程之和，再到发票信息页。
 */
public class InvoiceTripActivity extends PassengerBackableActivity {

    private ListView mLvTrips;
    private TextView mTvNone;
    private TextView mTvTotal;
    /**
     * Backing data for the list rows; row i in mLvTrips is lstTrips.get(i), and the list is
     * replaced on each successful response.
     */
    private List<GetAdmitInvoiceInfoResult.Trips> lstTrips = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_trip);
        setTitle("按行程开票");
        mLvTrips = (ListView) findViewById(R.id.lvTrips);
        mTvNone = (TextView) findViewById(R.id.tvNone);
        mTvTotal = (TextView) findViewById(R.id.tvTotal);
        // Multiple-choice mode makes the ListView keep the checked positions itself;
        // getCheckedItemPositions in total() and the Next button depends on it.
        mLvTrips.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvTrips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView flips the item's checked state before calling this listener, so the
                // total shown already includes the click.
                showTotal();
            }
        });
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder oids = new StringBuilder();
                SparseBooleanArray checked = mLvTrips.getCheckedItemPositions();
                for (int i = 0; i < lstTrips.size(); i++) {
                    if (checked.get(i)) {
                        // Ids are joined with commas and no leading comma, e.g. ticking rows 0 and
                        // 2 with ids A and C gives "A,C".
                        oids.append(oids.length() == 0 ? "" : ",").append(lstTrips.get(i).getOId());
                    }
                }
                // With nothing ticked the user only sees a toast and stays on this page.
                if (oids.length() == 0) {
                    UiUtils.show(InvoiceTripActivity.this, "请选择要开票的行程");
                    return;
                }
                Intent intent = new Intent(InvoiceTripActivity.this, InvoiceInfoActivity.class);
                intent.putExtra("amount", total().toPlainString());
                intent.putExtra("oids", oids.toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this page, so the list is reloaded and all
        // ticks are cleared each time.
        mHttpRequestTask.requestGetAdmitInvoiceInfo(InvoiceMoneyActivity.initInvoiceList(mLoginInfo));
    }

    private BigDecimal total() {
        // Starting at scale 2 keeps at least two decimals, because BigDecimal.add keeps the larger
        // scale; with nothing ticked the result prints as 0.00.
        BigDecimal total = new BigDecimal("0.00");
        // Positions never ticked are absent from the array and get(i) returns false for them, so
        // only ticked trips are added.
        SparseBooleanArray checked = mLvTrips.getCheckedItemPositions();
        for (int i = 0; i < lstTrips.size(); i++) {
            if (checked.get(i)) {
                total = total.add(new BigDecimal(lstTrips.get(i).getAmount()));
            }
        }
        return total;
    }

    private void showTotal() {
        mTvTotal.setText("合计：" + total().toPlainString() + "元");
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        if (requestCode == RequestCode.UI_REQUEST_GETADMITINVIOCEINFO) {
            LoggerUtil.LogI("可开票行程：" + result);
            GetAdmitInvoiceInfoResult info = JsonUtil.fromJson(result, GetAdmitInvoiceInfoResult.class);
            // On a failed parse, when Utils.manageErrNo returns true, or on any non-zero errNo,
            // the previous list and ticks stay as they were.
            if (info == null || Utils.manageErrNo(this, info.getErrNo(), "") || info.getErrNo() != 0) {
                return;
            }
            lstTrips.clear();
            // A null trip list from the server leaves lstTrips empty, which shows the "none" text
            // below.
            if (info.getTrips() != null) {
                lstTrips.addAll(info.getTrips());
            }
            List<String> rows = new ArrayList<>();
            for (GetAdmitInvoiceInfoResult.Trips trip : lstTrips) {
                // Each row is local time, two spaces, ¥ and the amount, then a second line "source
                // → destination".
                rows.add(Utils.UTC2Local(trip.getTime()) + "  ¥" + trip.getAmount() + "\n" + trip.getSrcAdr() + " → " + trip.getDestAdr());
            }
            // Ticks are cleared before the new adapter is set so old checked positions don't carry
            // over onto different trips.
            mLvTrips.clearChoices();
            mLvTrips.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
            if (lstTrips.isEmpty()) {
                UiUtils.setVisible(mTvNone);
            } else {
                UiUtils.setGone(mTvNone);
            }
            // Refreshes the total after the reload; with ticks cleared it shows the zero total.
            showTotal();
        }
    }
}
