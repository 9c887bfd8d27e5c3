/*
 * Connects ShareActivity's eight @BindView fields to the views with the matching ids, and sets
 * them back to null on unbind.
 */
package com.cymelio.passenger.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mIvQrImage = Utils.findRequiredViewAsType(source, R.id.ivQrImage, "field 'mIvQrImage'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.mLlQrImage = Utils.findRequiredViewAsType(source, R.id.llQrImage, "field 'mLlQrImage'", LinearLayout.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'mRlShare'", RecyclerView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'mTvCompany'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'mLlShare'", LinearLayout.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'mBtnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Unbinding works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrImage = null;
    target.ivQrCode = null;
    target.mLlQrImage = null;
    target.mRlShare = null;
    target.mTvVersion = null;
    target.mTvCompany = null;
    target.mLlShare = null;
    target.mBtnShare = null;
  }
}
