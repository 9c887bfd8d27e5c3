/*
 * Builds one CheckBox per requirement string inside a bottom dialog and keeps a parallel list of
 * confirmed states, both indexed like the input list. Confirm copies each box's checked state into
 * that list before calling the listener, and cancel copies the list back onto the boxes, so ticks
 * that were not confirmed are dropped. Callers read the confirmed states through getLstSelPosition
 * after the callback, and clearRequest resets both the boxes and the list.
 */
package com.cymelio.passenger.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cymelio.passenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行要求多选（底部弹出）：每条要求一个勾选框；点“确定”后监听器按 getLstSelPosition 读取哪些被选中。
 */
public class SharingRequestPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect();
    }

    private final Dialog dialog;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Both lists grow together in the constructor and are never resized afterwards, so index i in
     * one matches index i in the other.
     */
    private final List<Boolean> lstSelPosition = new ArrayList<>();
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public SharingRequestPickerView(Context context, List<String> lstContent) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.pickerview_sharing_request, null);
        LinearLayout llRequest = view.findViewById(R.id.llRequest);
        for (String content : lstContent) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(content);
            llRequest.addView(checkBox);
            checkBoxes.add(checkBox);
            // Each requirement starts unconfirmed; an empty input list gives a dialog with no
            // boxes and an empty state list.
            lstSelPosition.add(false);
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消时勾选框回到上次确定的状态
                for (int i = 0; i < checkBoxes.size(); i++) {
                    checkBoxes.get(i).setChecked(lstSelPosition.get(i));
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < checkBoxes.size(); i++) {
                    // States are copied before the listener runs, so getLstSelPosition inside the
                    // callback already returns the new choice.
                    lstSelPosition.set(i, checkBoxes.get(i).isChecked());
                }
                dialog.dismiss();
                if (mOnOptionsSelectListener != null) {
                    mOnOptionsSelectListener.onOptionsSelect();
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

    /**
     * 每条要求是否被选中，与构造时的要求列表一一对应
     */
    public List<Boolean> getLstSelPosition() {
        // Returns the live list, not a copy, so a later confirm or clearRequest changes what an
        // earlier caller holds.
        return lstSelPosition;
    }

    /**
     * 清除全部选择
     */
    public void clearRequest() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(false);
            lstSelPosition.set(i, false);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.mOnOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        dialog.show();
    }
}
