/*
 * Connects InvitePassengerActivity to its layout. The constructor assigns the two lists, the
 * history title and the two input fields to the activity. It attaches debounced click listeners
 * that forward to onClick for llPhoneList and tvAddPassenger, but only when those views exist.
 * unbind reverses this and may run once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class InvitePassengerActivity_ViewBinding implements Unbinder {
  private InvitePassengerActivity target;

  /**
   * Holds the llPhoneList view, if found, so unbind can remove its listener.
   */
  private View view2131297165;

  private View view2131297830;

  @UiThread
  public InvitePassengerActivity_ViewBinding(InvitePassengerActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitePassengerActivity_ViewBinding(final InvitePassengerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups, unlike the optional click targets below, which match @Optional on onClick.
    target.mLvHistoryPassenger = Utils.findRequiredViewAsType(source, R.id.lvHistoryPassenger, "field 'mLvHistoryPassenger'", ListView.class);
    target.mLvInvitePassenger = Utils.findRequiredViewAsType(source, R.id.lvInvitePassenger, "field 'mLvInvitePassenger'", ListView.class);
    target.mTvTitileHistory = Utils.findRequiredViewAsType(source, R.id.tvTitileHistory, "field 'mTvTitileHistory'", TextView.class);
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'mCetName'", ClearEditText.class);
    target.mCetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'mCetPhone'", ClearEditText.class);
    view = source.findViewById(R.id.llPhoneList);
    if (view != null) {
      view2131297165 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tvAddPassenger);
    if (view != null) {
      view2131297830 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePassengerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvHistoryPassenger = null;
    target.mLvInvitePassenger = null;
    target.mTvTitileHistory = null;
    target.mCetName = null;
    target.mCetPhone = null;

    // Listeners are detached so the views no longer call into the activity.
    if (view2131297165 != null) {
      view2131297165.setOnClickListener(null);
      view2131297165 = null;
    }
    if (view2131297830 != null) {
      view2131297830.setOnClickListener(null);
      view2131297830 = null;
    }
  }
}
