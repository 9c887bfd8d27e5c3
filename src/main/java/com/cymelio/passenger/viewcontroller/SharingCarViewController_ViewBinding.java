/*
 * Binds the views of a SharingCarViewController's layout to its fields and routes clicks on
 * sixteen views to its single onClick, then releases everything in unbind. Plain fields are filled
 * by required lookups. Six clickable views (tvStart, tvEnd, btnSharingConfirm and the three
 * tv_diff_* views) are also required. Each of these is found once, cast to its field type and
 * given a listener from that same lookup. Ten more click targets are optional and are bound only
 * when present. All sixteen listener views are held in this object's fields so unbind can detach
 * them, and unbind works once per binding.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class SharingCarViewController_ViewBinding implements Unbinder {
  /**
   * The controller whose fields are written; it becomes null after unbind, which lets the guard
   * there reject a second call.
   */
  private SharingCarViewController target;

  /**
   * These six hold views that are also stored in a target field; a finished constructor leaves
   * them non-null, so unbind detaches them without a check.
   */
  private View tvStartView;
  private View tvEndView;
  private View btnSharingConfirmView;
  private View tvDiffEndtimeView;
  private View tvDiffStarttimeView;
  private View tvDiffSharingRequestView;
  /**
   * These ten hold optional click targets; each stays null when its id is not in the inflated
   * layout.
   */
  private View rlPassengerView;
  private View rlDriverView;
  private View rlCityView;
  private View rlAcrosscityView;
  private View llSharingPassengernumView;
  private View llDiffSharingPassengernumView;
  private View llSharingTimeView;
  private View llSharingDetailView;
  private View llNoshareEstimateinfoView;
  private View llShareEstimateinfoView;

  @UiThread
  public SharingCarViewController_ViewBinding(SharingCarViewController target, View source) {
    // Any required lookup below throws when its id is missing or has the wrong class. Fields
    // assigned before that point stay set on the target, so the layout must carry every required
    // id.
    this.target = target;

    target.mTvPassenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'mTvPassenger'", TextView.class);
    // view_passenger and its three siblings are bound as plain View, so any widget class is
    // accepted for those ids.
    target.view_passenger = Utils.findRequiredView(source, R.id.view_passenger, "field 'view_passenger'");
    target.mTvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'mTvDriver'", TextView.class);
    target.view_driver = Utils.findRequiredView(source, R.id.view_driver, "field 'view_driver'");
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.view_city = Utils.findRequiredView(source, R.id.view_city, "field 'view_city'");
    target.mTvAcrosscity = Utils.findRequiredViewAsType(source, R.id.tv_acrosscity, "field 'mTvAcrosscity'", TextView.class);
    target.view_acrosscity = Utils.findRequiredView(source, R.id.view_acrosscity, "field 'view_acrosscity'");
    View view;
    // For clickable fields the view is found once, then castView checks its class. The same
    // instance is kept in tvStartView, so the listener set here is exactly the one unbind removes.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    // Every listener forwards to the one target.onClick, which has to tell the sources apart by
    // the clicked view. The debouncing base class drops further clicks until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This reads target captured from the constructor parameter, not this.target, so the
        // listener would still reach the controller after unbind if the view kept it. That is why
        // unbind clears each listener itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two request containers are bound but get no listener; of the request views, only
    // tv_diff_sharing_request is clickable.
    target.mLlSameCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_samecity_sharing_request, "field 'mLlSameCitySharingRequest'", LinearLayout.class);
    target.mLlDiffCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_diffcity_sharing_request, "field 'mLlDiffCitySharingRequest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'");
    target.mBtnSharingConfirm = Utils.castView(view, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'", Button.class);
    btnSharingConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_num_passenger, "field 'mTvNumPassenger'", TextView.class);
    target.mTvDiffNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_diff_num_passenger, "field 'mTvDiffNumPassenger'", TextView.class);
    target.mTvSharingTime = Utils.findRequiredViewAsType(source, R.id.tv_sharing_time, "field 'mTvSharingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'");
    target.mTvDiffEndtime = Utils.castView(view, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'", TextView.class);
    tvDiffEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name mTvDiffSharingStartTime differs from the id tv_diff_starttime. The message
    // string names the field, so a lookup error points at the Java side.
    view = Utils.findRequiredView(source, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'");
    target.mTvDiffSharingStartTime = Utils.castView(view, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'", TextView.class);
    tvDiffStarttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSharingRequest = Utils.findRequiredViewAsType(source, R.id.tv_sharing_request, "field 'mTvSharingRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'");
    target.mTvDiffSharingRequest = Utils.castView(view, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'", TextView.class);
    tvDiffSharingRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    target.mTvNoShareTip = Utils.findRequiredViewAsType(source, R.id.tv_noshare_tip, "field 'mTvNoShareTip'", TextView.class);
    target.mTvShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_share_estimateinfo, "field 'mTvShareEstimateinfo'", TextView.class);
    target.mTvNoShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_noshare_estimateinfo, "field 'mTvNoShareEstimateinfo'", TextView.class);
    target.mLlRoleType = Utils.findRequiredViewAsType(source, R.id.ll_role_type, "field 'mLlRoleType'", LinearLayout.class);
    target.mLlCityType = Utils.findRequiredViewAsType(source, R.id.ll_city_type, "field 'mLlCityType'", LinearLayout.class);
    // These two ids must hold RecyclerView instances; any other class makes the cast inside the
    // lookup throw.
    target.mRlDealDrorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealdrorderlist, "field 'mRlDealDrorderlist'", RecyclerView.class);
    target.mRlDealPassorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealpassorderlist, "field 'mRlDealPassorderlist'", RecyclerView.class);
    target.mLlPassunfinishiorder = Utils.findRequiredViewAsType(source, R.id.ll_passunfinishiorder, "field 'mLlPassunfinishiorder'", LinearLayout.class);
    target.mRlroot = Utils.findRequiredViewAsType(source, R.id.rlroot, "field 'mRlroot'", RelativeLayout.class);
    // From here on, lookups use findViewById. A missing id yields null and the block is skipped,
    // leaving that field null and the view without a listener.
    view = source.findViewById(R.id.rl_passenger);
    if (view != null) {
      rlPassengerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_driver);
    if (view != null) {
      rlDriverView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_city);
    if (view != null) {
      rlCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_acrosscity);
    if (view != null) {
      rlAcrosscityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_passengernum);
    if (view != null) {
      llSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_diff_sharing_passengernum);
    if (view != null) {
      llDiffSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_time);
    if (view != null) {
      llSharingTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_detail);
    if (view != null) {
      llSharingDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_noshare_estimateinfo);
    if (view != null) {
      llNoshareEstimateinfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_share_estimateinfo);
    if (view != null) {
      llShareEstimateinfoView = view;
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
    SharingCarViewController target = this.target;
    // A second call throws instead of running the resets again on a controller that may be bound
    // anew.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the resets means a call that throws midway still counts as
    // unbound.
    this.target = null;

    // Nulling the controller's view fields drops its references to the layout, so the views can be
    // collected even if the controller outlives them.
    target.mTvPassenger = null;
    target.view_passenger = null;
    target.mTvDriver = null;
    target.view_driver = null;
    target.mTvCity = null;
    target.view_city = null;
    target.mTvAcrosscity = null;
    target.view_acrosscity = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mLlSameCitySharingRequest = null;
    target.mLlDiffCitySharingRequest = null;
    target.mBtnSharingConfirm = null;
    target.mLlPrice = null;
    target.mTvNumPassenger = null;
    target.mTvDiffNumPassenger = null;
    target.mTvSharingTime = null;
    target.mTvDiffEndtime = null;
    target.mTvDiffSharingStartTime = null;
    target.mTvSharingRequest = null;
    target.mTvDiffSharingRequest = null;
    target.mTvShareTip = null;
    target.mTvNoShareTip = null;
    target.mTvShareEstimateinfo = null;
    target.mTvNoShareEstimateinfo = null;
    target.mLlRoleType = null;
    target.mLlCityType = null;
    target.mRlDealDrorderlist = null;
    target.mRlDealPassorderlist = null;
    target.mLlPassunfinishiorder = null;
    target.mRlroot = null;

    // No null check is needed here: these six were stored by required lookups, so they are
    // non-null for any binding whose constructor completed.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    btnSharingConfirmView.setOnClickListener(null);
    btnSharingConfirmView = null;
    tvDiffEndtimeView.setOnClickListener(null);
    tvDiffEndtimeView = null;
    tvDiffStarttimeView.setOnClickListener(null);
    tvDiffStarttimeView = null;
    tvDiffSharingRequestView.setOnClickListener(null);
    tvDiffSharingRequestView = null;
    // The optional ten need the check because each was stored only when its view was found.
    if (rlPassengerView != null) {
      rlPassengerView.setOnClickListener(null);
      rlPassengerView = null;
    }
    if (rlDriverView != null) {
      rlDriverView.setOnClickListener(null);
      rlDriverView = null;
    }
    if (rlCityView != null) {
      rlCityView.setOnClickListener(null);
      rlCityView = null;
    }
    if (rlAcrosscityView != null) {
      rlAcrosscityView.setOnClickListener(null);
      rlAcrosscityView = null;
    }
    if (llSharingPassengernumView != null) {
      llSharingPassengernumView.setOnClickListener(null);
      llSharingPassengernumView = null;
    }
    if (llDiffSharingPassengernumView != null) {
      llDiffSharingPassengernumView.setOnClickListener(null);
      llDiffSharingPassengernumView = null;
    }
    if (llSharingTimeView != null) {
      llSharingTimeView.setOnClickListener(null);
      llSharingTimeView = null;
    }
    if (llSharingDetailView != null) {
      llSharingDetailView.setOnClickListener(null);
      llSharingDetailView = null;
    }
    if (llNoshareEstimateinfoView != null) {
      llNoshareEstimateinfoView.setOnClickListener(null);
      llNoshareEstimateinfoView = null;
    }
    if (llShareEstimateinfoView != null) {
      llShareEstimateinfoView.setOnClickListener(null);
      llShareEstimateinfoView = null;
    }
  }
}
