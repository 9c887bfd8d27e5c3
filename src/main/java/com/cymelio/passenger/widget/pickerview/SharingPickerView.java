/*
 * Shows a bottom dialog with three bounded NumberPickers for adults, children and babies, each
 * starting at its minimum. Confirm closes the dialog and passes the three current values to the
 * listener if one is set. Cancel only closes it; the same pickers are reused, so showing the
 * dialog again displays whatever was scrolled before.
 */
package com.cymelio.passenger.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.cymelio.passenger.R;

/**
 * 乘车人数选择（底部弹出）：成人 1-4、儿童 0-3、婴儿 0-2，点“确定”交给监听器并关闭。
 */
public class SharingPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int adult, int child, int baby);
    }

    private final Dialog dialog;
    private final NumberPicker npAdult;
    private final NumberPicker npChild;
    private final NumberPicker npBaby;
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public SharingPickerView(Context context) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.pickerview_sharing, null);
        npAdult = view.findViewById(R.id.npAdult);
        npChild = view.findViewById(R.id.npChild);
        npBaby = view.findViewById(R.id.npBaby);
        // The adult minimum is 1, so confirm never reports zero adults.
        range(npAdult, 1, 4);
        range(npChild, 0, 3);
        range(npBaby, 0, 2);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnOptionsSelectListener != null) {
                    mOnOptionsSelectListener.onOptionsSelect(npAdult.getValue(), npChild.getValue(), npBaby.getValue());
                }
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge and stretches it to full width; getWindow may
            // return null, hence the check.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private static void range(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Setting the value after the range starts each picker at its minimum, e.g. adults at 1;
        // with wrapping off, scrolling stops at the ends instead of going from 4 back to 1.
        picker.setValue(min);
        picker.setWrapSelectorWheel(false);
        // Keeps the inner text field from taking focus, so counts change by scrolling rather than
        // typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.mOnOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        dialog.show();
    }
}
