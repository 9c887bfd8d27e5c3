/*
 * Builds a privacy-agreement dialog from an inflated layout through chained calls. The constructor
 * only records the display. builder() must run first, because it inflates the layout, binds the
 * title, content and button views, and creates the Dialog that every later setter and show() use.
 * setContetn assembles the body from three spans, with the middle one clickable and handed to the
 * caller's listener, and the two button setters attach click handlers.
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.android.R;

public class HomePageDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_bg;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public HomePageDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so that builder() can size the dialog to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public HomePageDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_dialog, null);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background panel is then set to 85% of the display width with wrapped height; for
        // example, a 1080px-wide display gives 918px.
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public HomePageDialog setTitle(String title) {
        // A null or empty title falls back to the default agreement heading.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("隐私协议");
        } else {
            tv_title.setText(title);
        }
        return this;
    }

    /**
     * appName fills the %s in the first two pieces, and all three are appended after any text
     * tv_content already holds rather than replacing it.
     */
    public HomePageDialog setContetn(String appName, final View.OnClickListener listener) {
        String string1 = String.format("\t\t\t欢迎您使用%sAPP，当您使用我们的产品或服务时，我们可能会收集和使用您的相关信息。使用我们的"
                + "产品前务必仔细阅读综合出行用户隐私政策。如您同意", appName);
        SpannableString string_con1 = new SpannableString(string1);
        SpannableString stringspan = new SpannableString(String.format("《%s隐私协议》", appName));
        SpannableString string_con2 = new SpannableString("，请点击同意使用我们的产品和服务。我们将保证您的用户信息安全。");
        // Only the bracketed agreement title is clickable: the span covers its whole length,
        // forwards taps to listener, and is drawn blue without an underline.
        stringspan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(17, 104, 226));    //设置颜色
                ds.setUnderlineText(false);      //不显示下划线

            }
        }, 0, stringspan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(string_con1);
        tv_content.append(stringspan);
        tv_content.append(string_con2);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public HomePageDialog setCancelColor(int color) {
        tv_cancel.setBackgroundColor(color);
        return this;
    }

    public HomePageDialog setConfirmColor(int color) {
        tv_confirm.setBackgroundColor(color);
        return this;
    }

    public HomePageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HomePageDialog setPositiveButton(String content, final View.OnClickListener listener) {
        // Only an exact empty string selects the default confirm label; any other value is shown
        // as given.
        if ("".equals(content)) {
            tv_confirm.setText(R.string.confirm);
        } else {
            tv_confirm.setText(content);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // The dialog is dismissed after the caller's listener has run.
                dialog.dismiss();
            }
        });
        return this;
    }

    public HomePageDialog setNegativeButton(String content, final View.OnClickListener listener) {
        if ("".equals(content)) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(content);
        }
        // Unlike the positive button, this handler does not dismiss the dialog, so the listener
        // must do that if the dialog should close.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Requires builder() to have run first, since dialog is null until then.
     */
    public void show() {
        dialog.show();
    }
}
