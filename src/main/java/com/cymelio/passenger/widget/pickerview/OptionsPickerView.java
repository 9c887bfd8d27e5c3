/*
 * Shows a bottom dialog with up to three NumberPicker columns filled from nested lists, each item
 * displayed by its String form. setPicker stores the lists and fills every column. With linkage
 * on, the value-change listeners refill column two from column one's choice and column three from
 * the first two, resetting each refilled column to index 0. A column whose list is null is hidden,
 * and confirm reports 0 for it. setSelectOptions relies on the ranges that setPicker sets, so it
 * must run after setPicker.
 */
package com.cymelio.passenger.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.ArrayList;

/**
 * 底部弹出的选项选择器，一到三列（如日期 / 小时 / 分钟）。联动时第二列随第一列、第三列随前两列变化。
 * 点“确定”把三列选中的下标交给监听器（没有的列为 0）并关闭。
 *
 * @param <T> 选项类型，显示它的 toString()
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final TextView tvTitle;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];

    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.pickerview_options, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        pickers[0] = view.findViewById(R.id.options1);
        pickers[1] = view.findViewById(R.id.options2);
        pickers[2] = view.findViewById(R.id.options3);
        labels[0] = view.findViewById(R.id.tvLabel1);
        labels[1] = view.findViewById(R.id.tvLabel2);
        labels[2] = view.findViewById(R.id.tvLabel3);
        for (NumberPicker picker : pickers) {
            // Blocks focus on each picker's inner text field, so values are picked by scrolling
            // rather than typing.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // Column two is refilled first so that pickers[1].getValue() on the next line
                    // reads its new index instead of the old one.
                    fillColumn2(newVal, 0);
                    fillColumn3(newVal, pickers[1].getValue(), 0);
                }
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillColumn3(pickers[0].getValue(), newVal, 0);
                }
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
                dismiss();
                if (mOnOptionsSelectListener != null) {
                    // valueOf gives 0 for a hidden column, so a one-column picker reports (i, 0,
                    // 0).
                    mOnOptionsSelectListener.onOptionsSelect(valueOf(0), valueOf(1), valueOf(2));
                }
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /** 一列 */
    public void setPicker(ArrayList<T> optionsItems) {
        // Null lists for the other columns hide columns two and three, so the listener gets 0 for
        // them.
        setPicker(optionsItems, null, null, false);
    }

    /**
     * 最多三列；linkage 为 true 时 options2Items.get(i) 是第一列第 i 项下的第二列，
     * options3Items.get(i).get(j) 是其下的第三列。
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        fill(pickers[0], options1Items, 0);
        // Visibility depends only on null; an empty list keeps the column shown with a single
        // blank entry.
        pickers[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillColumn2(0, 0);
        fillColumn3(0, 0, 0);
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0].setText(label1);
        labels[1].setText(label2);
        labels[2].setText(label3);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvTitleSize(int size) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        pickers[0].setWrapSelectorWheel(cyclic1);
        pickers[1].setWrapSelectorWheel(cyclic2);
        pickers[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(pickers[0], option1);
        // With linkage the first-column choice decides which lists columns two and three show, so
        // they are refilled for it before option2 and option3 apply; without linkage the lists
        // stay and only the indexes move.
        if (linkage) {
            // Uses the clamped value, not option1: option1 = 9 with five first-column items
            // selects index 4, so column two comes from options2Items.get(4).
            fillColumn2(pickers[0].getValue(), option2);
            fillColumn3(pickers[0].getValue(), pickers[1].getValue(), option3);
        } else {
            select(pickers[1], option2);
            select(pickers[2], option3);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.mOnOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void fillColumn2(int option1, int select) {
        if (options2Items == null) {
            return;
        }
        // Without linkage column two always shows options2Items.get(0) whatever column one holds;
        // with linkage an index outside the list gives null and a blank column.
        ArrayList<T> items = linkage ? get(options2Items, option1) : (options2Items.isEmpty() ? null : options2Items.get(0));
        fill(pickers[1], items, select);
    }

    private void fillColumn3(int option1, int option2, int select) {
        if (options3Items == null) {
            return;
        }
        ArrayList<ArrayList<T>> byFirst = linkage ? get(options3Items, option1) : (options3Items.isEmpty() ? null : options3Items.get(0));
        // Same lookup one level deeper, first by the first-column index and then by the second; a
        // missing level at either step gives a blank column.
        fill(pickers[2], byFirst == null ? null : get(byFirst, option2), select);
    }

    private static <E> E get(ArrayList<E> list, int index) {
        // Returns null instead of throwing for a null list or an out-of-range index, which fill
        // turns into a blank column.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static <E> void fill(NumberPicker picker, ArrayList<E> items, int select) {
        // 先清掉旧的显示值，再改范围，否则范围大于旧数组时会越界
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            // Range 0..0 holds one value, so one blank string fills it; the column looks empty and
            // getValue returns 0.
            picker.setDisplayedValues(new String[]{""});
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setMinValue(0);
        // One value per item: three items give range 0..2, matching the length setDisplayedValues
        // needs.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        select(picker, select);
    }

    private static void select(NumberPicker picker, int index) {
        // Clamps the index into the current range; for 0..4, index 7 becomes 4 and -2 becomes 0.
        picker.setValue(Math.max(picker.getMinValue(), Math.min(index, picker.getMaxValue())));
    }

    private int valueOf(int column) {
        // A hidden column can still hold a value from an earlier setPicker, so 0 is reported
        // instead.
        return pickers[column].getVisibility() == View.VISIBLE ? pickers[column].getValue() : 0;
    }
}
