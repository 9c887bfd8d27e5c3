/*
 * Looks up five views of a ChangeAllCityActivity by resource id and stores them in its fields,
 * then nulls those fields again on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one accepts any root view. Each binding can be unbound once: a
 * second unbind throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.letterView.view.LetterListView;

public class ChangeAllCityActivity_ViewBinding implements Unbinder {
  private ChangeAllCityActivity target;

  @UiThread
  public ChangeAllCityActivity_ViewBinding(ChangeAllCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAllCityActivity_ViewBinding(ChangeAllCityActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must hold all five.
    target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
    target.sh = Utils.findRequiredViewAsType(source, R.id.sh, "field 'sh'", EditText.class);
    target.letter_container = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letter_container'", LetterListView.class);
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAllCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.tv_noresult = null;
    target.sh = null;
    target.letter_container = null;
    target.city_container = null;
    target.search_result = null;
  }
}
