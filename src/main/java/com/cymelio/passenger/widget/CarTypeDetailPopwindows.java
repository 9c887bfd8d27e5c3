/*
 * Builds a bottom popup whose list interleaves each allowed car type for a business type with that
 * type's description rows. The constructor creates the adapter and then fills the rows, so
 * updateData can be called again later to rebuild them. A tap selects the row's car type, which
 * stays in mCarType for getCarType, refreshes the highlight, closes the popup and passes the row's
 * CTexts, or null for a car-type row, to the listener.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择弹窗（底部）：列出当前业务可用的车型，每个车型后面跟着它的车型说明（CTexts）。
 * 选一个车型说明时把它交给监听器；选车型本身时交 null，车型用 getCarType 取。
 */
public class CarTypeDetailPopwindows {

    public interface PopWindowsOnClickListener {
        void onPopItemClick(UserPrivilige.Modules.CTexts cTexts);
    }

    /** 列表的一行：车型，以及（车型说明行时）它的说明 */
    private static class Row {
        /**
         * Car type the row belongs to; a description row carries its parent's type, so selecting
         * it also selects that car type.
         */
        final int carType;
        /**
         * Null marks a car-type row; non-null marks a description row under that type.
         */
        final UserPrivilige.Modules.CTexts cTexts;

        Row(int carType, UserPrivilige.Modules.CTexts cTexts) {
            this.carType = carType;
            this.cTexts = cTexts;
        }
    }

    private final Context context;
    private final View v;
    private final UserPrivilige userPrivilige;
    private final List<GetSysCodeResult.Codes> codes;
    private final List<Row> rows = new ArrayList<>();
    private BaseAdapter adapter;
    private PopupWindow popupWindow;
    private PopWindowsOnClickListener mPopWindowsOnClickListener;
    /**
     * Selected car type; -1 means no rows exist, which updateData sets when the list is empty.
     */
    private int mCarType = -1;

    public CarTypeDetailPopwindows(Context context, View v, UserPrivilige userPrivilige,
                                   List<GetSysCodeResult.Codes> codes, int bisType) {
        this.context = context;
        this.v = v;
        this.userPrivilige = userPrivilige;
        this.codes = codes;
        // Must run before updateData, because updateData calls adapter.notifyDataSetChanged and
        // the adapter is only created here.
        initPopupWindow();
        updateData(bisType);
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cartype_detail, null);
        ListView lvCarTypeDetail = view.findViewById(R.id.lvCarTypeDetail);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cartype_detail, parent, false);
                }
                Row row = rows.get(position);
                ImageView ivCarType = convertView.findViewById(R.id.ivCarType);
                TextView tvCarTypeName = convertView.findViewById(R.id.tvCarTypeName);
                // The comparison is by car type, so a car-type row and all of its description rows
                // show the selected icon together.
                boolean selected = row.carType == mCarType;
                ivCarType.setImageResource(Utils.getCarTypeDrawable(row.carType, !selected));
                if (row.cTexts == null) {
                    tvCarTypeName.setText(Utils.getCarTypeName(context, codes, row.carType));
                } else {
                    // The leading spaces indent description rows under their car-type row.
                    tvCarTypeName.setText("    " + row.cTexts.getCTName());
                }
                return convertView;
            }
        };
        lvCarTypeDetail.setAdapter(adapter);
        lvCarTypeDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Row row = rows.get(position);
                // The selection is stored before the popup closes, so getCarType already returns
                // the new type inside onPopItemClick.
                mCarType = row.carType;
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                if (mPopWindowsOnClickListener != null) {
                    mPopWindowsOnClickListener.onPopItemClick(row.cTexts);
                }
            }
        });
        view.findViewById(R.id.tvCarTypeDetailClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Full width, content height, shown at the bottom of the host window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable together with a background drawable let a tap outside or
        // the back key close the popup; the drawable is fully transparent.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 换成业务 bisType 的车型和车型说明；原来选的车型不在其中时改选第一个车型。
     */
    public void updateData(int bisType) {
        // Rows are rebuilt in order: each car type followed by its matching descriptions. Example:
        // types [1, 2] and descriptions A and B of type 1 give rows 1, 1/A, 1/B, 2. A null
        // privilege object leaves the list empty.
        rows.clear();
        if (userPrivilige != null) {
            UserPrivilige.Modules module = userPrivilige.getModules(bisType);
            for (Integer carType : userPrivilige.getCarType(bisType)) {
                rows.add(new Row(carType, null));
                if (module != null && module.getCTexts() != null) {
                    for (UserPrivilige.Modules.CTexts cTexts : module.getCTexts()) {
                        if (cTexts.getCType() == carType) {
                            rows.add(new Row(carType, cTexts));
                        }
                    }
                }
            }
        }
        // A previous selection that still appears among the new rows is kept; otherwise the first
        // row's type is selected, or -1 when there are none.
        boolean found = false;
        for (Row row : rows) {
            if (row.carType == mCarType) {
                found = true;
                break;
            }
        }
        if (!found) {
            mCarType = rows.isEmpty() ? -1 : rows.get(0).carType;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前选中的车型（没有可选车型时为 -1）
     */
    public int getCarType() {
        return mCarType;
    }

    public void setPopWindowsOnClickListener(PopWindowsOnClickListener popWindowsOnClickListener) {
        this.mPopWindowsOnClickListener = popWindowsOnClickListener;
    }

    public void showPopupWindow() {
        // Anchored to v's window, so v must already be attached when this is called.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
