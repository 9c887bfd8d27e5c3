/*
 * Binds the evaluation screen's views onto fields of its activity and sends taps on the submit
 * button to the activity's onClick. The constructor looks up each view by id under the given root
 * and stores it on the target. unbind must be called once afterwards to null those fields and
 * detach the listener; a second call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ShareCarGetEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. Its being null is how unbind
   * detects a repeated call.
   */
  private ShareCarGetEvaluateActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after it
   * has nulled that field.
   */
  private View mBtnGetEvaluateView;

  @UiThread
  public ShareCarGetEvaluateActivity_ViewBinding(ShareCarGetEvaluateActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarGetEvaluateActivity_ViewBinding(final ShareCarGetEvaluateActivity target,
      View source) {
    this.target = target;

    target.mTvEvaluateOId = Utils.findRequiredViewAsType(source, R.id.tvEvaluateOId, "field 'mTvEvaluateOId'", TextView.class);
    target.mEtEvaluateContent = Utils.findRequiredViewAsType(source, R.id.etEvaluateContent, "field 'mEtEvaluateContent'", EditText.class);
    target.mRabGetEvaluation = Utils.findRequiredViewAsType(source, R.id.rabGetEvaluation, "field 'mRabGetEvaluation'", RatingBar.class);
    View view;
    // The button is found as a plain View and then cast, so the same reference fills the field and
    // also carries the listener.
    view = Utils.findRequiredView(source, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'");
    target.mBtnGetEvaluate = Utils.castView(view, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'", Button.class);
    mBtnGetEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarGetEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEvaluateOId = null;
    target.mEtEvaluateContent = null;
    target.mRabGetEvaluation = null;
    target.mBtnGetEvaluate = null;

    mBtnGetEvaluateView.setOnClickListener(null);
    mBtnGetEvaluateView = null;
  }
}
