/*
 * Image view that toggles a boolean on each click and switches between two drawables to show the
 * state; setChecked updates the state and icon from code.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cymelio.passenger.R;

/**
 * 开关按钮：点一下在开、关之间切换，图标随之改变（开：选中图标，关：未选中图标）。
 */
public class EasySwitchButton extends ImageView {
    private boolean mChecked;

    public EasySwitchButton(Context context) {
        // Both shorter constructors chain to the three-argument one, so every path sets the icon
        // and the click handler.
        this(context, null);
    }

    public EasySwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so the unchecked icon replaces any image given in the layout.
        updateImage();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Only stores the state and redraws the icon; nothing else is told of the change.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        updateImage();
    }

    private void updateImage() {
        setImageResource(mChecked ? R.drawable.choose_sel : R.drawable.choose_nor);
    }
}
