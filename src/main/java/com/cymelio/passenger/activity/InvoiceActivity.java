/*
 * Shows the invoice menu screen: five rows, and a tap on any of them opens the matching invoice
 * screen. onCreate sets the layout and title and hides the right-hand header text.
 * ButterKnife.bind then attaches the click listeners, and those listeners route every row tap to
 * OnClick. OnClick switches on the tapped view's id to choose the activity to start.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

public class InvoiceActivity extends BackableBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Binding has to follow setContentView so that the rows can be found. If the order were
        // reversed, the optional lookups would find nothing and no row would respond to taps.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoice_title));
        setRightTextVisibility(View.GONE);
    }

    @OnClick({R.id.rlInvoiceMoney,
            R.id.rlInvoiceTrip,
            R.id.rlInvoiceElectronic,
            R.id.rlInvoiceHistory,
            R.id.rlInvoiceSet})
    @Optional
    public void OnClick (View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rlInvoiceMoney:
                intent = new Intent(this,InvoiceMoneyActivity.class);
                startActivity(intent);
                break;
            case  R.id.rlInvoiceTrip:
                intent = new Intent(this,InvoiceTripActivity.class);
                startActivity(intent);
                break;
            case R.id.rlInvoiceElectronic:
                intent = new Intent(this,InvoiceElectronicActivity.class);
                startActivity(intent);
                break;
            case  R.id.rlInvoiceHistory:
                intent = new Intent(this,InvoiceHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rlInvoiceSet:
                intent = new Intent(this,InvoiceSetActivity.class);
                // This is the only branch that adds an extra: the boolean "isChoose", set to
                // false.
                intent.putExtra("isChoose",false);
                startActivity(intent);
                break;
            // An id outside the five bound rows does nothing.
            default:
                break;
        }
    }
}
