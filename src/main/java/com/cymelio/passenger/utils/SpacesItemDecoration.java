/*
 * Adds a fixed bottom gap in pixels to every RecyclerView item except the last.
 */
package com.cymelio.passenger.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项之间的间距（像素），加在除最后一项外每一项的下方。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The count comes from State, so with 5 items positions 0–3 get the gap and 4 gets none.
        // Views with NO_POSITION get 0.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = mSpace;
        } else {
            outRect.bottom = 0;
        }
    }
}
