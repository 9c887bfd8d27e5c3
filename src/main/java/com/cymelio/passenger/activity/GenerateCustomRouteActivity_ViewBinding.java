/*
 * Connects GenerateCustomRouteActivity's fields to views found in a source view. Taps on up to six
 * of those views go to the activity's single OnClick method, which gets the tapped view and uses
 * it to tell them apart. Most lookups are required and fail if the view is absent; tv_description
 * and ll_total are optional and get a listener only when present. Each clickable view is also kept
 * in a field of its own so unbind can remove its listener. unbind nulls every bound field and may
 * be called only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.EasySwitchButton;

public class GenerateCustomRouteActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private GenerateCustomRouteActivity target;

    /**
     * The six fields below hold the clickable views so unbind can detach their listeners; the last
     * two stay null when their optional view is absent.
     */
    private View view2131297977;
    private View view2131298036;
    private View view2131297830;
    private View view2131296403;
    private View view2131298189;
    private View view2131297346;

    @UiThread
    public GenerateCustomRouteActivity_ViewBinding(GenerateCustomRouteActivity target) {
        // Uses the activity's window decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenerateCustomRouteActivity_ViewBinding(final GenerateCustomRouteActivity target, View source) {
        this.target = target;

        // A scratch variable reused for each clickable view while that view is looked up, stored
        // and given its listener.
        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is of another type.
        target.mTvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'mTvRouteStart'", TextView.class);
        target.mTvRInfo = Utils.findRequiredViewAsType(source, R.id.tv_rinfo, "field 'mTvRInfo'", TextView.class);
        target.mTvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'mTvRouteEnd'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
        target.mTvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'mTvPlanPrice'", TextView.class);
        target.mTvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'mTvInsuranceTip'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTvTotalPrice'", TextView.class);
        // Clickable views are found and cast in two steps, so the same view object can also be
        // kept in its own field and given a listener.
        view = Utils.findRequiredView(source, R.id.tvMinus, "field 'mTvMinus'");
        target.mTvMinus = Utils.castView(view, R.id.tvMinus, "field 'mTvMinus'", TextView.class);
        view2131297977 = view;
        // The debouncing listener ignores clicks on this and every other debounced view until a
        // re-enable step it posts to the main thread has run, so a quick double tap reaches
        // OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPlus, "field 'mTvPlus'");
        target.mTvPlus = Utils.castView(view, R.id.tvPlus, "field 'mTvPlus'", TextView.class);
        view2131298036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tvNum gets no listener; only tvMinus, tvPlus, tvAddPassenger, btSubmit and the two
        // optional views are clickable here.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAddPassenger, "field 'mTvAddPassenger'");
        target.mTvAddPassenger = Utils.castView(view, R.id.tvAddPassenger, "field 'mTvAddPassenger'", TextView.class);
        view2131297830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLlPsg = Utils.findRequiredViewAsType(source, R.id.llPsg, "field 'mLlPsg'", LinearLayout.class);
        target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", ListView.class);
        target.mLlNowPassenger = Utils.findRequiredViewAsType(source, R.id.llNowPassenger, "field 'mLlNowPassenger'", LinearLayout.class);
        target.mLvShifts = Utils.findRequiredViewAsType(source, R.id.lvShifts, "field 'mLvShifts'", ListView.class);
        target.mRlAddTicket = Utils.findRequiredViewAsType(source, R.id.rlAddTicket, "field 'mRlAddTicket'", RelativeLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btSubmit, "field 'mBtSubmit'");
        target.mBtSubmit = Utils.castView(view, R.id.btSubmit, "field 'mBtSubmit'", Button.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
        // Bound as EasySwitchButton, so the ivInsurance view in the layout must be of that class,
        // or the cast fails.
        target.IvInsurance = Utils.findRequiredViewAsType(source, R.id.ivInsurance, "field 'IvInsurance'", EasySwitchButton.class);
        target.mLlInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'mLlInsurance'", LinearLayout.class);
        target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'mLlPrice'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mTvNoshiftsTip = Utils.findRequiredViewAsType(source, R.id.tv_noshifts_tip, "field 'mTvNoshiftsTip'", TextView.class);
        // Optional views use a plain findViewById. When the layout lacks tv_description, no
        // exception is raised, no listener is set and the field below stays null.
        view = source.findViewById(R.id.tv_description);
        if (view != null) {
            view2131298189 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // ll_total follows the same optional pattern.
        view = source.findViewById(R.id.ll_total);
        if (view != null) {
            view2131297346 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        GenerateCustomRouteActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields makes it drop its references to the bound views.
        target.mTvRouteStart = null;
        target.mTvRInfo = null;
        target.mTvRouteEnd = null;
        target.mTvPrice = null;
        target.mTvPlanPrice = null;
        target.mTvInsuranceTip = null;
        target.mTvTotalPrice = null;
        target.mTvMinus = null;
        target.mTvPlus = null;
        target.mTvNum = null;
        target.mTvAddPassenger = null;
        target.mLlPsg = null;
        target.mLvPassenger = null;
        target.mLlNowPassenger = null;
        target.mLvShifts = null;
        target.mRlAddTicket = null;
        target.mTvTips = null;
        target.mBtSubmit = null;
        target.mLlBottom = null;
        target.IvInsurance = null;
        target.mLlInsurance = null;
        target.mLlPrice = null;
        target.scrollview = null;
        target.mTablayout = null;
        target.mTvNoshiftsTip = null;

        // The four required clickable views are always non-null once the constructor has finished,
        // so their listeners are removed without a check.
        view2131297977.setOnClickListener(null);
        view2131297977 = null;
        view2131298036.setOnClickListener(null);
        view2131298036 = null;
        view2131297830.setOnClickListener(null);
        view2131297830 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        // The optional views are checked first because they may never have been found.
        if (view2131298189 != null) {
            view2131298189.setOnClickListener(null);
            view2131298189 = null;
        }
        if (view2131297346 != null) {
            view2131297346.setOnClickListener(null);
            view2131297346 = null;
        }
    }
}
