/*
 * Connects PersonInfoActivity's view fields to views under a root view and sends clicks from seven
 * views to the activity's single onClick method. Five clickable views are required; each is stored
 * both in a field of the activity and here. The other two, rlChangeTouXiang and
 * rl_name_authentication, are looked up with findViewById, may be absent from the layout, and get
 * a listener only when found. unbind reverses the work by nulling every field it set and removing
 * each listener it attached.
 */
package com.cymelio.passenger.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * These seven fields keep each view that received a click listener so unbind can remove it.
   * view2131297601 and view2131297679 stay null when their optional views are missing.
   */
  private View view2131297259;

  private View view2131297601;

  private View view2131297672;

  private View view2131298250;

  private View view2131296430;

  private View view2131297605;

  private View view2131297679;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Display-only fields are looked up and cast in one call, and none of them gets a listener.
    target.mTvPersonTel = Utils.findRequiredViewAsType(source, R.id.tvPersonTel, "field 'mTvPersonTel'", TextView.class);
    target.mTvPersonNick = Utils.findRequiredViewAsType(source, R.id.tvPersonNick, "field 'mTvPersonNick'", TextView.class);
    target.mTvPersonCorpEmploy = Utils.findRequiredViewAsType(source, R.id.tvPersonCorpEmploy, "field 'mTvPersonCorpEmploy'", TextView.class);
    target.mTvDepart = Utils.findRequiredViewAsType(source, R.id.tvPersonCorpDepart, "field 'mTvDepart'", TextView.class);
    target.mTvPersonIndustry = Utils.findRequiredViewAsType(source, R.id.tvPersonIndustry, "field 'mTvPersonIndustry'", TextView.class);
    target.mTvPersonGender = Utils.findRequiredViewAsType(source, R.id.tvPersonGender, "field 'mTvPersonGender'", TextView.class);
    target.mTvPersonAge = Utils.findRequiredViewAsType(source, R.id.tvPersonAge, "field 'mTvPersonAge'", TextView.class);
    target.mCimSetImage = Utils.findRequiredViewAsType(source, R.id.cimSetImage, "field 'mCimSetImage'", CircleImageView.class);
    target.mTvNameAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_name_authentication, "field 'mTvNameAuthentication'", TextView.class);
    target.mTvDriverAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_driver_authentication, "field 'mTvDriverAuthentication'", TextView.class);
    target.mTvDriverTip = Utils.findRequiredViewAsType(source, R.id.tv_driver_tip, "field 'mTvDriverTip'", TextView.class);
    // Clickable views are found first and cast after, so one object serves both as the activity
    // field and as the view whose listener unbind later clears.
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'mLlCar'");
    target.mLlCar = Utils.castView(view, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same target.onClick with the clicked view, which is all
        // that tells the seven sources apart.
        target.onClick(clicked);
      }
    });
    target.mTvCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_carinfo, "field 'mTvCarinfo'", TextView.class);
    target.mTvCarTip = Utils.findRequiredViewAsType(source, R.id.tv_car_tip, "field 'mTvCarTip'", TextView.class);
    target.mTvCarAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_car_authentication, "field 'mTvCarAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_authentication, "field 'mRlDriverAuthentication'");
    target.mRlDriverAuthentication = Utils.castView(view, R.id.rl_driver_authentication, "field 'mRlDriverAuthentication'", RelativeLayout.class);
    view2131297672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlAuthentication = Utils.findRequiredViewAsType(source, R.id.llAuthentication, "field 'mLlAuthentication'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'mTvModify'");
    target.mTvModify = Utils.castView(view, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    view2131298250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginout, "field 'mBtnLoginOut'");
    target.mBtnLoginOut = Utils.castView(view, R.id.btnLoginout, "field 'mBtnLoginOut'", Button.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCorpBalance, "field 'mRlCorpBalance'");
    target.mRlCorpBalance = Utils.castView(view, R.id.rlCorpBalance, "field 'mRlCorpBalance'", RelativeLayout.class);
    view2131297605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Optional lookup: findViewById returns null when the layout has no such view, and then no
    // listener is attached and the field stays null.
    view = source.findViewById(R.id.rlChangeTouXiang);
    if (view != null) {
      view2131297601 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    // Second optional view, handled the same way; neither optional view is assigned to a field of
    // the activity.
    view = source.findViewById(R.id.rl_name_authentication);
    if (view != null) {
      view2131297679 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The twenty fields assigned in the constructor are cleared here, one for one.
    target.mTvPersonTel = null;
    target.mTvPersonNick = null;
    target.mTvPersonCorpEmploy = null;
    target.mTvDepart = null;
    target.mTvPersonIndustry = null;
    target.mTvPersonGender = null;
    target.mTvPersonAge = null;
    target.mCimSetImage = null;
    target.mTvNameAuthentication = null;
    target.mTvDriverAuthentication = null;
    target.mTvDriverTip = null;
    target.mLlCar = null;
    target.mTvCarinfo = null;
    target.mTvCarTip = null;
    target.mTvCarAuthentication = null;
    target.mRlDriverAuthentication = null;
    target.mLlAuthentication = null;
    target.mTvModify = null;
    target.mBtnLoginOut = null;
    target.mRlCorpBalance = null;

    // The five required views were set during construction, so their listeners are removed without
    // checks.
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131298250.setOnClickListener(null);
    view2131298250 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297605.setOnClickListener(null);
    view2131297605 = null;
    // Only the two optional views need a null check, since they may never have been found.
    if (view2131297601 != null) {
      view2131297601.setOnClickListener(null);
      view2131297601 = null;
    }
    if (view2131297679 != null) {
      view2131297679.setOnClickListener(null);
      view2131297679 = null;
    }
  }
}
