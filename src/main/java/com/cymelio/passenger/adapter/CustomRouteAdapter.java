/*
 * Supplies an EasyRecyclerView with custom routes. The adapter only stores a click listener and a
 * display flag, and hands both to every CustomRouteViewHolder it creates.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;

/**
 * 定制路线列表：每行一条路线（CustomRouteViewHolder），flag 0 为紧凑行，其他为换行显示。
 */
public class CustomRouteAdapter extends RecyclerArrayAdapter<GetCustomRoutesResult.Routes> {

    /** 点击一条路线 */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private final MyItemClickListener mListener;
    private final int flag;

    public CustomRouteAdapter(Context context, MyItemClickListener listener, int flag) {
        super(context);
        this.mListener = listener;
        this.flag = flag;
    }

    /**
     * Every row gets the same listener and flag. Both fields are final, so switching the row
     * layout mode means building a new adapter.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomRouteViewHolder(parent, mListener, flag);
    }
}
