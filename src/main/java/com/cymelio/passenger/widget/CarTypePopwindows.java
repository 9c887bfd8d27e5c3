/*
 * Shows a full-screen popup that lists the fare estimates for each car type and returns the chosen
 * one. The constructor builds the whole popup at once, so `showPopupWindow` can be called right
 * after. Tapping a row passes that row's estimate to the registered listener and dismisses the
 * popup. The adapter's estimate callback opens a separate EstimateInfoPopwindows for the tapped
 * estimate, anchored to the same view.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.EstimateInfoAdapter;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;

import java.util.ArrayList;
import java.util.List;

public class CarTypePopwindows {
    private PopupWindow popupWindow;
    /**
     * The constructor replaces this initial list. The adapter and the row-click handler then share
     * the same list object, so row positions index it directly.
     */
    private List<GetTripEstimateInfoResult.Estimates> mListEstimates = new ArrayList<>();
    private ListView lvCarModels;
    private RelativeLayout rlPopMoreCancle;
    private EstimateInfoAdapter mEstimateInfoAdapter;
    private onCarTypeItemListener onItemListener;
    private Context context;

    /**
     * Anchor for `showAtLocation`, and the anchor handed to each detail popup.
     */
    private View v;

    public CarTypePopwindows(Context context, View v, List<GetTripEstimateInfoResult.Estimates> list) {
        this.context = context;
        this.v = v;
        mListEstimates = list;
        initPopupWindow();
    }

    private void initPopupWindow() {
        // 获取LayoutInflater实例
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.pop_cartype, null);
        // 255 makes the inflated root's background fully opaque. This assumes the layout root
        // declares a background.
        view.getBackground().setAlpha(255);
        rlPopMoreCancle = (RelativeLayout) view.findViewById(R.id.rlPopMoreCancle);
        lvCarModels = (ListView) view.findViewById(R.id.lvCarModels);

        mEstimateInfoAdapter = new EstimateInfoAdapter(context, mListEstimates);
        mEstimateInfoAdapter.setSelectImageView(true);
        lvCarModels.setAdapter(mEstimateInfoAdapter);
        mEstimateInfoAdapter.setEstimageListener(new EstimateInfoAdapter.EstimageListener() {
            @Override
            public void onEstimage(GetTripEstimateInfoResult.Estimates e) {
                // A zero total opens no detail popup. For example, an estimate with a total of 0
                // is ignored, and any other total shows its detail.
                if (!(e.getStriveTotal() == 0)) {
                    // Each tap creates a fresh detail popup. The field only remembers the latest
                    // one.
                    mEstimateInfoPopwindows = new EstimateInfoPopwindows(context, v, e);
                    mEstimateInfoPopwindows.showPopupWindow();
                }
            }
        });

        lvCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // `setOnItemClickListener` must have been called before the user taps a row. The
                // listener is invoked before the popup is dismissed.
                onItemListener.onItemListener(mListEstimates.get(position));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        rlPopMoreCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the window and takes focus. With outside touches disabled, the user
        // closes it through the cancel area, a row choice, or the back key, which the non-null
        // background drawable lets work on older platform versions.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    public void setOnItemClickListener(onCarTypeItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void showPopupWindow() {
        // Because the popup is MATCH_PARENT in both directions, BOTTOM gravity with zero offsets
        // covers the whole window of the anchor.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface onCarTypeItemListener {
        public void onItemListener(GetTripEstimateInfoResult.Estimates e);
    }

    private EstimateInfoPopwindows mEstimateInfoPopwindows;

}
