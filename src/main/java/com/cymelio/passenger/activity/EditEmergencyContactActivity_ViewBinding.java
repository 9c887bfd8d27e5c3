/*
 * Connects EditEmergencyContactActivity to its layout. The two edit texts are looked up as
 * required views. llPhoneList and btFinish get a debouncing click listener that forwards to
 * target.OnClick, but only when they are present in the layout. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class EditEmergencyContactActivity_ViewBinding implements Unbinder {
  private EditEmergencyContactActivity target;

  /**
   * Kept so unbind can remove the listener; it stays null when the view is absent.
   */
  private View view2131297165;

  private View view2131296396;

  @UiThread
  public EditEmergencyContactActivity_ViewBinding(EditEmergencyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEmergencyContactActivity_ViewBinding(final EditEmergencyContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", ClearEditText.class);
    target.mCePhoneNumber = Utils.findRequiredViewAsType(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'", ClearEditText.class);
    view = source.findViewById(R.id.llPhoneList);
    if (view != null) {
      view2131297165 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btFinish);
    if (view != null) {
      view2131296396 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditEmergencyContactActivity target = this.target;
    // A second unbind throws because target is already null; otherwise the edit text fields and
    // both click listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeName = null;
    target.mCePhoneNumber = null;

    if (view2131297165 != null) {
      view2131297165.setOnClickListener(null);
      view2131297165 = null;
    }
    if (view2131296396 != null) {
      view2131296396.setOnClickListener(null);
      view2131296396 = null;
    }
  }
}
