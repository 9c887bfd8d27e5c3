/*
 * Connects MainCallActivity's view fields to the views in its layout and sends clicks on eight
 * views to the activity's single onClick, which has to tell them apart by the view passed in. The
 * constructor looks up every required view; each clickable view is also kept in a private field of
 * this class so that unbind can detach its listener. llCustomer and llShare are optional: they get
 * a listener only when present and are never assigned to activity fields. unbind nulls every bound
 * activity field, removes the listeners and may run only once.
 */
package com.cymelio.passenger.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.cymelio.passenger.R;

public class MainCallActivity_ViewBinding implements Unbinder {
  private MainCallActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, because unbind nulls those
   * fields before it removes the listeners.
   */
  private View mTvMoreView;

  private View mLlOrderNumView;

  private View mLlTitleView;

  private View mIbBackView;

  private View mLlCenterModuleView;

  private View mLlServiceView;

  /**
   * Stays null when the layout has no llCustomer view; the same holds for mLlShareView and
   * llShare.
   */
  private View mLlCustomerView;

  private View mLlShareView;

  @UiThread
  public MainCallActivity_ViewBinding(MainCallActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainCallActivity_ViewBinding(final MainCallActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequiredView or findRequiredViewAsType call throws if its id is missing under
    // source, so any layout used with this activity needs all of these ids.
    target.mapBottomView = Utils.findRequiredView(source, R.id.mapBottomView, "field 'mapBottomView'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // Clickable views are found as a plain View, cast with castView for the typed field, and the
    // raw view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvMore'");
    target.mTvMore = Utils.castView(view, R.id.tv_right, "field 'mTvMore'", TextView.class);
    mTvMoreView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been handled, so quick double taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each wired click in this class calls the same target.onClick, so a newly bound clickable
        // id must also be handled there.
        target.onClick(p0);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIvRight'", ImageButton.class);
    target.mBubbleTextView = Utils.findRequiredViewAsType(source, R.id.bubbleTextView, "field 'mBubbleTextView'", BubbleTextView.class);
    target.mLvLeftDrawer = Utils.findRequiredViewAsType(source, R.id.lvLeftDrawer, "field 'mLvLeftDrawer'", ListView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'mRlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llOrderNum, "field 'mLlOrderNum'");
    target.mLlOrderNum = Utils.castView(view, R.id.llOrderNum, "field 'mLlOrderNum'", RelativeLayout.class);
    mLlOrderNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = Utils.castView(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    mLlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    mIbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMainBottom = Utils.findRequiredViewAsType(source, R.id.llMainBottom, "field 'mLlMainBottom'", LinearLayout.class);
    // The five module slots each bind a container, an icon and a label but get no click listener
    // here; only llCenterModule among the modules is wired for clicks.
    target.llModule = Utils.findRequiredViewAsType(source, R.id.llModule, "field 'llModule'", LinearLayout.class);
    target.llModule1 = Utils.findRequiredViewAsType(source, R.id.llModule1, "field 'llModule1'", LinearLayout.class);
    target.ivModule1 = Utils.findRequiredViewAsType(source, R.id.ivModule1, "field 'ivModule1'", ImageView.class);
    target.tvModule1 = Utils.findRequiredViewAsType(source, R.id.tvModule1, "field 'tvModule1'", TextView.class);
    target.llModule2 = Utils.findRequiredViewAsType(source, R.id.llModule2, "field 'llModule2'", LinearLayout.class);
    target.ivModule2 = Utils.findRequiredViewAsType(source, R.id.ivModule2, "field 'ivModule2'", ImageView.class);
    target.tvModule2 = Utils.findRequiredViewAsType(source, R.id.tvModule2, "field 'tvModule2'", TextView.class);
    target.llModule3 = Utils.findRequiredViewAsType(source, R.id.llModule3, "field 'llModule3'", LinearLayout.class);
    target.ivModule3 = Utils.findRequiredViewAsType(source, R.id.ivModule3, "field 'ivModule3'", ImageView.class);
    target.tvModule3 = Utils.findRequiredViewAsType(source, R.id.tvModule3, "field 'tvModule3'", TextView.class);
    target.llModule4 = Utils.findRequiredViewAsType(source, R.id.llModule4, "field 'llModule4'", LinearLayout.class);
    target.ivModule4 = Utils.findRequiredViewAsType(source, R.id.ivModule4, "field 'ivModule4'", ImageView.class);
    target.tvModule4 = Utils.findRequiredViewAsType(source, R.id.tvModule4, "field 'tvModule4'", TextView.class);
    target.llModule5 = Utils.findRequiredViewAsType(source, R.id.llModule5, "field 'llModule5'", LinearLayout.class);
    target.ivModule5 = Utils.findRequiredViewAsType(source, R.id.ivModule5, "field 'ivModule5'", ImageView.class);
    target.tvModule5 = Utils.findRequiredViewAsType(source, R.id.tvModule5, "field 'tvModule5'", TextView.class);
    // The center module container is the one module view that gets a click listener in this
    // binding.
    view = Utils.findRequiredView(source, R.id.llCenterModule, "field 'llCenterModule'");
    target.llCenterModule = Utils.castView(view, R.id.llCenterModule, "field 'llCenterModule'", LinearLayout.class);
    mLlCenterModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCenterModule = Utils.findRequiredViewAsType(source, R.id.ivCenterModule, "field 'ivCenterModule'", ImageView.class);
    target.tvCenterModule = Utils.findRequiredViewAsType(source, R.id.tvCenterModule, "field 'tvCenterModule'", TextView.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llService, "field 'llService'");
    target.llService = Utils.castView(view, R.id.llService, "field 'llService'", LinearLayout.class);
    mLlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses plain findViewById, so a missing llCustomer is allowed and simply leaves it unwired
    // with no activity field set.
    view = source.findViewById(R.id.llCustomer);
    if (view != null) {
      mLlCustomerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llShare);
    if (view != null) {
      mLlShareView = view;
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
    // Keeps target in a local variable so its fields can still be cleared after this.target is
    // nulled, which marks the binding as spent.
    MainCallActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapBottomView = null;
    target.mLlContainer = null;
    target.mMapviewcontainer = null;
    target.mTvMore = null;
    target.mIvRight = null;
    target.mBubbleTextView = null;
    target.mLvLeftDrawer = null;
    target.mRlHead = null;
    target.mLlOrderNum = null;
    target.mTvOrderNum = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mIbBack = null;
    target.mLlMainBottom = null;
    target.llModule = null;
    target.llModule1 = null;
    target.ivModule1 = null;
    target.tvModule1 = null;
    target.llModule2 = null;
    target.ivModule2 = null;
    target.tvModule2 = null;
    target.llModule3 = null;
    target.ivModule3 = null;
    target.tvModule3 = null;
    target.llModule4 = null;
    target.ivModule4 = null;
    target.tvModule4 = null;
    target.llModule5 = null;
    target.ivModule5 = null;
    target.tvModule5 = null;
    target.llCenterModule = null;
    target.ivCenterModule = null;
    target.tvCenterModule = null;
    target.mIvTip = null;
    target.llService = null;

    // These six views cannot be null at this point, because their required lookups would have
    // thrown in the constructor.
    mTvMoreView.setOnClickListener(null);
    mTvMoreView = null;
    mLlOrderNumView.setOnClickListener(null);
    mLlOrderNumView = null;
    mLlTitleView.setOnClickListener(null);
    mLlTitleView = null;
    mIbBackView.setOnClickListener(null);
    mIbBackView = null;
    mLlCenterModuleView.setOnClickListener(null);
    mLlCenterModuleView = null;
    mLlServiceView.setOnClickListener(null);
    mLlServiceView = null;
    // The optional views are checked because they may never have been found or wired.
    if (mLlCustomerView != null) {
      mLlCustomerView.setOnClickListener(null);
      mLlCustomerView = null;
    }
    if (mLlShareView != null) {
      mLlShareView.setOnClickListener(null);
      mLlShareView = null;
    }
  }
}
