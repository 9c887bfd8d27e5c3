/*
 * Finds the views of MainActivity's layout by resource id with ButterKnife helpers, stores them
 * into the activity's fields, and sends clicks on eight of them to the activity's single onClick
 * method. The two-argument constructor does all the lookups and listener wiring in one pass, and
 * unbind undoes it by nulling the activity's fields and detaching every listener. The eight
 * clickable views are also kept in this object's own fields, so that unbind can reach them. The
 * llCustomer and llShare views are optional, and the remaining views are required. unbind may be
 * called once per binding, and a second call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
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
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Holds the link between one MainActivity and its views from construction until unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live, and set to null by unbind, which uses it to detect a
   * repeated call.
   */
  private MainActivity target;

  /**
   * This and the next seven fields keep the clickable views only so that unbind can remove their
   * listeners. They are not exposed to the activity.
   */
  private View moreView;

  private View orderNumView;

  private View titleView;

  private View backView;

  private View centerModuleView;

  private View serviceView;

  private View customerView;

  private View shareView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window tree, including the drawer.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // If R.id.mapBottomView is absent, ButterKnife's required lookup throws, and the quoted
    // description names the field in the error. A missing id therefore aborts the rest of the
    // binding.
    target.mapBottomView = Utils.findRequiredView(source, R.id.mapBottomView, "field 'mapBottomView'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // Lookup and cast are split into two steps because the uncast View is needed for the listener
    // and for moreView, while the activity field needs the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvMore'");
    target.mTvMore = Utils.castView(view, R.id.tv_right, "field 'mTvMore'", TextView.class);
    moreView = view;
    // Every click listener here calls the same target.onClick, so the activity must tell the eight
    // views apart by their ids. The debouncing listener drops a repeat click that arrives before
    // its reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIvRight'", ImageButton.class);
    target.mTvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tvPersonPhone, "field 'mTvPersonPhone'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'mTvPersonName'", TextView.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    target.mBubbleTextView = Utils.findRequiredViewAsType(source, R.id.bubbleTextView, "field 'mBubbleTextView'", BubbleTextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLvLeftDrawer = Utils.findRequiredViewAsType(source, R.id.lvLeftDrawer, "field 'mLvLeftDrawer'", ListView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'mRlHead'", RelativeLayout.class);
    // The clickable llOrderNum is a RelativeLayout. Its count text is bound separately to
    // mTvOrderNum just below.
    view = Utils.findRequiredView(source, R.id.llOrderNum, "field 'mLlOrderNum'");
    target.mLlOrderNum = Utils.castView(view, R.id.llOrderNum, "field 'mLlOrderNum'", RelativeLayout.class);
    orderNumView = view;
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
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMainBottom = Utils.findRequiredViewAsType(source, R.id.llMainBottom, "field 'mLlMainBottom'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llModule = Utils.findRequiredViewAsType(source, R.id.llModule, "field 'llModule'", LinearLayout.class);
    // The five module slots each bind a container, an icon and a label, using the same id pattern.
    // None of them gets a listener here, so any click handling for them must be set up elsewhere.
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
    // The center module is the only module view that is clickable in this binding.
    view = Utils.findRequiredView(source, R.id.llCenterModule, "field 'llCenterModule'");
    target.llCenterModule = Utils.castView(view, R.id.llCenterModule, "field 'llCenterModule'", LinearLayout.class);
    centerModuleView = view;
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
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional views: only bound when present in the layout
    view = source.findViewById(R.id.llCustomer);
    // A null from findViewById means this layout variant has no customer view, so nothing is wired
    // up. No activity field is set for it, and it only reaches onClick through its listener.
    if (view != null) {
      customerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The share view follows the same optional rule as the customer view. unbind checks shareView
    // for null before detaching it.
    view = source.findViewById(R.id.llShare);
    if (view != null) {
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Must be called on the same thread as construction, after which the activity's bound fields are
   * all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call, or a call after a partial clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the marker before the field resets, so any later unbind call takes the exception path
    // above.
    this.target = null;

    // After this point, activity code that reads these fields, such as a late callback, gets null,
    // so that code needs its own guard.
    target.mapBottomView = null;
    target.mLlContainer = null;
    target.mMapviewcontainer = null;
    target.mTvMore = null;
    target.mIvRight = null;
    target.mTvPersonPhone = null;
    target.mTvPersonName = null;
    target.mCivHead = null;
    target.mBubbleTextView = null;
    target.mDrawerLayout = null;
    target.mLvLeftDrawer = null;
    target.mRlHead = null;
    target.mLlOrderNum = null;
    target.mTvOrderNum = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mIbBack = null;
    target.mLlMainBottom = null;
    target.llTop = null;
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

    // The six required clickable views are detached without a null check, because the constructor
    // either stored all of them or threw.
    moreView.setOnClickListener(null);
    moreView = null;
    orderNumView.setOnClickListener(null);
    orderNumView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
    centerModuleView.setOnClickListener(null);
    centerModuleView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    // The optional views may never have been found, so each one is detached only if the
    // constructor stored it.
    if (customerView != null) {
      customerView.setOnClickListener(null);
      customerView = null;
    }
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
