/*
 * Builds a full-width bottom popup with a grid of the user's business modules. The constructor
 * stores the caller's type and name lists by reference, then builds the grid adapter, the close
 * button and the PopupWindow at once. Each cell takes its icon and label from Bistype, using the
 * type at that position, the matching name and the user privilege. Tapping a cell dismisses the
 * popup and reports only the cell's position, so the caller maps it back through its own type
 * list.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;

import java.util.List;

/**
 * 底部模块栏“更多”弹窗：列出用户的全部业务（图标和名称），点一项把它在列表中的下标交给监听器并关闭。
 */
public class ModulePopWindows {
    private final Context context;
    private final View anchor;
    /**
     * Held, not copied, so changes the caller makes to these lists show up the next time a cell is
     * drawn.
     */
    private final List<Integer> lstBistype;
    private final List<String> lstName;
    private final UserPrivilige userPrivilige;
    private PopupWindow popupWindow;
    private ModulePopOnClickListener mModulePopOnClickListener;

    public ModulePopWindows(Context context, View anchor, List<Integer> lstBistype, UserPrivilige userPrivilige,
                            List<String> lstName) {
        this.context = context;
        this.anchor = anchor;
        this.lstBistype = lstBistype;
        this.userPrivilige = userPrivilige;
        this.lstName = lstName;
        initPopupWindow();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_module, null);
        GridView gvModule = view.findViewById(R.id.gvModule);
        gvModule.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The grid size follows lstBistype alone; lstName may be shorter.
                return lstBistype.size();
            }

            @Override
            public Object getItem(int position) {
                return lstBistype.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
                }
                int bisType = lstBistype.get(position);
                // A missing name falls back to an empty string. For example, three types with two
                // names gives the third cell "" as its name argument.
                String name = position < lstName.size() ? lstName.get(position) : "";
                ((ImageView) convertView.findViewById(R.id.ivModule)).setImageResource(Bistype.getBisTypImage(bisType));
                ((TextView) convertView.findViewById(R.id.tvModule)).setText(
                        Bistype.getBisTypeNewName(context, bisType, userPrivilige, name));
                return convertView;
            }
        });
        gvModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so the popup still closes when the listener is
                // null.
                popupWindow.dismiss();
                if (mModulePopOnClickListener != null) {
                    // The index is the position in lstBistype, not the business type value.
                    mModulePopOnClickListener.onPopItemClick(position);
                }
            }
        });
        view.findViewById(R.id.tvModuleClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Full screen width, with height wrapped to the grid; being focusable and
        // outside-touchable with a transparent background lets outside taps close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setModulePopOnClickListener(ModulePopOnClickListener modulePopOnClickListener) {
        this.mModulePopOnClickListener = modulePopOnClickListener;
    }

    public void showPopupWindow() {
        // The anchor view only provides the window for placement at the bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
