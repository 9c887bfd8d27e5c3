package com.cymelio.passenger.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项选择器：一到三列滚轮（第二、三列随前一列联动），标题、取消和确定。
 * 确定时把三列的选中位置交给 OnOptionsSelectListener（没有的列为 0）。
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTvTitle;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView[] mLabels = new TextView[3];

    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public OptionsPickerView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mWheels[0] = (NumberPicker) view.findViewById(R.id.options1);
        mWheels[1] = (NumberPicker) view.findViewById(R.id.options2);
        mWheels[2] = (NumberPicker) view.findViewById(R.id.options3);
        mLabels[0] = (TextView) view.findViewById(R.id.label1);
        mLabels[1] = (TextView) view.findViewById(R.id.label2);
        mLabels[2] = (TextView) view.findViewById(R.id.label3);
        for (NumberPicker wheel : mWheels) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
        }
        // 前一列变了，后面的列换成它下面的选项并回到第一项
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel(1, 0);
                fillWheel(2, 0);
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel(2, 0);
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOptionsSelectListener != null) {
                    mOnOptionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2));
                }
                dismiss();
            }
        });
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 单列 */
    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    /** 三列，linkage 为 true 时第二、三列随前一列变化 */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        fillWheel(0, 0);
        fillWheel(1, 0);
        fillWheel(2, 0);
    }

    public void setLabels(String label1, String label2, String label3) {
        mLabels[0].setText(label1);
        mLabels[1].setText(label2);
        mLabels[2].setText(label3);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTvTitleSize(float size) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheels[0].setWrapSelectorWheel(cyclic1);
        mWheels[1].setWrapSelectorWheel(cyclic2);
        mWheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fillWheel(0, option1);
        fillWheel(1, option2);
        fillWheel(2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mOnOptionsSelectListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** 第 column 列当前应显示的选项：第一列固定，后面的列取前一列选中项下面的那组 */
    private List<T> itemsOf(int column) {
        if (column == 0) {
            return mOptions1Items;
        }
        if (column == 1) {
            return mOptions2Items == null || mOptions2Items.isEmpty() ? null
                    : mOptions2Items.get(Math.min(selected(0), mOptions2Items.size() - 1));
        }
        if (mOptions3Items == null || mOptions3Items.isEmpty()) {
            return null;
        }
        ArrayList<ArrayList<T>> group = mOptions3Items.get(Math.min(selected(0), mOptions3Items.size() - 1));
        return group == null || group.isEmpty() ? null : group.get(Math.min(selected(1), group.size() - 1));
    }

    private void fillWheel(int column, int select) {
        NumberPicker wheel = mWheels[column];
        List<T> items = itemsOf(column);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            mLabels[column].setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // 先清掉旧的显示值，避免新的 maxValue 超过旧数组长度
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(select, values.length - 1)));
        wheel.setVisibility(View.VISIBLE);
        mLabels[column].setVisibility(View.VISIBLE);
    }

    private int selected(int column) {
        return mWheels[column].getVisibility() == View.VISIBLE ? mWheels[column].getValue() : 0;
    }
}
