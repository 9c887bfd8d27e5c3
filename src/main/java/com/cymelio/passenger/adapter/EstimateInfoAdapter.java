/*
 * Shows trip estimates as list rows, one per Estimates entry, each with a name, an icon, a price
 * and selection controls. The caller's list is held by reference. setPicture builds icon lists
 * parallel to it, and getView reads both, so after the list or the mode from setSynccall changes,
 * notifyData must run to rebuild the icons before redrawing. In normal mode a single row is marked
 * at selPosition. In sync mode each row gets its own checkbox: its state is kept in
 * lstSyncChecked, and its bis type is written into lstBisCheck at the row's index. Names come from
 * system codes read from shared preferences when present, and clicks go to the two listener
 * interfaces.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.util.common.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EstimateInfoAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's own list, so the caller's edits appear after
     * the next notifyData.
     */
    private List<GetTripEstimateInfoResult.Estimates> listEstimates = new ArrayList<>();
    private Context context;
    /**
     * getView overwrites this with the car type of the row drawn at selPosition, so getCarType
     * returns whatever was last drawn, not only what setCarType stored.
     */
    private int carType;

    /**
     * Bis types whose rows get a clickable car-type area and the change-car icon; see isBistype.
     */
    private ArrayList<Integer> lstBis = new ArrayList<>();
    /**
     * Per-row result of the sync checkboxes: the row's bis type when ticked, 0 when unticked. It
     * needs at least one entry per row, because the click handler writes into it with set at the
     * row index.
     */
    private ArrayList<Integer> lstBisCheck = new ArrayList<>();
    // Rows whose sync checkbox the user has ticked, by position; a recycled row shows its own mark.
    private SparseBooleanArray lstSyncChecked = new SparseBooleanArray();
    /**
     * Drawable ids parallel to listEstimates. lstCarImageSel holds the other variant, but getView
     * reads only lstCarImage.
     */
    private ArrayList<Integer> lstCarImage = new ArrayList<>();
    private ArrayList<Integer> lstCarImageSel = new ArrayList<>();

    /**
     * Selects sync mode. setPicture and getView both read it.
     */
    private boolean isSynccall;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private GetSysCodeResult getSysCodeResult;
    /**
     * Stays null when no code result is stored or its errNo is nonzero. getView then falls back to
     * the plain car-type name lookup.
     */
    private List<GetSysCodeResult.Codes> lstCodes;

    public int getCarType() {
        return carType;
    }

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
     * Row that gets the chosen mark in normal mode. The default of 0 marks the first row.
     */
    private int selPosition = 0;
    private boolean isSelect;
    private EstimageListener mEstimageListener;
    private EstCheckListener mEstCheckListener;

    /**
     * @描述 选车总价详情页面接口，传递预估数据
     */
    public interface EstimageListener {
        void onEstimage(GetTripEstimateInfoResult.Estimates estimates);
    }

    public interface EstCheckListener {
        void onCheckEstimage(GetTripEstimateInfoResult.Estimates estimates);
    }

    public void setEstimageListener(EstimageListener listener) {
        mEstimageListener = listener;
    }


    public void setEstCheckListener(EstCheckListener listener) {
        mEstCheckListener = listener;
    }

    /**
     * Copies the given ids, so later changes to the caller's list do not change which rows are
     * clickable.
     */
    public void setLstBis(List<Integer> lstBis) {
        this.lstBis.clear();
        this.lstBis.addAll(lstBis);
    }

    /**
     * Also clears the per-row checkbox marks, so every row shows unticked under the new list. Call
     * this with one entry per row before any sync checkbox can be clicked.
     */
    public void setLstBistype(List<Integer> lstBisCheck) {
        this.lstBisCheck.clear();
        this.lstBisCheck.addAll(lstBisCheck);
        this.lstSyncChecked.clear();
    }

    public void setSelectImageView(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * @描述 刷新车型重新获取图标
     */
    public void notifyData() {
        setPicture();
        notifyDataSetChanged();
    }

    /**
     * isSynccall is still false here, so car-type icons are built. To switch, call setSynccall and
     * then notifyData.
     */
    public EstimateInfoAdapter(Context mContext, List<GetTripEstimateInfoResult.Estimates> estimatesList) {
        this.context = mContext;
        this.listEstimates = estimatesList;
        setPicture();
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // Both branches read the stored "SYSCODE" object. The sticky event only decides whether it
        // is read directly or after a null check.
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else {
            if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
                getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
            }

        }
        if (getSysCodeResult != null) {
            // Codes are taken only from a result whose errNo is 0; otherwise lstCodes keeps its
            // previous value.
            if (getSysCodeResult.getErrNo() == 0) {
                lstCodes = getSysCodeResult.getCodes();
            }
        }
    }

    /**
     * @描述 设置车型图标
     */
    private void setPicture() {
        // The lists are rebuilt from scratch, so both end up the same length as listEstimates at
        // the time of the call.
        lstCarImage.clear();
        lstCarImageSel.clear();

        // Sync mode picks icons by bis type and puts the same drawable in both lists. Normal mode
        // picks by car type, using the true variant for lstCarImage and the false variant for
        // lstCarImageSel.
        if (isSynccall) {
            for (int i = 0; i < listEstimates.size(); i++) {
                int bisType = listEstimates.get(i).getBisType();
                lstCarImage.add(Utils.getBistypeDrawable(bisType));
                lstCarImageSel.add(Utils.getBistypeDrawable(bisType));
            }
        } else {
            for (int i = 0; i < listEstimates.size(); i++) {
                int carType = listEstimates.get(i).getCarType();
                lstCarImage.add(Utils.getCarTypeDrawable(carType, true));
                lstCarImageSel.add(Utils.getCarTypeDrawable(carType, false));
            }
        }
    }

    /**
     * @描述 查找单个bisType
     */
    private boolean isBistype(int bisType) {
        // Linear scan. Unboxing compares values, so equal ids held in separate Integer objects
        // still match. An empty lstBis makes no row clickable.
        for (Integer type : lstBis) {
            if (bisType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * @描述 获取选中的bistype
     */
    public List<Integer> getBisCheck() {
        // Returns the live list, so later checkbox clicks change what the caller holds.
        return lstBisCheck;
    }

    /**
     * Reloads system codes the same way the constructor does. Rows show the new names only after
     * notifyDataSetChanged.
     */
    public void setLstCode() {
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else {
            if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
                getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
            }
        }
        if (getSysCodeResult != null) {
            if (getSysCodeResult.getErrNo() == 0) {
                lstCodes = getSysCodeResult.getCodes();
            }
        }
    }

    @Override
    public int getCount() {
        return listEstimates.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Only sets the flag. The icons stay as built until notifyData calls setPicture.
     */
    public void setSynccall(boolean synccall) {
        isSynccall = synccall;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reuses the holder stored in the recycled row's tag. The controls below are set on each
        // call because a reused row still shows the state of another position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_type, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listEstimates != null) {
            if (listEstimates.size() != 0) {
                // Without codes, the name comes from the car type alone. In sync mode the bis type
                // name is put in front, as "<bis name> <car name>".
                if (lstCodes == null) {
                    String carTypeName = Utils.getCarTypeName(context, listEstimates.get(position).getCarType());
                    if (isSynccall) {
                        holder.mTvCarType.setText(Bistype.getBisTypeName(context, listEstimates.get(position).getBisType()) + " " + carTypeName);
                    } else {
                        holder.mTvCarType.setText(carTypeName);
                    }
                } else {
                    String carTypeName = Utils.getCarTypeName(context, lstCodes, listEstimates.get(position).getCarType());
                    if (!carTypeName.isEmpty()) {
                        if (isSynccall) {
                            // With codes, bis types 1 and 17 show only the bis type name, and
                            // other sync rows show both names. An empty lookup result shows the
                            // unknown-car string instead.
                            if (listEstimates.get(position).getBisType() == 1 || listEstimates.get(position).getBisType() == 17) {
                                holder.mTvCarType.setText(Bistype.getBisTypeName(context, listEstimates.get(position).getBisType()));
                            } else {
                                holder.mTvCarType.setText(Bistype.getBisTypeName(context, listEstimates.get(position).getBisType()) + " " + carTypeName);
                            }
                        } else {
                            holder.mTvCarType.setText(carTypeName);
                        }
                    } else {
                        holder.mTvCarType.setText(context.getResources().getString(R.string.unknow_car));
                    }
                }
            }
        }

        // Bis types 1 and 17 also show the extra description on the right, in both modes.
        if (listEstimates.get(position).getBisType() == 1 || listEstimates.get(position).getBisType() == 17) {
            holder.tvTaxiDescRight.setVisibility(View.VISIBLE);
        } else {
            holder.tvTaxiDescRight.setVisibility(View.GONE);
        }

        if (!isSynccall) {
            // Hides the check mark when isSelect is set.
            if (isSelect) {
                UiUtils.setGone(holder.mCbCheck);
            }
            // Only the row at selPosition gets choose_sel. Reading carType here makes that row's
            // car type available through getCarType once the row is drawn.
            if (position == selPosition) {
                carType = listEstimates.get(selPosition).getCarType();
                holder.mCbCheck.setBackgroundResource(R.drawable.choose_sel);
            } else {
                // Other rows get choose_nor, but only while their position lies within the icon
                // list.
                if (position < lstCarImage.size()) {
                    holder.mCbCheck.setBackgroundResource(R.drawable.choose_nor);
                }
            }
        } else {
            // In sync mode, rows of bis type 17 hide the change-car icon, and the single-select
            // mark is replaced by the row's own checkbox.
            if (listEstimates.get(position).getBisType() == 17) {
                UiUtils.setGone(holder.ivChangeCar);
            } else {
                UiUtils.setVisible(holder.ivChangeCar);
            }
            UiUtils.setGone(holder.mCbCheck);
            UiUtils.setVisible(holder.ivSyncCheckbox);
            // Restores this row's mark from lstSyncChecked. Positions never stored read as false,
            // so rows start unticked.
            holder.ivSyncCheckbox.setChecked(lstSyncChecked.get(position));
            holder.ivSyncCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before onClick runs, so isChecked here is already
                    // the new state. Example: ticking row 2, whose bis type is 5, stores true at 2
                    // and sets lstBisCheck[2] to 5; unticking sets that entry back to 0.
                    lstSyncChecked.put(position, holder.ivSyncCheckbox.isChecked());
                    if (holder.ivSyncCheckbox.isChecked()) {
                        lstBisCheck.set(position, listEstimates.get(position).getBisType());
                    } else {
                        lstBisCheck.set(position, 0);
                    }
                }
            });
        }

        // setPicture must have run for the current list; otherwise get throws for positions past
        // the end of the icon list.
        holder.imCarType.setBackgroundResource(lstCarImage.get(position));
        // The price rows are hidden when the bis type is 0 or the strive total is 0. Otherwise
        // both amounts are rounded to two places by BigDecimalUtils.round, and the total gets the
        // prefix "约¥".
        if ((listEstimates.get(position).getBisType() == 0 || listEstimates.get(position).getStriveTotal() == 0)) {
            UiUtils.setGone(holder.llStrive, holder.llPayexp);
        } else {
            UiUtils.setVisible(holder.llStrive, holder.llPayexp);
            holder.mTvStriveTotal.setText("约\u00A5" + BigDecimalUtils.round(listEstimates.get(position).getStriveTotal(), 2));
            holder.mTvPayExp.setText(BigDecimalUtils.round(listEstimates.get(position).getPayExp(), 2) + "");
        }
        // Only bis types listed in lstBis make the car-type area clickable. Other rows have their
        // listener and clickability removed, so a recycled row drops the handler of its earlier
        // position.
        if (isBistype(listEstimates.get(position).getBisType())) {
            if (listEstimates.get(position).getBisType() == 17) {
                UiUtils.setGone(holder.ivChangeCar);
            } else {
                UiUtils.setVisible(holder.ivChangeCar);
            }
            holder.llCarType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows of bis type 17 ignore the click. mEstCheckListener is called without a
                    // null check, so it must be set before other rows can be clicked.
                    if (listEstimates.get(position).getBisType() == 17) {
                        return;
                    }
                    mEstCheckListener.onCheckEstimage(listEstimates.get(position));
                }
            });
        } else {
            UiUtils.setGone(holder.ivChangeCar);
            holder.llCarType.setOnClickListener(null);
            holder.llCarType.setClickable(false);
        }

        // Set on every row, whether or not the price rows are visible. mEstimageListener is not
        // null-checked, so it must be set before any click.
        holder.llStriveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEstimageListener.onEstimage(listEstimates.get(position));
            }
        });
        return convertView;
    }

    /**
     * EstimateInfoAdapter$ViewHolder_ViewBinding fills these fields when the constructor calls
     * ButterKnife.bind. Their ids and classes must match item_car_type.
     */
    class ViewHolder {

        @BindView(R.id.imCarType)
        ImageView imCarType;
        @BindView(R.id.tvCarType)
        TextView mTvCarType;
        @BindView(R.id.tvStriveTotal)
        TextView mTvStriveTotal;
        @BindView(R.id.tvPayExp)
        TextView mTvPayExp;
        @BindView(R.id.ivCheckbox)
        ImageView mCbCheck;
        @BindView(R.id.ivSyncCheckbox)
        CheckBox ivSyncCheckbox;
        @BindView(R.id.ivChangeCar)
        ImageView ivChangeCar;
        @BindView(R.id.llStrive)
        LinearLayout llStrive;
        @BindView(R.id.llPayexp)
        LinearLayout llPayexp;
        @BindView(R.id.llStriveDetail)
        LinearLayout llStriveDetail;
        @BindView(R.id.llCarType)
        LinearLayout llCarType;
        @BindView(R.id.tvTaxiDescRight)
        TextView tvTaxiDescRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
