/*
 * Shows a configurable hint dialog with a title, scrollable text, a progress bar and one or two
 * buttons, driven by a Params object. The views exist only after onCreate, which runs on the first
 * show() or create(). It inflates the layout, binds the views and then applies every Params value,
 * so settings for the first display belong in Params and the public setters are for changes once
 * the dialog is shown. Button taps are forwarded to the optional positive and negative listeners.
 * Because the back key and outside touches cannot cancel the dialog, closing it is left to those
 * listeners or to the caller.
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnetro.android.R;
import com.telnetro.android.utils.UiUtils;

public class LenzDialog extends Dialog implements View.OnClickListener {

    private TextView dialog_hint_text_title;
    private TextView dialog_hint_text_context;
    private TextView dialog_hint_text_context1;
    private TextView dialog_hint_text_yes;
    private TextView dialoh_hint_text_no;
    private LinearLayout dialog_hint_linearlayout_title;
    private LinearLayout dialog_hint_linearlayout_context;
    private LinearLayout llProgressBar;
    private CBProgressBar my_progress2;
    private ImageView loading_image;
    private AnimationDrawable animationDrawable;
    private View divider1;
    private View divider2;
    private ScrollView svTextContent;
    private ScrollView svTextContent1;
    /**
     * Both listeners are optional; onClick checks each for null before calling it.
     */
    private OnClickPositiveListener mOnClickPositiveListener;
    private OnClickNegetiveListener mOnClickNegetiveListener;
    /**
     * Never null after construction, because each constructor substitutes a default Params when
     * given null.
     */
    private Params params;

    public LenzDialog setOnClickPositiveListener(
            OnClickPositiveListener onClickPositiveListener) {
        this.mOnClickPositiveListener = onClickPositiveListener;
        return this;
    }

    public LenzDialog setOnClickNegetiveListener(
            OnClickNegetiveListener onClickNegetiveListener) {
        this.mOnClickNegetiveListener = onClickNegetiveListener;
        return this;
    }

    public LenzDialog(Context context, Params params, int themeResId) {
        super(context, themeResId);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    protected LenzDialog(Context context, Params params, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    public LenzDialog(Context context, Params params) {
        super(context);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题Title
        setContentView(R.layout.lenz_dialog);
        // With both cancel paths disabled, only code such as a button listener can dismiss the
        // dialog.
        setCanceledOnTouchOutside(false);//点击对话框之外不可以取消
        setCancelable(false);//点击返回键不可以消失
        initview();
        // Must follow initview(), because every setter it calls writes to the views bound there.
        setParamsValue();
    }

    public void initview() {
        svTextContent = (ScrollView) findViewById(R.id.svTextContent);
        svTextContent1 = (ScrollView) findViewById(R.id.svTextContent1);
        llProgressBar = (LinearLayout) findViewById(R.id.llProgressBar);
        my_progress2 = (CBProgressBar) findViewById(R.id.my_progress2);
        dialog_hint_linearlayout_title = (LinearLayout) findViewById(R.id.dialog_hint_linearlayout_title);
        dialog_hint_linearlayout_context = (LinearLayout) findViewById(R.id.dialog_hint_linearlayout_context);
        dialog_hint_text_title = (TextView) findViewById(R.id.dialog_hint_text_title);
        dialog_hint_text_context = (TextView) findViewById(R.id.dialog_hint_text_context);
        dialog_hint_text_context1 = (TextView) findViewById(R.id.dialog_hint_text_context1);
        dialog_hint_text_yes = (TextView) findViewById(R.id.dialog_hint_text_yes);
        dialoh_hint_text_no = (TextView) findViewById(R.id.dialoh_hint_text_no);
        divider1 = (View) findViewById(R.id.divider1);
        divider2 = (View) findViewById(R.id.divider2);
        // Both buttons route to this dialog's onClick, which dispatches by view id.
        dialoh_hint_text_no.setOnClickListener(this);
        dialog_hint_text_yes.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap with no listener registered does nothing and does not close the dialog.
        if (id == R.id.dialog_hint_text_yes) {
            if (mOnClickPositiveListener != null) {
                mOnClickPositiveListener.onClick(v);
            }
        } else if (id == R.id.dialoh_hint_text_no) {
            if (mOnClickNegetiveListener != null) {
                mOnClickNegetiveListener.onClick(v);
            }
        }
    }

    private void setParamsValue() {
        setTitleSize(params.getTitleSize());
        setTitleGravity(params.getTitleGravity());
        setTitleColor(params.getTitleColor());

        setContentSize(params.getContentSize());
        setContentGravity(params.getContentGravity());

        setDividerColor(params.getDividerColor());
        // This visibility for the short-text area is only provisional, because setContent below
        // sets the visibility of both scroll areas from the content length.
        setTextConetentVisable(params.getTextContentVisiable());
        setProgressVisable(params.getProgressVisiable());

        setTitle(params.getTitle());
        setContent(params.getContent());

        setNegetivieButtonContent(params.getNegetiveString());
        setPositiveContent(params.getPositiveString());

        // MULTIPLE shows both buttons and both dividers, and SINGLE keeps only the positive button
        // and divider1. Any other mode leaves the visibility the layout defines.
        if (params.getMode() == DefaultParams.Mode.MULTIPLE) {
            UiUtils.setVisible(dialog_hint_text_yes, dialoh_hint_text_no, divider1, divider2);
        } else if (params.getMode() == DefaultParams.Mode.SINGLE) {
            UiUtils.setVisible(dialog_hint_text_yes, divider1);
            UiUtils.setGone(dialoh_hint_text_no, divider2);
        }

    }

    /**
     * The gravity applies to the title container within its LinearLayout parent, not to the text
     * inside it.
     */
    public void setTitleGravity(int gravity) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_hint_linearlayout_title.getLayoutParams();
        layoutParams.gravity = gravity;
        dialog_hint_linearlayout_title.setLayoutParams(layoutParams);
    }

    public void setTitleSize(int size) {
        // TextView.setTextSize treats the int as a scaled-pixel (sp) size.
        dialog_hint_text_title.setTextSize(size);
    }

    public void setTitleColor(int color) {
        dialog_hint_text_title.setTextColor(color);
    }

    public void setContentGravity(int gravity) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_hint_linearlayout_context.getLayoutParams();
        layoutParams.gravity = gravity;
        dialog_hint_linearlayout_context.setLayoutParams(layoutParams);
    }

    public void setContentSize(int size) {
        // Only the short-content TextView is affected; text over 400 characters appears in
        // dialog_hint_text_context1, which keeps its layout size and color.
        dialog_hint_text_context.setTextSize(size);
    }

    public void setContentColor(int color) {
        dialog_hint_text_context.setTextColor(color);
    }

    public void setNegativeButtonColor(int color) {
        dialoh_hint_text_no.setTextColor(color);
    }

    public void setPositiveButtonColor(int color) {
        dialog_hint_text_yes.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider1.setBackgroundColor(color);
        divider2.setBackgroundColor(color);
    }

    public void setTextConetentVisable(int visiable) {
        svTextContent.setVisibility(visiable);
    }

    public void setProgressVisable(int visiable) {
        llProgressBar.setVisibility(visiable);
    }

    /**
     * my_progress2 is null until onCreate has run, so progress updates belong after show().
     */
    public void setProgress(int progress) {
        my_progress2.setProgress(progress);
    }

    public void setTitle(String title) {
        dialog_hint_text_title.setText(title);
    }

    /**
     * For example, 401 characters go to the second area and the first area is hidden, while 400 or
     * fewer, or null, go to the first area. Each call resets the visibility of both areas.
     */
    public void setContent(String content) {
        // 长文本改用第二个滚动区域显示
        if (content != null && content.length() > 400) {
            svTextContent.setVisibility(View.GONE);
            svTextContent1.setVisibility(View.VISIBLE);
            dialog_hint_text_context1.setText(content);
        } else {
            svTextContent.setVisibility(View.VISIBLE);
            svTextContent1.setVisibility(View.GONE);
            dialog_hint_text_context.setText(content);
        }
    }

    public void setNegetivieButtonContent(String content) {
        dialoh_hint_text_no.setText(content);
    }

    public void setPositiveContent(String content) {
        dialog_hint_text_yes.setText(content);
    }

}
