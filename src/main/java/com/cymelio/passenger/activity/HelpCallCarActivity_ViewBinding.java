/*
 * Wires HelpCallCarActivity to its layout: it finds each view by id in a source view, which
 * defaults to the window's decor view, and stores it in the activity's fields. Clicks on the
 * phone-list, clear-all and OK views are routed to target.onClick through
 * DebouncingOnClickListener. Those three views are kept in fields so that unbind can detach their
 * listeners. unbind clears the activity's fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class HelpCallCarActivity_ViewBinding implements Unbinder {
  private HelpCallCarActivity target;

  private View view2131297165;

  private View view2131297077;

  private View view2131296432;

  @UiThread
  public HelpCallCarActivity_ViewBinding(HelpCallCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCallCarActivity_ViewBinding(final HelpCallCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.llPhoneList, "field 'mLlPhoneList'");
    target.mLlPhoneList = Utils.castView(view, R.id.llPhoneList, "field 'mLlPhoneList'", LinearLayout.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views take no click handler, so they are only looked up and cast.
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'mCetName'", ClearEditText.class);
    target.mCetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'mCetPhone'", ClearEditText.class);
    target.mLvTgtInfo = Utils.findRequiredViewAsType(source, R.id.lvTgtInfo, "field 'mLvTgtInfo'", ListView.class);
    view = Utils.findRequiredView(source, R.id.llClearAll, "field 'mLlClearAll'");
    target.mLlClearAll = Utils.castView(view, R.id.llClearAll, "field 'mLlClearAll'", LinearLayout.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCallCarActivity target = this.target;
    // Nulling target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPhoneList = null;
    target.mCetName = null;
    target.mCetPhone = null;
    target.mLvTgtInfo = null;
    target.mLlClearAll = null;
    target.mBtnOk = null;

    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
  }
}
