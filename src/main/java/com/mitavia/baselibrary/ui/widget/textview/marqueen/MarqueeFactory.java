/*
 * Base class that builds one view per data item for a MarqueeView. setData copies the list,
 * regenerates every view through the subclass hook and wires each view's click to the listener
 * field. It then asks an attached MarqueeView to reload. The MarqueeView links itself through
 * attachedToMarqueeView, so data set before or after attaching ends up shown.
 */
package com.mitavia.baselibrary.ui.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 为 MarqueeView 按数据逐条生成要轮换的视图。setData 换数据后，已挂上的 MarqueeView 随即换成新视图；
 * 点击某条时交给 OnItemClickListener（点击时才取监听，所以先 setData 后设监听也可以）。
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    protected List<E> datas = new ArrayList<>();
    private MarqueeView mMarqueeView;
    private OnItemClickListener<T, E> mOnItemClickListener;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** 为一条数据生成视图 */
    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        // Copies the caller's list, so later changes to that list are not seen here. A null list
        // becomes an empty list and yields no views.
        this.datas = datas == null ? new ArrayList<E>() : new ArrayList<E>(datas);
        mViews.clear();
        for (int i = 0; i < this.datas.size(); i++) {
            final E data = this.datas.get(i);
            final int position = i;
            final T view = generateMarqueeItemView(data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // A new holder is made on each click, carrying the view, item and index
                        // captured when setData ran.
                        mOnItemClickListener.onItemClickListener(new ViewHolder<T, E>(view, data, position));
                    }
                }
            });
            mViews.add(view);
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    public List<T> getMarqueeViews() {
        // Returns the factory's own list, not a copy; MarqueeView reads it on each refresh.
        return mViews;
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        mOnItemClickListener = listener;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
