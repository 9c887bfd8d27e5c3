/*
 * Connects SettingActivity to its layout: it fills the activity's three view fields and sends
 * clicks on ten rows to the activity's OnClick method. The language row is required, while the
 * other nine rows are hooked up only if the layout contains them. Each hooked-up row is kept in a
 * field so that unbind can later remove its listener and clear every reference to the activity.
 */
package com.cymelio.passenger.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * Constructing this object is what does the binding; unbind must be called at most once
 * afterwards.
 */
public class SettingActivity_ViewBinding implements Unbinder
{
    private SettingActivity target;

    /**
     * Each of these fields holds one clickable row so that unbind can remove its listener; it
     * stays null when that row was not found.
     */
    private View view2131297582;

    private View view2131297586;

    private View view2131297600;

    private View view2131297603;

    private View view2131297611;

    private View view2131297621;

    private View view2131297636;

    private View view2131297652;

    private View view2131297657;

    private View view2131297664;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With no source view given, it searches the activity window's decor view, so
        // setContentView must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the view is missing, so a layout without the language row
        // fails here.
        view = Utils.findRequiredView(source, R.id.rlChangeLanguage, "field 'rlChangeLanguage'");
        target.mRlChangeLanguage = Utils.castView(view, R.id.rlChangeLanguage, "field 'rlChangeLanguage'", RelativeLayout.class);
        view2131297600 = view;
        // Each row gets a DebouncingOnClickListener, which ignores a click that comes right after
        // another, so a double tap opens a screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Both text labels are required as well and must have the TextView type, or binding fails.
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
        target.mTvSetEmergencyContact = Utils.findRequiredViewAsType(source, R.id.tvSetEmergencyContact, "field 'tvSetEmergencyContact'", TextView.class);
        // Unlike the language row, the rest are found with plain findViewById; a missing row is
        // skipped silently, which matches @Optional on OnClick.
        view = source.findViewById(R.id.rlAddress);
        if (view != null) {
            view2131297586 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlPassenger);
        if (view != null) {
            view2131297636 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlEmergencyContact);
        if (view != null) {
            view2131297611 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlAboutUs);
        if (view != null) {
            view2131297582 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlUserTerms);
        if (view != null) {
            view2131297664 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlHelp);
        if (view != null) {
            view2131297621 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlClearCach);
        if (view != null) {
            view2131297603 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlSevice);
        if (view != null) {
            view2131297657 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = source.findViewById(R.id.rlSafeSetting);
        if (view != null) {
            view2131297652 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
    }

    /**
     * Clears the activity's view fields and every stored row's listener, then drops the activity
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlChangeLanguage = null;
        target.mTvClearCache = null;
        target.mTvSetEmergencyContact = null;

        // The language row is never null after binding, so its listener is removed without a null
        // check.
        view2131297600.setOnClickListener(null);
        view2131297600 = null;
        // The optional rows are null-checked because they may never have been found during
        // binding.
        if (view2131297586 != null) {
            view2131297586.setOnClickListener(null);
            view2131297586 = null;
        }
        if (view2131297636 != null) {
            view2131297636.setOnClickListener(null);
            view2131297636 = null;
        }
        if (view2131297611 != null) {
            view2131297611.setOnClickListener(null);
            view2131297611 = null;
        }
        if (view2131297582 != null) {
            view2131297582.setOnClickListener(null);
            view2131297582 = null;
        }
        if (view2131297664 != null) {
            view2131297664.setOnClickListener(null);
            view2131297664 = null;
        }
        if (view2131297621 != null) {
            view2131297621.setOnClickListener(null);
            view2131297621 = null;
        }
        if (view2131297603 != null) {
            view2131297603.setOnClickListener(null);
            view2131297603 = null;
        }
        if (view2131297657 != null) {
            view2131297657.setOnClickListener(null);
            view2131297657 = null;
        }
        if (view2131297652 != null) {
            view2131297652.setOnClickListener(null);
            view2131297652 = null;
        }
    }
}
