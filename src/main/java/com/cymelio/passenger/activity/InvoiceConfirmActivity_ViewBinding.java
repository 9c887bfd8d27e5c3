/*
 * Binds InvoiceConfirmActivity's fifteen view fields and its confirm-button click. The constructor
 * looks up every view by id as a required view and casts it to the field's declared type. A view
 * that is missing or of the wrong type makes Utils throw, with a message naming the field. Only
 * the button gets a listener, a debouncing one that forwards to target.OnClick. unbind nulls all
 * fifteen fields and removes the button listener, and it may be called only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceConfirmActivity_ViewBinding implements Unbinder {
  private InvoiceConfirmActivity target;

  /**
   * Holds the confirm button so that unbind can remove its listener.
   */
  private View view2131296397;

  @UiThread
  public InvoiceConfirmActivity_ViewBinding(InvoiceConfirmActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceConfirmActivity_ViewBinding(final InvoiceConfirmActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required, unlike the optional rows in InvoiceActivity's binding: a view
    // absent from the layout throws at bind time instead of leaving the field null.
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'mTvInvoiceAmount'", TextView.class);
    target.mTvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'mTvInvoiceTitle'", TextView.class);
    target.mTvInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email, "field 'mTvInvoiceEmail'", TextView.class);
    // The button is fetched once as a plain View. The same reference is cast into the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btInvoice, "field 'mBtInvoice'");
    target.mBtInvoice = Utils.castView(view, R.id.btInvoice, "field 'mBtInvoice'", Button.class);
    view2131296397 = view;
    // Debouncing drops rapid repeat taps, so one press does not send the invoice request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The five detail rows and their text views are all required, even though init may hide the
    // rows afterwards.
    target.mLl_invoice_taxpayer = Utils.findRequiredViewAsType(source, R.id.ll_invoice_taxpayer, "field 'mLl_invoice_taxpayer'", LinearLayout.class);
    target.mTv_invoice_taxpayer = Utils.findRequiredViewAsType(source, R.id.tv_invoice_taxpayer, "field 'mTv_invoice_taxpayer'", TextView.class);
    target.mLl_invoice_registered_address = Utils.findRequiredViewAsType(source, R.id.ll_invoice_registered_address, "field 'mLl_invoice_registered_address'", LinearLayout.class);
    target.mTv_invoice_registered_address = Utils.findRequiredViewAsType(source, R.id.tv_invoice_registered_address, "field 'mTv_invoice_registered_address'", TextView.class);
    target.mLl_invoice_registered_phone = Utils.findRequiredViewAsType(source, R.id.ll_invoice_registered_phone, "field 'mLl_invoice_registered_phone'", LinearLayout.class);
    target.mTv_invoice_registered_phone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_registered_phone, "field 'mTv_invoice_registered_phone'", TextView.class);
    target.mLl_invoice_deposit_bank = Utils.findRequiredViewAsType(source, R.id.ll_invoice_deposit_bank, "field 'mLl_invoice_deposit_bank'", LinearLayout.class);
    target.mTv_invoice_deposit_bank = Utils.findRequiredViewAsType(source, R.id.tv_invoice_deposit_bank, "field 'mTv_invoice_deposit_bank'", TextView.class);
    target.mLl_invoice_bank_account = Utils.findRequiredViewAsType(source, R.id.ll_invoice_bank_account, "field 'mLl_invoice_bank_account'", LinearLayout.class);
    target.mTv_invoice_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_invoice_bank_account, "field 'mTv_invoice_bank_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceConfirmActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that touches these fields gets null, so nothing may use them
    // once unbind has run.
    target.mTvInvoiceType = null;
    target.mTvInvoiceAmount = null;
    target.mTvInvoiceTitle = null;
    target.mTvInvoiceEmail = null;
    target.mBtInvoice = null;
    target.mLl_invoice_taxpayer = null;
    target.mTv_invoice_taxpayer = null;
    target.mLl_invoice_registered_address = null;
    target.mTv_invoice_registered_address = null;
    target.mLl_invoice_registered_phone = null;
    target.mTv_invoice_registered_phone = null;
    target.mLl_invoice_deposit_bank = null;
    target.mTv_invoice_deposit_bank = null;
    target.mLl_invoice_bank_account = null;
    target.mTv_invoice_bank_account = null;

    // No null check is needed here because the button was required and stored at construction.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
