/*
 * ViewFlipper whose children are the views of one MarqueeFactory. setMarqueeFactory links the two
 * both ways and loads the views, and a later setData on the factory calls refresh to reload them.
 * On each flip the old item slides up out of view while the next one slides up from below, both
 * over 500 ms.
 */
package com.mitavia.baselibrary.ui.widget.textview.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下翻动的跑马灯：显示 MarqueeFactory 生成的各条视图，每 setInterval 毫秒向上翻一条
 * （startFlipping 开始）。
 */
public class MarqueeView extends ViewFlipper {
    private static final int ANIM_DURATION = 500;
    private MarqueeFactory<? extends View, ?> mFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flips every 3000 ms until setInterval changes it.
        setFlipInterval(3000);
        // The in animation moves along Y from one full own height below to rest. The out animation
        // moves from rest to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        mFactory = factory;
        factory.attachedToMarqueeView(this);
        refresh();
    }

    /** 翻动间隔（毫秒） */
    public void setInterval(int interval) {
        setFlipInterval(interval);
    }

    /** 换成工厂当前的各条视图，从第一条开始 */
    void refresh() {
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        List<? extends View> views = mFactory.getMarqueeViews();
        for (View view : views) {
            // A view can have only one parent, and addView throws otherwise, so a view still
            // attached elsewhere is detached first.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
