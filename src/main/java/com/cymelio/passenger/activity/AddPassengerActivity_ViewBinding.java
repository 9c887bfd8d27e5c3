/*
 * Connects AddPassengerActivity's annotated fields and click handler to the views in its layout,
 * and undoes that link on unbind. The constructor looks up the list and both buttons through
 * ButterKnife's required-view lookups. Clicks on either button are routed to the activity's
 * OnClick through a debouncing listener. The button views are kept in fields so that unbind can
 * remove their listeners.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class AddPassengerActivity_ViewBinding implements Unbinder {
  private AddPassengerActivity target;

  private View view7f0a00bd;

  private View view7f0a00f1;

  @UiThread
  public AddPassengerActivity_ViewBinding(AddPassengerActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPassengerActivity_ViewBinding(final AddPassengerActivity target, View source) {
    this.target = target;

    View view;
    target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'mBtConfirm'");
    target.mBtConfirm = Utils.castView(view, R.id.btConfirm, "field 'mBtConfirm'", Button.class);
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddPassenger, "field 'mBtnAddPassenger'");
    target.mBtnAddPassenger = Utils.castView(view, R.id.btnAddPassenger, "field 'mBtnAddPassenger'", Button.class);
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPassengerActivity target = this.target;
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPassenger = null;
    target.mBtConfirm = null;
    target.mBtnAddPassenger = null;

    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
  }
}
