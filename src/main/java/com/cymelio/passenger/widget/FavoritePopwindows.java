/*
 * Builds a full-width bottom popup listing saved addresses. The constructor copies the list from
 * the sticky FaddressEvent on the default EventBus into its own field, then inflates the content,
 * wires a list adapter over that copy and creates the PopupWindow. showPopupWindow displays it. A
 * row tap dismisses it and hands the tapped FAddress to the listener set through
 * setmPopWindowsOnClickListener.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PopWindowsOnClickListener;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏地址弹窗（底部）：列出粘性 FaddressEvent 里的收藏地址，点一条交给监听器并关闭。
 */
public class FavoritePopwindows {
    private final Context context;
    private final View v;
    /**
     * Filled once at construction, so sticky events posted later do not reach a popup that has
     * already been built.
     */
    private final List<FAddressResult.FAddress> lstFavorite = new ArrayList<>();
    private PopupWindow popupWindow;
    private PopWindowsOnClickListener mPopWindowsOnClickListener;

    public FavoritePopwindows(Context context, View v) {
        this.context = context;
        this.v = v;
        FaddressEvent event = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        // With no sticky event, or with a null list in it, the popup still builds and shows an
        // empty list.
        if (event != null && event.getLstFavorite() != null) {
            lstFavorite.addAll(event.getLstFavorite());
        }
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Inflated without a parent, so the root's own layout params are dropped; the popup's size
        // comes from the PopupWindow constructor below.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_favorite, null);
        ListView lvFavorite = view.findViewById(R.id.lvFavorite);
        lvFavorite.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return lstFavorite.size();
            }

            @Override
            public Object getItem(int position) {
                return lstFavorite.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and both text fields are rewritten on every bind, so no
                // stale text survives.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite_pop, parent, false);
                }
                FAddressResult.FAddress address = lstFavorite.get(position);
                ((TextView) convertView.findViewById(R.id.tvFavoriteName)).setText(address.getAName());
                ((TextView) convertView.findViewById(R.id.tvFavoriteDesc)).setText(address.getADesc());
                return convertView;
            }
        });
        lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the popup closes even when no listener is set.
                popupWindow.dismiss();
                if (mPopWindowsOnClickListener != null) {
                    mPopWindowsOnClickListener.onPopItemClick(lstFavorite.get(position));
                }
            }
        });
        view.findViewById(R.id.tvFavoriteClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside taps and the back key dismiss the popup on older
        // platform versions; this color is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setmPopWindowsOnClickListener(PopWindowsOnClickListener popWindowsOnClickListener) {
        this.mPopWindowsOnClickListener = popWindowsOnClickListener;
    }

    public void showPopupWindow() {
        // The view only supplies the window; the popup sits at the bottom edge with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
