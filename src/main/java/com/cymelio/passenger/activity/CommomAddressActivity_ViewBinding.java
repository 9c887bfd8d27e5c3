/*
 * Wires CommomAddressActivity to its layout. The constructor finds each view by id and stores it
 * in the activity's fields. Clicks and long-clicks on the home and company rows are routed to the
 * activity's onClick and onLongClick. unbind reverses all of this by nulling the fields and
 * detaching both rows' listeners, and it may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.FavoriteListView;

public class CommomAddressActivity_ViewBinding implements Unbinder {
  private CommomAddressActivity target;

  /**
   * view2131297078 holds the company row and view2131297079 the home row, so that unbind can
   * remove their listeners.
   */
  private View view2131297078;

  private View view2131297079;

  @UiThread
  public CommomAddressActivity_ViewBinding(CommomAddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommomAddressActivity_ViewBinding(final CommomAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.tvHomeAdd = Utils.findRequiredViewAsType(source, R.id.tvHomeAdd, "field 'tvHomeAdd'", TextView.class);
    target.tvHomeSni = Utils.findRequiredViewAsType(source, R.id.tvHomeSni, "field 'tvHomeSni'", TextView.class);
    target.tvCompanyAdd = Utils.findRequiredViewAsType(source, R.id.tvCompanyAdd, "field 'tvCompanyAdd'", TextView.class);
    target.tvCompanySni = Utils.findRequiredViewAsType(source, R.id.tvCompanySni, "field 'tvCompanySni'", TextView.class);
    target.mLvFavoriteAddress = Utils.findRequiredViewAsType(source, R.id.lvFavoriteAddress, "field 'mLvFavoriteAddress'", FavoriteListView.class);
    target.mLlNoHome = Utils.findRequiredViewAsType(source, R.id.llNoHome, "field 'mLlNoHome'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llCommomCompany, "field 'llCommomCompany'");
    target.llCommomCompany = Utils.castView(view, R.id.llCommomCompany, "field 'llCommomCompany'", LinearLayout.class);
    view2131297078 = view;
    // DebouncingOnClickListener ignores further taps that arrive while one is still being handled,
    // so rapid taps do not open the search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The long-press result is whatever the activity returns, and the activity returns true for
    // both rows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommomHome, "field 'llCommomHome'");
    target.llCommomHome = Utils.castView(view, R.id.llCommomHome, "field 'llCommomHome'", LinearLayout.class);
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.ivCompanyBg = Utils.findRequiredViewAsType(source, R.id.ivCompanyBg, "field 'ivCompanyBg'", ImageView.class);
    target.ivHomeBg = Utils.findRequiredViewAsType(source, R.id.ivHomeBg, "field 'ivHomeBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommomAddressActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeAdd = null;
    target.tvHomeSni = null;
    target.tvCompanyAdd = null;
    target.tvCompanySni = null;
    target.mLvFavoriteAddress = null;
    target.mLlNoHome = null;
    target.llCommomCompany = null;
    target.llCommomHome = null;
    target.ivCompanyBg = null;
    target.ivHomeBg = null;

    // Detaches both listeners so that the rows no longer hold references to the activity.
    view2131297078.setOnClickListener(null);
    view2131297078.setOnLongClickListener(null);
    view2131297078 = null;
    view2131297079.setOnClickListener(null);
    view2131297079.setOnLongClickListener(null);
    view2131297079 = null;
  }
}
