/*
 * Shows selectable car types in a list, each with an icon, a name, and a check mark on the
 * selected position. Icons come from Utils.getCarTypeDrawable and are cached in two lists that run
 * parallel to mCarTypes. Names come from the SYSCODE codes kept in shared preferences when a
 * usable result exists, and otherwise from Utils.getCarTypeName alone. Drawing the selected row
 * also stores its type in carType, which getCarType returns.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's list
     * directly.
     */
    private List<Integer> mCarTypes = new ArrayList<>();
    private int carType;
    /**
     * This list and lstCarImageSel hold one drawable id per mCarTypes entry at the same index. The
     * selected row uses lstCarImageSel, which is built with getCarTypeDrawable(type, false).
     */
    private ArrayList<Integer> lstCarImage = new ArrayList<>();
    private ArrayList<Integer> lstCarImageSel = new ArrayList<>();
    /**
     * This is the highlighted row index, starting at 0. A value outside 0 to count-1 highlights no
     * row and leaves carType as it was.
     */
    private int selPosition = 0;
    private GetSysCodeResult getSysCodeResult;
    private List<GetSysCodeResult.Codes> lstCodes;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    public CarTypeAdapter(Context context, List<Integer> carTypes) {
        this.context = context;
        this.mCarTypes = carTypes;
        // The icon lists are built first, before any row can read them.
        setPicture();
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // Both branches load the SYSCODE entry from preferences, and the sticky event only decides
        // whether a null check comes first. If no result loads, or errNo is nonzero, lstCodes
        // stays null and names use the code-free lookup.
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else {
            if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
                getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
            }
        }
        if (getSysCodeResult != null)
            if (getSysCodeResult.getErrNo() == 0){
                lstCodes = getSysCodeResult.getCodes();
            }

    }

    public int getCarType() {
        return carType;
    }

    /**
     * The next bind of the selected row overwrites this value.
     */
    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    /**
     * Rebuilds both icon lists from the current mCarTypes, then redraws the rows. This matters
     * when the list held by reference has changed.
     */
    public void notifyData(){
        setPicture();
        notifyDataSetChanged();
    }

    /**
     * Clearing before refilling keeps entries from a longer old type list from surviving.
     */
    private void setPicture() {
        lstCarImage.clear();
        lstCarImageSel.clear();
        for (int i=0;i<mCarTypes.size();i++){
            int carType = mCarTypes.get(i);
            lstCarImage.add(Utils.getCarTypeDrawable(carType,true));
            lstCarImageSel.add(Utils.getCarTypeDrawable(carType,false));
        }
    }

    /**
     * Follows the same loading rules as the constructor. A missing result or a nonzero errNo keeps
     * the previous lstCodes rather than clearing it, and this method does not redraw by itself.
     */
    public void setLstCode() {
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else {
            if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
                getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
            }
        }
        if (getSysCodeResult != null)
            if (getSysCodeResult.getErrNo() == 0){
                lstCodes = getSysCodeResult.getCodes();
            }
    }

    @Override
    public int getCount() {
        return mCarTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_type, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mCarTypes != null && mCarTypes.size() != 0){
            if (lstCodes == null) {
                String carTypeName = Utils.getCarTypeName(context, mCarTypes.get(position));
                viewHolder.mTvCarType.setText(carTypeName);
                // Names longer than five characters get size 9 and others get 11, so a
                // six-character name gets 9 and a five-character one gets 11. Setting the size on
                // every path keeps a recycled row from holding an old size.
                if (carTypeName.length() > 5){
                    viewHolder.mTvCarType.setTextSize(9);
                }else {
                    viewHolder.mTvCarType.setTextSize(11);
                }
            } else {
                String carTypeName = Utils.getCarTypeName(context,lstCodes, mCarTypes.get(position));
                if (!carTypeName.isEmpty()) {
                    viewHolder.mTvCarType.setText(carTypeName);
                } else {
                    // An empty lookup shows the unknown car string, but the size test below still
                    // measures the empty name, so such a row gets size 11.
                    viewHolder.mTvCarType.setText(context.getResources().getString(R.string.unknow_car));
                }
                if (carTypeName.length() > 5){
                    viewHolder.mTvCarType.setTextSize(9);
                }else {
                    viewHolder.mTvCarType.setTextSize(11);
                }
            }

        }
        // Drawing the selected row is what updates carType.
        if (position == selPosition) {
            carType = mCarTypes.get(selPosition);
            viewHolder.imCarType.setBackgroundResource(lstCarImageSel.get(position));
            viewHolder.imCircle.setBackgroundResource(R.drawable.bt_chexing_sel);
            viewHolder.mCbCheck.setBackgroundResource(R.drawable.choose_sel);
        } else if (position < lstCarImage.size()) {
            viewHolder.imCarType.setBackgroundResource(lstCarImage.get(position));
            viewHolder.imCircle.setBackgroundResource(R.drawable.bt_chexing_nor);
            viewHolder.mCbCheck.setBackgroundResource(R.drawable.choose_nor);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.imCarType)
        ImageView imCarType;
        @BindView(R.id.imCircle)
        ImageView imCircle;
        @BindView(R.id.tvCarType)
        TextView mTvCarType;
        @BindView(R.id.tvStriveTotal)
        TextView mTvStriveTotal;
        @BindView(R.id.tvPayExp)
        TextView mTvPayExp;
        @BindView(R.id.ivCheckbox)
        ImageView mCbCheck;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
