package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.FavoriteAddressAdapter;
import com.cymelio.passenger.base.PopWindowsOnClickListener;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的收藏地址列表（取自粘性 FaddressEvent）：点一条交给 PopWindowsOnClickListener 并关闭。
 */
public class FavoritePopwindows {
    private PopupWindow popupWindow;
    private View v;
    private Context context;
    private List<FAddressResult.FAddress> lst = new ArrayList<>();
    private PopWindowsOnClickListener mPopWindowsOnClickListener;

    /**
     * @param context Activity
     * @param v       弹窗显示所依附的 View
     */
    public FavoritePopwindows(Context context, View v) {
        this.context = context;
        this.v = v;
        initPopupWindow();
    }

    public void setmPopWindowsOnClickListener(PopWindowsOnClickListener popWindowsOnClickListener) {
        mPopWindowsOnClickListener = popWindowsOnClickListener;
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_favorite, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivFavoriteClose);
        ListView lvFavorite = (ListView) view.findViewById(R.id.lvFavorite);
        FaddressEvent event = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        if (event != null && event.getLstFavorite() != null) {
            lst.addAll(event.getLstFavorite());
        }
        lvFavorite.setAdapter(new FavoriteAddressAdapter(context, lst));
        lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (mPopWindowsOnClickListener != null) {
                    mPopWindowsOnClickListener.onPopItemClick(lst.get(position));
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
