/*
 * Finds SearchActivity's views in a given root, stores them in the activity's fields, and routes
 * clicks from up to eight views into the activity's single onClick. That onClick must tell the
 * sources apart by the view it receives. Every view assigned to an activity field is required, and
 * binding throws if its id is missing. Four click-only views are optional and get a listener only
 * when present. Each clickable view is also kept here so that unbind can detach its listener.
 * unbind nulls target before anything else, so calling it a second time throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvCityView;

  private View llMapView;

  private View btnMapSearchSureView;

  private View ivLocationView;

  private View optionalClickView;

  private View llCompanyView;

  private View llHomeView;

  private View llShouCangView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtEnd = Utils.findRequiredViewAsType(source, R.id.etEnd, "field 'mEtEnd'", ClearEditText.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'mIvHome'", ImageView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.ivCompany, "field 'mIvCompany'", ImageView.class);
    target.mIvSearShouCang = Utils.findRequiredViewAsType(source, R.id.ivSearShouCang, "field 'mIvSearShouCang'", ImageView.class);
    target.mLlHomeCompany = Utils.findRequiredViewAsType(source, R.id.llHomeCompany, "field 'mLlHomeCompany'", LinearLayout.class);
    target.lvEndPosition = Utils.findRequiredViewAsType(source, R.id.lvEndPosition, "field 'lvEndPosition'", ListView.class);
    // Clickable views are fetched untyped and then cast, so the same object can be stored typed in
    // the activity's field and untyped here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tvHomeAddress, "field 'mTvHomeAddress'", TextView.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvCompayAddress, "field 'mTvCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMap, "field 'mllMap'");
    target.mllMap = Utils.castView(view, R.id.llMap, "field 'mllMap'", LinearLayout.class);
    llMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.mlineMap = Utils.findRequiredView(source, R.id.lineMap, "field 'mlineMap'");
    target.mMapSearchBottom = Utils.findRequiredView(source, R.id.include_map_search_bottom, "field 'mMapSearchBottom'");
    target.mTvMapSearchPosition = Utils.findRequiredViewAsType(source, R.id.tv_map_search_position, "field 'mTvMapSearchPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_map_search_sure, "field 'mBtnMapSearchSure'");
    target.mBtnMapSearchSure = Utils.castView(view, R.id.btn_map_search_sure, "field 'mBtnMapSearchSure'", TextView.class);
    btnMapSearchSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'mIvLocation'");
    target.mIvLocation = Utils.castView(view, R.id.ivLocation, "field 'mIvLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMapViewContainer = Utils.findRequiredViewAsType(source, R.id.mapViewContainer, "field 'mMapViewContainer'", FrameLayout.class);
    // Optional click targets: these views may be absent from the layout.
    view = source.findViewById(R.id.optionalClick);
    // A null result means the layout lacks this id. The field then stays null, and unbind skips
    // it.
    if (view != null) {
      optionalClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llCompany);
    if (view != null) {
      llCompanyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Same optional pattern as above: on a layout without llHome, no listener is set and nothing
    // fails.
    view = source.findViewById(R.id.llHome);
    if (view != null) {
      llHomeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llShouCang);
    if (view != null) {
      llShouCangView = view;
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
    SearchActivity target = this.target;
    // A null target means unbind already ran, or the bindings were never set up through these
    // constructors.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail on the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so stale views are not
    // used once binding ends.
    target.mEtEnd = null;
    target.mIvHome = null;
    target.mIvCompany = null;
    target.mIvSearShouCang = null;
    target.mLlHomeCompany = null;
    target.lvEndPosition = null;
    target.mTvCity = null;
    target.mTvHomeAddress = null;
    target.mTvCompanyAddress = null;
    target.mllMap = null;
    target.mlineMap = null;
    target.mMapSearchBottom = null;
    target.mTvMapSearchPosition = null;
    target.mBtnMapSearchSure = null;
    target.mIvLocation = null;
    target.mMapViewContainer = null;

    // The four required click views were always stored by the constructor, so their listeners are
    // removed without null checks.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
    btnMapSearchSureView.setOnClickListener(null);
    btnMapSearchSureView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    // The optional views need this check, because their fields stay null when the id was absent
    // from the layout at bind time.
    if (optionalClickView != null) {
      optionalClickView.setOnClickListener(null);
      optionalClickView = null;
    }
    if (llCompanyView != null) {
      llCompanyView.setOnClickListener(null);
      llCompanyView = null;
    }
    if (llHomeView != null) {
      llHomeView.setOnClickListener(null);
      llHomeView = null;
    }
    if (llShouCangView != null) {
      llShouCangView.setOnClickListener(null);
      llShouCangView = null;
    }
  }
}
