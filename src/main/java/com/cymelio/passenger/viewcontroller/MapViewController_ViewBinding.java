/*
 * Binds the views of a map screen layout to fields of a MapViewController and routes their clicks
 * back to it, using Butterknife's helpers. The constructor looks up each view in the given source
 * view, stores it on the controller and, for clickable views, keeps its own reference and attaches
 * a debouncing listener that calls the controller's single onClick. unbind reverses this: it
 * clears the controller's fields and detaches every listener it attached. The constructor must run
 * before unbind, and unbind may run only once per instance.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Holds the controller plus its own references to the clickable views, so listeners can be removed
 * even for views the controller keeps no field for.
 */
public class MapViewController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MapViewController target;

  /**
   * Each view field below holds one view that got a click listener, so unbind can detach it; the
   * last four stay null when their view is absent from the layout.
   */
  private View view2131298094;

  private View view2131297910;

  private View view2131298099;

  private View view2131297913;

  private View view2131296896;

  private View view2131297637;

  private View view2131297088;

  private View view2131296421;

  private View view2131297097;

  private View view2131296933;

  private View view2131296988;

  private View view2131296987;

  @UiThread
  public MapViewController_ViewBinding(final MapViewController target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found first as a plain View, then cast for
    // the controller field and kept in its own field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is not
    // under source or the view is not a TextView.
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
    target.mLlCarNum = Utils.findRequiredViewAsType(source, R.id.llCarNum, "field 'mLlCarNum'", LinearLayout.class);
    target.mLlSelectStart = Utils.findRequiredViewAsType(source, R.id.llSelectStart, "field 'mLlSelectStart'", LinearLayout.class);
    // Found untyped first so the same reference can be both cast for the controller and stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    // Kept here because the listener must be cleared on this exact view in unbind.
    view2131298094 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches the controller once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onClick, so the controller must tell sources
        // apart by the view passed in, such as by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The village start and end rows mirror the start/end pair above, with their own text views
    // and listeners.
    target.mLlSelectStartVillage = Utils.findRequiredViewAsType(source, R.id.llSelectStart_village, "field 'mLlSelectStartVillage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStart_village, "field 'mTvStartVillage'");
    target.mTvStartVillage = Utils.castView(view, R.id.tvStart_village, "field 'mTvStartVillage'", TextView.class);
    view2131298099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd_village, "field 'mTvEndVillage'");
    target.mTvEndVillage = Utils.castView(view, R.id.tvEnd_village, "field 'mTvEndVillage'", TextView.class);
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only stored for the controller to show, hide or fill in; none gets a
    // listener here.
    target.mLlZoom = Utils.findRequiredViewAsType(source, R.id.llZoom, "field 'mLlZoom'", LinearLayout.class);
    target.mLlSubmitOrder = Utils.findRequiredViewAsType(source, R.id.llSubmitOrder, "field 'mLlSubmitOrder'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
    target.mLlPart = Utils.findRequiredViewAsType(source, R.id.llPart, "field 'mLlPart'", LinearLayout.class);
    target.mLlPart1 = Utils.findRequiredViewAsType(source, R.id.llPart1, "field 'mLlPart1'", LinearLayout.class);
    target.mLlCarBrand = Utils.findRequiredViewAsType(source, R.id.llCarBrand, "field 'mLlCarBrand'", LinearLayout.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tvCarBrand, "field 'mTvCarBrand'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    target.mLlMarginTop = Utils.findRequiredViewAsType(source, R.id.llDriverMarginTop, "field 'mLlMarginTop'", LinearLayout.class);
    target.mTvDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.tvDriverCarNumber, "field 'mTvDriverCarNumber'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tvDriverPhone, "field 'mTvDriverPhone'", TextView.class);
    // LenzRadioGroup is a custom widget type; the cast fails if the layout declares a different
    // class for this id.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", LenzRadioGroup.class);
    // The call button is both a field on the controller and a click source routed to onClick.
    view = Utils.findRequiredView(source, R.id.ivCallDriver, "field 'mIvCallDriver'");
    target.mIvCallDriver = Utils.castView(view, R.id.ivCallDriver, "field 'mIvCallDriver'", ImageView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast requires the layout to use CircleImageView for this id, not a plain ImageView.
    target.mIvDriverHead = Utils.findRequiredViewAsType(source, R.id.ivDriverHead, "field 'mIvDriverHead'", CircleImageView.class);
    target.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
    target.mTvPassengerNum = Utils.findRequiredViewAsType(source, R.id.tvPassengerNum, "field 'mTvPassengerNum'", TextView.class);
    target.mTvPassengerNumTip = Utils.findRequiredViewAsType(source, R.id.tvPassengerNumTip, "field 'mTvPassengerNumTip'", TextView.class);
    target.mIvPassengerNum = Utils.findRequiredViewAsType(source, R.id.ivPassengerNum, "field 'mIvPassengerNum'", ImageView.class);
    target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
    target.mTvDriverBar = Utils.findRequiredViewAsType(source, R.id.tvDriverBar, "field 'mTvDriverBar'", TextView.class);
    target.mTvDriverCarType = Utils.findRequiredViewAsType(source, R.id.tvDriverCarType, "field 'mTvDriverCarType'", TextView.class);
    target.mLlImgInfo = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'mLlImgInfo'", LinearLayout.class);
    target.mLlDriverInfo = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mLlDriverInfo'", LinearLayout.class);
    target.mLlCarNumInfo = Utils.findRequiredViewAsType(source, R.id.ll_carnum, "field 'mLlCarNumInfo'", LinearLayout.class);
    target.mLlPhoneInfo = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhoneInfo'", LinearLayout.class);
    target.mLlStateInfo = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlStateInfo'", LinearLayout.class);
    // The passenger count row is bound as a RelativeLayout, so the whole row acts as the click
    // target.
    view = Utils.findRequiredView(source, R.id.rlPassengerNum, "field 'rlPassengerNum'");
    target.rlPassengerNum = Utils.castView(view, R.id.rlPassengerNum, "field 'rlPassengerNum'", RelativeLayout.class);
    view2131297637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a LinearLayout and clickable, so taps anywhere in the customer call row reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.llCustomerCall, "field 'llCustomerCall'");
    target.llCustomerCall = Utils.castView(view, R.id.llCustomerCall, "field 'llCustomerCall'", LinearLayout.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The call time row is bound as a RelativeLayout even though its name begins with ll; the cast
    // follows the class, not the name.
    target.llConfirmOrder = Utils.findRequiredViewAsType(source, R.id.llConfirmOrder, "field 'llConfirmOrder'", LinearLayout.class);
    target.llCallTime = Utils.findRequiredViewAsType(source, R.id.llCallTime, "field 'llCallTime'", RelativeLayout.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.tvCallTip = Utils.findRequiredViewAsType(source, R.id.tvCallTip, "field 'tvCallTip'", TextView.class);
    target.mTvWebTaxiPayHint = Utils.findRequiredViewAsType(source, R.id.tvWebTaxiPayHint, "field 'mTvWebTaxiPayHint'", TextView.class);
    // The confirm button is a RelativeLayout rather than a Button, so any tap inside it triggers
    // onClick.
    view = Utils.findRequiredView(source, R.id.btnConfirmOrder, "field 'btnConfirmOrder'");
    target.btnConfirmOrder = Utils.castView(view, R.id.btnConfirmOrder, "field 'btnConfirmOrder'", RelativeLayout.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional view: plain findViewById returns null instead of throwing, so layouts without it
    // still bind; the controller gets no field for it.
    view = source.findViewById(R.id.llEndTime);
    // When the view is absent, no listener is attached and the field stays null, which unbind
    // checks before clearing.
    if (view != null) {
      view2131297097 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // The location button is likewise optional and only clickable when present in the layout.
    view = source.findViewById(R.id.ivLocation);
    if (view != null) {
      view2131296933 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Zoom in and zoom out are looked up separately, each optional, and both route to the same
    // onClick.
    view = source.findViewById(R.id.ivZoomPlus);
    if (view != null) {
      view2131296988 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ivZoomMinus);
    if (view != null) {
      view2131296987 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so the base
   * bindings are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled before the controller's own fields are
    // cleared.
    MapViewController target = this.target;
    // A second call finds target null and throws, so bindings cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the controller, even while the
    // controller's fields are still being reset.
    this.target = null;

    // Nulling every bound field stops the controller from holding views after the layout is gone;
    // calls on these fields after unbind fail with NullPointerException.
    target.mTvCarNum = null;
    target.mLlCarNum = null;
    target.mLlSelectStart = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mLlSelectStartVillage = null;
    target.mTvStartVillage = null;
    target.mTvEndVillage = null;
    target.mLlZoom = null;
    target.mLlSubmitOrder = null;
    target.mLlBottom = null;
    target.mLlOrderInfo = null;
    target.mLlPart = null;
    target.mLlPart1 = null;
    target.mLlCarBrand = null;
    target.mTvCarBrand = null;
    target.mTvOrderStatus = null;
    target.mTvDriverName = null;
    target.mTvTips = null;
    target.mLlTop = null;
    target.mLlMarginTop = null;
    target.mTvDriverCarNumber = null;
    target.mTvDriverPhone = null;
    target.rgType = null;
    target.mIvCallDriver = null;
    target.mIvDriverHead = null;
    target.mLlPassenger = null;
    target.mTvPassengerNum = null;
    target.mTvPassengerNumTip = null;
    target.mIvPassengerNum = null;
    target.mRabevaluation = null;
    target.mTvDriverBar = null;
    target.mTvDriverCarType = null;
    target.mLlImgInfo = null;
    target.mLlDriverInfo = null;
    target.mLlCarNumInfo = null;
    target.mLlPhoneInfo = null;
    target.mLlStateInfo = null;
    target.rlPassengerNum = null;
    target.llCustomerCall = null;
    target.llConfirmOrder = null;
    target.llCallTime = null;
    target.tvCallTime = null;
    target.tvCallTip = null;
    target.mTvWebTaxiPayHint = null;
    target.btnConfirmOrder = null;

    // Each listener captured the controller, so removing it breaks the path from the view back to
    // the controller; these eight views were required and are never null here.
    view2131298094.setOnClickListener(null);
    view2131298094 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131297637.setOnClickListener(null);
    view2131297637 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    // The four optional views need null checks because the constructor skipped them when the
    // layout lacked them.
    if (view2131297097 != null) {
      view2131297097.setOnClickListener(null);
      view2131297097 = null;
    }
    if (view2131296933 != null) {
      view2131296933.setOnClickListener(null);
      view2131296933 = null;
    }
    if (view2131296988 != null) {
      view2131296988.setOnClickListener(null);
      view2131296988 = null;
    }
    // Last optional view; after this every listener attached by the constructor has been removed
    // and every view field is null.
    if (view2131296987 != null) {
      view2131296987.setOnClickListener(null);
      view2131296987 = null;
    }
  }
}
