/*
 * Connects the activity's views when constructed and disconnects them in unbind. The two EditText
 * fields are required, so a missing one throws during lookup. llPhoneList and btConfirm are
 * optional: each is wired only if found, and both send clicks to target.OnClick through a
 * debouncing listener.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class AddEmergencyContactActivity_ViewBinding implements Unbinder {
  private AddEmergencyContactActivity target;

  private View view2131296393;

  private View view2131297165;

  @UiThread
  public AddEmergencyContactActivity_ViewBinding(AddEmergencyContactActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEmergencyContactActivity_ViewBinding(final AddEmergencyContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", EditText.class);
    target.mCePhoneNumber = Utils.findRequiredViewAsType(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'", EditText.class);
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
    view = source.findViewById(R.id.btConfirm);
    if (view != null) {
      view2131296393 = view;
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
    AddEmergencyContactActivity target = this.target;
    // Allowed only once, because the target is cleared here; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCeName = null;
    target.mCePhoneNumber = null;

    if (view2131297165 != null) {
      view2131297165.setOnClickListener(null);
      view2131297165 = null;
    }
    if (view2131296393 != null) {
      view2131296393.setOnClickListener(null);
      view2131296393 = null;
    }
  }
}
