/*
 * Full-screen popup that shows a fare estimate: the total, a tip text and a list of charge lines.
 * The constructor builds everything from the given GetEstimateInfoResult, so `showPopupWindow` can
 * be called at once. Tapping the detail area opens EstimateInfoActivity with the server detail
 * URL, or shows a toast when the result has no URL. The close icon dismisses the popup.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.EstimateInfoActivity;
import com.cymelio.passenger.adapter.EstimateOldAdapter;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;

import java.util.ArrayList;
import java.util.List;

public class EstimateInfoOldPopwindows {
    private PopupWindow popupWindow;
    private View v;
    private ImageView ivEstimateClose;
    private LinearLayout llEstimateDetail;
    private ListView lvEstimateDetail;
    private TextView tvFee, tvTips;
    /**
     * Owned by this popup and shared with the adapter. It is refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<GetEstimateInfoResult.ChargeDetis> lst = new ArrayList<GetEstimateInfoResult.ChargeDetis>();
    private EstimateOldAdapter mEstimateAdapter;
    private GetEstimateInfoResult getEstimateInfoResult;
    private Context context;

    /**
     * @param context Activity
     * @param v       Activity一级布局
     */
    public EstimateInfoOldPopwindows(Context context, View v, GetEstimateInfoResult getEstimateInfoResult) {
        this.context = context;
        this.v = v;
        this.getEstimateInfoResult = getEstimateInfoResult;
        initPopupWindow();
    }

    private void initPopupWindow() {
        // 获取LayoutInflater实例
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.activity_pop_estimate, null);
        view.getBackground().setAlpha(255);
        ivEstimateClose = (ImageView) view.findViewById(R.id.ivEstimateClose);
        llEstimateDetail = (LinearLayout) view.findViewById(R.id.llEstimateDetail);
        tvFee = (TextView) view.findViewById(R.id.tvFee);
        tvTips = (TextView) view.findViewById(R.id.tvTips);
        lvEstimateDetail = (ListView) view.findViewById(R.id.lvEstimateDetail);

        mEstimateAdapter = new EstimateOldAdapter(context, lst);
        lvEstimateDetail.setAdapter(mEstimateAdapter);

        // With a null result the layout's default texts stay and the list stays empty.
        if (getEstimateInfoResult != null) {
            // A total of 0 is not written, so the layout's default fee text stays. Any other total
            // is shown as its plain string form.
            if (getEstimateInfoResult.getStriveTotal() != 0) {
                tvFee.setText(getEstimateInfoResult.getStriveTotal() + "");
            }
            if (!StringUtil.isEmptyString(getEstimateInfoResult.getTips()))
                tvTips.setText(getEstimateInfoResult.getTips());
            // A null or empty charge list leaves `lst` untouched, so the ListView stays empty.
            if (getEstimateInfoResult.getChargeDetis() != null && getEstimateInfoResult.getChargeDetis().size() != 0) {
                lst.clear();
                lst.addAll(getEstimateInfoResult.getChargeDetis());
                // The adapter holds `lst` itself, so after `clear`/`addAll` only this notify is
                // needed to redraw the rows.
                mEstimateAdapter.notifyDataSetChanged();
            }
        }

        ivEstimateClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        llEstimateDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null result, tapping the detail area does nothing.
                if (getEstimateInfoResult != null) {
                    if (!StringUtil.isEmptyString(getEstimateInfoResult.getDetailUrl())) {
                        Intent i = new Intent(context, EstimateInfoActivity.class);
                        // The relative path is appended to `Api.BASE_URL` as is, with no separator
                        // added. For example, a path "a/b" becomes BASE_URL followed directly by
                        // "a/b".
                        i.putExtra("url", Api.BASE_URL + getEstimateInfoResult.getDetailUrl());
                        context.startActivity(i);
                    } else {
                        // An empty or missing detail URL gives the user a toast instead of opening
                        // a blank page.
                        UiUtils.show(context, context.getResources().getString(R.string.estimate_tip1));
                    }
                }
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Same setup as the other popups: full screen, focusable, outside touches off, and a
        // background drawable so the back key can dismiss it on older platform versions.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    public void showPopupWindow() {
        // Anchored at the bottom of `v` with no offset. Since the popup is MATCH_PARENT, it covers
        // the whole window.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
