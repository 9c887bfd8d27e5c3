// Stand-in for the FlycoDialog library (com.flyco.dialog), not served by Maven Central: only the
// members this app calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Plain dialog with a title, a message and one to three buttons laid out in a row. A button
 * without a listener closes the dialog.
 */
public class NormalDialog extends Dialog {

    private String mTitle = "温馨提示";
    private String mContent = "";
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** Number of buttons, 1 to 3. */
    public NormalDialog btnNum(int btnNum) {
        // An out-of-range count is ignored here, keeping the previous one; FlycoDialog throws
        // IllegalStateException for a count outside 1 to 3.
        if (btnNum >= 1 && btnNum <= 3) {
            mBtnNum = btnNum;
        }
        return this;
    }

    /** Button texts, left to right. */
    public NormalDialog btnText(String... btnTexts) {
        // Extra texts are dropped here, and a third text labels the rightmost button; FlycoDialog
        // throws for more than three and puts the third text on the middle button.
        for (int i = 0; i < btnTexts.length && i < mBtnTexts.length; i++) {
            mBtnTexts[i] = btnTexts[i];
        }
        return this;
    }

    /** Button listeners, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Same order and dropping as btnText, unlike FlycoDialog, which sends a third listener to
        // the middle button.
        for (int i = 0; i < onBtnClickLs.length && i < mBtnClickLs.length; i++) {
            mBtnClickLs[i] = onBtnClickLs[i];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(mContent);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(Color.DKGRAY);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(mBtnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.rgb(0x33, 0x99, 0xff));
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnClickLs[index] != null) {
                        mBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
