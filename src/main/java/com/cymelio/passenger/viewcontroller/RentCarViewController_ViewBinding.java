/*
 * Wires a RentCarViewController to its layout. The constructor looks up nineteen required views by
 * id and stores them in the controller's fields. It then attaches debounced click listeners to
 * seven optional views, and every one of them forwards the tap to the controller's single onClick.
 * The views that carry listeners are kept in private fields so unbind can detach them later.
 * unbind can succeed only once: it clears the controller's view fields and removes every listener
 * set here.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.EasySwitchButton;

public class RentCarViewController_ViewBinding implements Unbinder {
  /**
   * The controller being filled in; unbind sets this to null, and a null value marks that the
   * bindings have already been cleared.
   */
  private RentCarViewController target;

  /**
   * Optional clickable views, held only so unbind can remove their listeners; each stays null when
   * its id is absent from the inflated layout.
   */
  private View rentStartTimeView;
  private View rentEndTimeView;
  private View getCarAddressView;
  private View returnCarAddressView;
  private View getCarCityView;
  private View sendCarCityView;
  private View rentButtonView;

  @UiThread
  public RentCarViewController_ViewBinding(RentCarViewController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another class, so a layout without any of these nineteen views cannot be
    // bound at all.
    target.mTvGetCarCity = Utils.findRequiredViewAsType(source, R.id.tvGetCarCity, "field 'mTvGetCarCity'", TextView.class);
    target.mTvReturnCarCity = Utils.findRequiredViewAsType(source, R.id.tvReturnCarCity, "field 'mTvReturnCarCity'", TextView.class);
    target.mTvRentStartDate = Utils.findRequiredViewAsType(source, R.id.tvRentStartDate, "field 'mTvRentStartDate'", TextView.class);
    target.mTvRentEndDate = Utils.findRequiredViewAsType(source, R.id.tvRentEndDate, "field 'mTvRentEndDate'", TextView.class);
    target.mTvRentStartDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentStartDateTime, "field 'mTvRentStartDateTime'", TextView.class);
    target.mTvRentEndDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentEndDateTime, "field 'mTvRentEndDateTime'", TextView.class);
    target.mTvRentDay = Utils.findRequiredViewAsType(source, R.id.tvRentDay, "field 'mTvRentDay'", TextView.class);
    target.mLlGetCarButton = Utils.findRequiredViewAsType(source, R.id.llGetCarButton, "field 'mLlGetCarButton'", LinearLayout.class);
    target.mLlReturnCarButton = Utils.findRequiredViewAsType(source, R.id.llReturnCarButton, "field 'mLlReturnCarButton'", LinearLayout.class);
    target.mLlDriverFlag = Utils.findRequiredViewAsType(source, R.id.llDriverFlag, "field 'mLlDriverFlag'", LinearLayout.class);
    // These three must be EasySwitchButton instances in the layout, or the type check fails at
    // bind time.
    target.mIvSendToHome = Utils.findRequiredViewAsType(source, R.id.ivSendToHome, "field 'mIvSendToHome'", EasySwitchButton.class);
    target.mIvToHome = Utils.findRequiredViewAsType(source, R.id.ivToHome, "field 'mIvToHome'", EasySwitchButton.class);
    target.mIvTakeDriver = Utils.findRequiredViewAsType(source, R.id.ivTakeDriver, "field 'mIvTakeDriver'", EasySwitchButton.class);
    target.mTvGetCarTitle = Utils.findRequiredViewAsType(source, R.id.tvGetCarTitle, "field 'mTvGetCarTitle'", TextView.class);
    target.mTvReturnCarTitle = Utils.findRequiredViewAsType(source, R.id.tvReturnCarTitle, "field 'mTvReturnCarTitle'", TextView.class);
    target.mTvGetCarAddress = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddress, "field 'mTvGetCarAddress'", TextView.class);
    target.mTvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddress, "field 'mTvReturnCarAddress'", TextView.class);
    target.mTvRentDriver = Utils.findRequiredViewAsType(source, R.id.tvRentDriver, "field 'mTvRentDriver'", TextView.class);
    target.mEtRentRemark = Utils.findRequiredViewAsType(source, R.id.et_rent_remark, "field 'mEtRentRemark'", EditText.class);
    // From here on, views are looked up with plain findViewById and may be absent: a missing id
    // leaves the holder field null and no listener is attached, unlike the required lookups above.
    view = source.findViewById(R.id.llRentStartTime);
    if (view != null) {
      rentStartTimeView = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding.
      // The anonymous listener captures the constructor parameter target, not the field, so
      // clearing this.target in unbind does not cut it off; only removing the listener does.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All seven listeners call the same method, so the controller's onClick has to tell them
          // apart by the clicked view's id.
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llRentEndTime);
    if (view != null) {
      rentEndTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlGetCarAddress);
    if (view != null) {
      getCarAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlReturnCarAddress);
    if (view != null) {
      returnCarAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlGetCarCity);
    if (view != null) {
      getCarCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlSendCarCity);
    if (view != null) {
      sendCarCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btRent);
    if (view != null) {
      rentButtonView = view;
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
    // Copied to a local before clearing the field so the statements below can still reach the
    // controller; a second call finds the field null and throws.
    RentCarViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be released even if the controller object
    // outlives it.
    target.mTvGetCarCity = null;
    target.mTvReturnCarCity = null;
    target.mTvRentStartDate = null;
    target.mTvRentEndDate = null;
    target.mTvRentStartDateTime = null;
    target.mTvRentEndDateTime = null;
    target.mTvRentDay = null;
    target.mLlGetCarButton = null;
    target.mLlReturnCarButton = null;
    target.mLlDriverFlag = null;
    target.mIvSendToHome = null;
    target.mIvToHome = null;
    target.mIvTakeDriver = null;
    target.mTvGetCarTitle = null;
    target.mTvReturnCarTitle = null;
    target.mTvGetCarAddress = null;
    target.mTvReturnCarAddress = null;
    target.mTvRentDriver = null;
    target.mEtRentRemark = null;

    // The null checks mirror the optional lookups in the constructor. Each listener is set to null
    // because it holds the controller and would otherwise still call onClick after unbinding.
    if (rentStartTimeView != null) {
      rentStartTimeView.setOnClickListener(null);
      rentStartTimeView = null;
    }
    if (rentEndTimeView != null) {
      rentEndTimeView.setOnClickListener(null);
      rentEndTimeView = null;
    }
    if (getCarAddressView != null) {
      getCarAddressView.setOnClickListener(null);
      getCarAddressView = null;
    }
    if (returnCarAddressView != null) {
      returnCarAddressView.setOnClickListener(null);
      returnCarAddressView = null;
    }
    if (getCarCityView != null) {
      getCarCityView.setOnClickListener(null);
      getCarCityView = null;
    }
    if (sendCarCityView != null) {
      sendCarCityView.setOnClickListener(null);
      sendCarCityView = null;
    }
    if (rentButtonView != null) {
      rentButtonView.setOnClickListener(null);
      rentButtonView = null;
    }
  }
}
