// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), not served by Maven Central:
// only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter that keeps a list of items and, after the last item, one footer row for paging: the
 * "more" view while more can be loaded, the "no more" view once the end is reached, and the
 * error view while loading is paused.
 * <p>
 * Paging: when the footer row is bound (the list was scrolled to its end) and more can be
 * loaded, the OnLoadMoreListener is called once. The answer comes back through addAll: a non
 * empty page allows the next load, an empty page switches to "no more". pauseMore shows the
 * error view until resumeMore; stopMore shows "no more"; clear starts over.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the footer row; OnCreateViewHolder never sees it. */
    private static final int TYPE_FOOTER = -0x1000;

    /** More can be loaded; the next bind of the footer asks for it. */
    private static final int STATUS_INITIAL = 0;
    /** A load was asked for and its page has not come back yet. */
    private static final int STATUS_MORE = 1;
    /** Everything is loaded. */
    private static final int STATUS_NOMORE = 2;
    /** Loading is paused (usually after an error) until resumeMore. */
    private static final int STATUS_ERROR = 3;

    protected List<T> mObjects;
    protected Context mContext;

    private boolean mNotifyOnChange = true;
    private final Object mLock = new Object();

    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mMoreStatus = STATUS_INITIAL;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects != null ? objects : new ArrayList<T>();
    }

    // ---------------------------------------------------------------- paging

    /**
     * Turns paging on: the layout is shown after the last item while more can be loaded, and
     * listener is called when that row comes into view.
     */
    public View setMore(int res, OnLoadMoreListener listener) {
        return setMore(inflateFooter(res), listener);
    }

    public View setMore(View view, OnLoadMoreListener listener) {
        mMoreView = view;
        mOnLoadMoreListener = listener;
        notifyFooterChange();
        return view;
    }

    /** Layout shown after the last item once everything is loaded. */
    public View setNoMore(int res) {
        return setNoMore(inflateFooter(res));
    }

    public View setNoMore(View view) {
        mNoMoreView = view;
        notifyFooterChange();
        return view;
    }

    /** Layout shown after the last item while loading is paused; callers put a retry click on it. */
    public View setError(int res) {
        return setError(inflateFooter(res));
    }

    public View setError(View view) {
        mErrorView = view;
        notifyFooterChange();
        return view;
    }

    /** Pauses loading (a page failed): the error view shows until resumeMore. */
    public void pauseMore() {
        mMoreStatus = STATUS_ERROR;
        notifyChange();
    }

    /** Leaves the paused state and asks for the next page at once. */
    public void resumeMore() {
        if (mOnLoadMoreListener == null) {
            return;
        }
        mMoreStatus = STATUS_MORE;
        notifyChange();
        postLoadMore();
    }

    /** Everything is loaded: the "no more" view shows and the listener is not called again. */
    public void stopMore() {
        mMoreStatus = STATUS_NOMORE;
        notifyChange();
    }

    private View inflateFooter(int res) {
        // A throwaway parent keeps the layout's own width and height.
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    private View getFooterView() {
        switch (mMoreStatus) {
            case STATUS_INITIAL:
            case STATUS_MORE:
                return mOnLoadMoreListener != null ? mMoreView : null;
            case STATUS_NOMORE:
                return mNoMoreView;
            case STATUS_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    private boolean hasFooter() {
        return mObjects.size() > 0 && getFooterView() != null;
    }

    private void postLoadMore() {
        // Posted so the caller's answer never changes the adapter while the list lays out.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** A page came back: an empty one ends paging, a full one allows the next load. */
    private void onPageAdded(int size) {
        if (mOnLoadMoreListener == null) {
            return;
        }
        if (mMoreStatus == STATUS_INITIAL || mMoreStatus == STATUS_MORE) {
            mMoreStatus = size == 0 ? STATUS_NOMORE : STATUS_INITIAL;
        }
    }

    // ---------------------------------------------------------------- data

    public void add(T object) {
        synchronized (mLock) {
            if (object != null) {
                mObjects.add(object);
            }
        }
        notifyChange();
    }

    public void addAll(Collection<? extends T> collection) {
        int size = 0;
        synchronized (mLock) {
            if (collection != null) {
                mObjects.addAll(collection);
                size = collection.size();
            }
        }
        onPageAdded(size);
        notifyChange();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        notifyChange();
    }

    public void remove(T object) {
        synchronized (mLock) {
            mObjects.remove(object);
        }
        notifyChange();
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        notifyChange();
    }

    /** Removes every item; paging starts over. */
    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        mMoreStatus = STATUS_INITIAL;
        notifyChange();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            Collections.sort(mObjects, comparator);
        }
        notifyChange();
    }

    /** A copy of the items, in list order. */
    public List<T> getAllData() {
        synchronized (mLock) {
            return new ArrayList<T>(mObjects);
        }
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** Number of items, without the footer row. */
    public int getCount() {
        return mObjects.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /** Only the footer changed: nothing to redraw while the list is empty (it has no footer then). */
    private void notifyFooterChange() {
        if (!mObjects.isEmpty()) {
            notifyChange();
        }
    }

    private void notifyChange() {
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    // ---------------------------------------------------------------- rows

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the item at position; 0 unless a subclass has several kinds of rows. */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(container);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mItemLongClickListener != null
                            && mItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            OnBindViewHolder(holder, position);
            return;
        }
        // The footer row is one container that shows the view of the current paging state.
        FrameLayout container = (FrameLayout) holder.itemView;
        View footer = getFooterView();
        container.removeAllViews();
        if (footer != null) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            container.addView(footer);
        }
        // The end of the list came into view: ask for the next page once.
        if (mMoreStatus == STATUS_INITIAL && mOnLoadMoreListener != null) {
            mMoreStatus = STATUS_MORE;
            postLoadMore();
        }
    }
}
