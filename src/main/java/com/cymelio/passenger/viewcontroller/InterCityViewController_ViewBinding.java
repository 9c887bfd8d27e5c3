/*
 * Connects an InterCityViewController's view fields to views inside an inflated layout, and sends
 * clicks from chosen views to the controller's single onClick method. The constructor fills each
 * field. It keeps every view that got a click listener in a private field, so that unbind can
 * later detach those listeners and drop the references. Seven of the clickable views are looked up
 * as optional and are wired only when the layout contains them. The constructor runs once per
 * layout. unbind may follow only once, and a second call throws.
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

/**
 * Created with the controller and the root view of its layout. The holder keeps this instance and
 * calls unbind when the views go away, so that neither side keeps the other's views reachable.
 */
public class InterCityViewController_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/cleared flag: it is non-null from construction until the first unbind,
   * which sets it to null.
   */
  private InterCityViewController target;

  /**
   * Each of these fields holds a view that carries a click listener. The fields from tvStartView
   * through llBaoView are filled by required lookups and so are set once construction succeeds.
   */
  private View tvStartView;
  private View tvEndView;
  private View btnSharingConfirmView;
  private View tvDiffEndtimeView;
  private View tvDiffStartTimeView;
  private View tvDiffSharingRequestView;
  private View llBaoView;
  /**
   * This field and the ones after it come from optional findViewById lookups. They stay null when
   * the layout has no view with the matching id.
   */
  private View rlCityView;
  private View rlAcrosscityView;
  private View llSharingPassengernumView;
  private View llDiffSharingPassengernumView;
  private View llSharingTimeView;
  private View llSharingDetailView;
  private View llShareEstimateinfoView;

  /**
   * Must run on the main thread, like all Android view access. source is the root view whose
   * descendants are searched by id.
   */
  @UiThread
  public InterCityViewController_ViewBinding(final InterCityViewController target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the uncast View long enough to
    // store it and attach a listener.
    View view;
    // Required lookups go through Butter Knife's Utils. They fail at bind time, naming the field
    // in the given description string, when the id is missing or the view is not of the requested
    // class. This way a layout mismatch surfaces here rather than as a later null dereference.
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.view_city = Utils.findRequiredView(source, R.id.view_city, "field 'view_city'");
    target.mTvAcrosscity = Utils.findRequiredViewAsType(source, R.id.tv_acrosscity, "field 'mTvAcrosscity'", TextView.class);
    target.view_acrosscity = Utils.findRequiredView(source, R.id.view_acrosscity, "field 'view_acrosscity'");
    // Clickable views are found and cast in two steps so the same View object can be both assigned
    // to the typed field and kept in tvStartView for unbind.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    // Every listener in this class calls the same target.onClick, so onClick must tell the source
    // apart by clickedView's id. Butter Knife's debouncing listener drops a click that arrives
    // while an earlier debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The same-city and cross-city request containers are both required, so a layout must include
    // both even if only one is shown at a time.
    target.mLlSameCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_samecity_sharing_request, "field 'mLlSameCitySharingRequest'", LinearLayout.class);
    target.mLlDiffCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_diffcity_sharing_request, "field 'mLlDiffCitySharingRequest'", LinearLayout.class);
    // The confirm button is cast to Button, not TextView. A layout that declares a different
    // widget type at this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'");
    target.mBtnSharingConfirm = Utils.castView(view, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'", Button.class);
    btnSharingConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'llPriceDetail'", LinearLayout.class);
    target.llEstimateLoading = Utils.findRequiredViewAsType(source, R.id.ll_estimate_loading, "field 'llEstimateLoading'", LinearLayout.class);
    // The field tvEstimateLoading is bound to the id tv_intercitycar_loading. The field name and
    // the resource id differ, so search by the id when editing the layout.
    target.tvEstimateLoading = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_loading, "field 'tvEstimateLoading'", TextView.class);
    target.mTvNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_num_passenger, "field 'mTvNumPassenger'", TextView.class);
    target.mTvDiffNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_diff_num_passenger, "field 'mTvDiffNumPassenger'", TextView.class);
    target.mTvSharingTime = Utils.findRequiredViewAsType(source, R.id.tv_sharing_time, "field 'mTvSharingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'");
    target.mTvDiffEndtime = Utils.castView(view, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'", TextView.class);
    tvDiffEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'");
    target.mTvDiffSharingStartTime = Utils.castView(view, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'", TextView.class);
    tvDiffStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvSharingRequest = Utils.findRequiredViewAsType(source, R.id.tv_sharing_request, "field 'mTvSharingRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'");
    target.mTvDiffSharingRequest = Utils.castView(view, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'", TextView.class);
    tvDiffSharingRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    target.mTvNoShareTip = Utils.findRequiredViewAsType(source, R.id.tv_noshare_tip, "field 'mTvNoShareTip'", TextView.class);
    target.mTvShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_share_estimateinfo, "field 'mTvShareEstimateinfo'", TextView.class);
    target.mTvNoShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_noshare_estimateinfo, "field 'mTvNoShareEstimateinfo'", TextView.class);
    target.mLlCityType = Utils.findRequiredViewAsType(source, R.id.ll_city_type, "field 'mLlCityType'", LinearLayout.class);
    // Both list views are cast to the support-library RecyclerView. Adapters and layout managers
    // are not set here and must be attached by the controller after binding.
    target.mRlDealPassorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealpassorderlist, "field 'mRlDealPassorderlist'", RecyclerView.class);
    target.mLlPassunfinishiorder = Utils.findRequiredViewAsType(source, R.id.ll_passunfinishiorder, "field 'mLlPassunfinishiorder'", LinearLayout.class);
    target.mRlRecommedplacelist = Utils.findRequiredViewAsType(source, R.id.rl_recommedplacelist, "field 'mRlRecommedplacelist'", RecyclerView.class);
    target.mLlRecommedPlace = Utils.findRequiredViewAsType(source, R.id.ll_recommed_place, "field 'mLlRecommedPlace'", LinearLayout.class);
    target.mRlroot = Utils.findRequiredViewAsType(source, R.id.rlroot, "field 'mRlroot'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any widget type is accepted at this id.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_intercitycar_estimateinfo_divider, "field 'viewDivider'");
    target.tvBaoDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_bao_desc, "field 'tvBaoDesc'", TextView.class);
    target.tvPinDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_pin_desc, "field 'tvPinDesc'", TextView.class);
    // llBao is bound to the container ll_noshare_estimateinfo. Clicks on it reach onClick carrying
    // that resource id, not a name containing "bao".
    view = Utils.findRequiredView(source, R.id.ll_noshare_estimateinfo, "field 'llBao'");
    target.llBao = Utils.castView(view, R.id.ll_noshare_estimateinfo, "field 'llBao'", LinearLayout.class);
    llBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // llDealOrder is the last required binding. Every lookup after it uses findViewById, which
    // returns null instead of failing when the id is absent.
    target.llDealOrder = Utils.findRequiredViewAsType(source, R.id.ll_deal_order, "field 'llDealOrder'", LinearLayout.class);
    // rl_city has no field on the controller, so a missing view only means no click handling for
    // it. rlCityView stays null, and unbind checks for that.
    view = source.findViewById(R.id.rl_city);
    if (view != null) {
      rlCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.rl_acrosscity);
    if (view != null) {
      rlAcrosscityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // Same optional pattern as above. The passenger-count rows for the same-city and cross-city
    // modes are wired independently, so a layout may contain either, both or neither.
    view = source.findViewById(R.id.ll_sharing_passengernum);
    if (view != null) {
      llSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.ll_diff_sharing_passengernum);
    if (view != null) {
      llDiffSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_time);
    if (view != null) {
      llSharingTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // Same optional pattern as above: wired for clicks only if present in this layout.
    view = source.findViewById(R.id.ll_sharing_detail);
    if (view != null) {
      llSharingDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // Same optional pattern as above. Unlike ll_noshare_estimateinfo, this sibling container is
    // optional and has no field on the controller.
    view = source.findViewById(R.id.ll_share_estimateinfo);
    if (view != null) {
      llShareEstimateinfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityViewController target = this.target;
    // Guards against a double unbind. Because target is cleared just below, a second call always
    // lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled. The local copy keeps the controller
    // reachable for the rest of this method.
    this.target = null;

    // Nulling the controller's fields keeps it from holding on to views after the layout is
    // destroyed. Any controller code that touches these fields after unbind will meet null.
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
    target.llPriceDetail = null;
    target.llEstimateLoading = null;
    target.tvEstimateLoading = null;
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
    target.mLlCityType = null;
    target.mRlDealPassorderlist = null;
    target.mLlPassunfinishiorder = null;
    target.mRlRecommedplacelist = null;
    target.mLlRecommedPlace = null;
    target.mRlroot = null;
    target.viewDivider = null;
    target.tvBaoDesc = null;
    target.tvPinDesc = null;
    target.llBao = null;
    target.llDealOrder = null;

    // The seven required clickable views were all stored during construction, so they are cleared
    // without null checks. Removing the listeners also drops the anonymous classes' references to
    // the controller.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    btnSharingConfirmView.setOnClickListener(null);
    btnSharingConfirmView = null;
    tvDiffEndtimeView.setOnClickListener(null);
    tvDiffEndtimeView = null;
    tvDiffStartTimeView.setOnClickListener(null);
    tvDiffStartTimeView = null;
    tvDiffSharingRequestView.setOnClickListener(null);
    tvDiffSharingRequestView = null;
    llBaoView.setOnClickListener(null);
    llBaoView = null;
    // The optional views are null-checked because the constructor stores them only when
    // findViewById found them.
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
    // The last optional view is released here. After this, the binding holds no references to
    // either the controller or its views.
    if (llShareEstimateinfoView != null) {
      llShareEstimateinfoView.setOnClickListener(null);
      llShareEstimateinfoView = null;
    }
  }
}
