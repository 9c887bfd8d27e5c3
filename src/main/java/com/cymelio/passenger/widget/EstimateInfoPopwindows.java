/*
 * Fills a full-screen popup once, at construction, from one estimate: the total, a tip and a list
 * of named charges. Fields that are zero or empty leave the layout's default text in place.
 * Tapping the detail area opens EstimateInfoActivity with the estimate's detail URL, or shows a
 * toast when no URL exists. The popup closes through its close icon, and the back key also works
 * because the window is focusable.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个车型的预估费用弹窗（全屏）：预估总价、提示和计费明细；点“费用明细”打开明细页面。
 */
public class EstimateInfoPopwindows {
    private PopupWindow popupWindow;
    private final View v;
    private final Context context;
    private final GetTripEstimateInfoResult.Estimates estimates;
    /**
     * A copy of the charge items, filled once in initPopupWindow; later changes to estimates do
     * not reach the list.
     */
    private final List<GetTripEstimateInfoResult.Estimates.ChargeDetis> lst = new ArrayList<>();

    /**
     * @param v 宿主的一级布局（提供窗口）
     */
    public EstimateInfoPopwindows(Context context, View v, GetTripEstimateInfoResult.Estimates estimates) {
        this.context = context;
        this.v = v;
        this.estimates = estimates;
        initPopupWindow();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_pop_estimate, null);
        ImageView ivEstimateClose = view.findViewById(R.id.ivEstimateClose);
        LinearLayout llEstimateDetail = view.findViewById(R.id.llEstimateDetail);
        TextView tvFee = view.findViewById(R.id.tvFee);
        TextView tvTips = view.findViewById(R.id.tvTips);
        ListView lvEstimateDetail = view.findViewById(R.id.lvEstimateDetail);

        if (estimates != null) {
            // A total of 0 is treated as missing and keeps the layout's default text.
            if (estimates.getStriveTotal() != 0) {
                tvFee.setText(estimates.getStriveTotal() + "");
            }
            if (!StringUtil.isEmptyString(estimates.getTips())) {
                tvTips.setText(estimates.getTips());
            }
            if (estimates.getChargeDetis() != null) {
                // addAll copies the items, so the adapter works from this list and not from the
                // estimate's own list.
                lst.addAll(estimates.getChargeDetis());
            }
        }
        lvEstimateDetail.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return lst.size();
            }

            @Override
            public Object getItem(int position) {
                return lst.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_estimate_detail, parent, false);
                }
                GetTripEstimateInfoResult.Estimates.ChargeDetis detis = lst.get(position);
                ((TextView) convertView.findViewById(R.id.tvChrName)).setText(detis.getChrName());
                ((TextView) convertView.findViewById(R.id.tvChrValue)).setText(
                        String.format(context.getString(R.string.estimate_yuan), detis.getChrValue()));
                return convertView;
            }
        });

        ivEstimateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        llEstimateDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check guards against an estimate with no detail path, in which case a tip
                // toast appears instead of opening a page.
                if (estimates != null && !StringUtil.isEmptyString(estimates.getDetailUrl())) {
                    Intent i = new Intent(context, EstimateInfoActivity.class);
                    // DetailUrl 是接在 Api.BASE_URL 后面的路径
                    i.putExtra("url", Api.BASE_URL + estimates.getDetailUrl());
                    context.startActivity(i);
                } else {
                    UiUtils.show(context, context.getResources().getString(R.string.estimate_tip1));
                }
            }
        });

        // Both dimensions are MATCH_PARENT, so the popup covers the whole window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches do not dismiss it; the close icon, or the back key through the focusable
        // window and background drawable, closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showPopupWindow() {
        // Anchored to v only to obtain its window; the popup fills the screen whatever the
        // gravity.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
