/*
 * Subclasses the support-library text view only to override focus reporting; the three
 * constructors pass their arguments straight through, so the view can be created from code or
 * inflated from XML with or without a default style attribute.
 */
package com.mitavia.baselibrary.ui.widget.textview.mar;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarTextView extends AppCompatTextView {


    //始终返回true，使跑马灯效果在未获得焦点时也能持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

    public MarTextView(Context context) {
        super(context);
    }

    public MarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
