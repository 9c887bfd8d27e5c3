/*
 * Binds one order record to the item_trip card and reports taps on it. The constructor looks up
 * the card's views once and makes the whole item clickable. setData then fills in the date,
 * addresses, phone and cost, picks a status label and colour, and builds the type label and icon.
 * The status label depends first on the approval flag, then on the business type, then on the
 * status code, so the same status code can show different text for different business types. A tap
 * only forwards the clicked view and the adapter position to the listener given at construction.
 */
package com.cymelio.passenger.adapter;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.OrderType;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class OrderViewHolder extends BaseViewHolder<GetAllOrderListResult.Orders> implements View.OnClickListener {

    private TripRecyclerViewAdapter.MyItemClickListener mItemClickListener;
    private List<GetAllOrderListResult.Orders> lst;


    public CardView mCard_view;
    public TextView tvOrderStatus, tvTaxiTripDate, tvTaxiTripStart, tvTaxiTripEnd, tvUser, tvOrderType, tvCost;
    public ImageView ivOrderType;
    /**
     * Holds the status code of the order being bound; it is reassigned at the start of the status
     * logic on every bind.
     */
    private int orderStatus;
    /**
     * Working strings for the status label, the business-type name and the order-type name; each
     * is recomputed on every bind before it is shown.
     */
    private String strOrderStatus, strBisType, strOrderType;
    /**
     * Supplied by the creator and never replaced; when it is null, taps are ignored.
     */
    private TripRecyclerViewAdapter.MyItemClickListener mListener;//点击回调

    /**
     * Inflates item_trip into the parent and caches each child view so setData can fill them
     * without further lookups.
     */
    public OrderViewHolder(ViewGroup mParent, final TripRecyclerViewAdapter.MyItemClickListener listener) {
        super(mParent, R.layout.item_trip);
        mCard_view = $(R.id.card_view);
        tvOrderStatus = $(R.id.tvOrderStatus);
        tvTaxiTripDate = $(R.id.tvTaxiTripDate);
        tvTaxiTripStart = $(R.id.tvTaxiTripStart);
        tvTaxiTripEnd = $(R.id.tvTaxiTripEnd);
        tvUser = $(R.id.tvUser);
        tvOrderType = $(R.id.tvOrderType);
        ivOrderType = $(R.id.ivOrderType);
        tvCost = $(R.id.tvCost);

        mListener = listener;

        // Only the item root listens for clicks, so the View passed to the listener is always the
        // whole card.
        itemView.setOnClickListener(this);
    }


    /**
     * The data argument must not be null, since every step calls its getters. An Expenses value
     * that is not a number makes Float.parseFloat throw NumberFormatException, which stops the
     * bind partway.
     */
    @Override
    public void setData(GetAllOrderListResult.Orders data) {

        // An empty OTime blanks the date; otherwise the single-argument Utils.UTC2Local produces
        // the displayed text.
        if (!StringUtil.isEmptyString(data.getOTime())) {
            tvTaxiTripDate.setText(Utils.UTC2Local(data.getOTime()));
        } else {
            tvTaxiTripDate.setText("");
        }
        tvTaxiTripStart.setText(data.getSrcAdr());
        tvTaxiTripEnd.setText(data.getDestAdr());


        // A phone stored as the four letters null is treated like an empty phone and shown as
        // blank rather than as that word.
        if (!StringUtil.isEmptyString(data.getPPhone()) && !"null".equals(data.getPPhone())) {
            tvUser.setText(data.getPPhone());
        } else {
            tvUser.setText("");
        }

        // Empty expenses blank the cost. Otherwise the text is parsed as a float and formatted by
        // Utils.getFloat after the sign literal; for example, "12.5" becomes 12.5f before
        // formatting.
        if (StringUtil.isEmptyString(data.getExpenses())) {
            tvCost.setText("");
        } else {
            tvCost.setText("\u00a5" + Utils.getFloat(Float.parseFloat(data.getExpenses())));
        }

        // The text colour is kept between binds. A status that no branch below matches shows an
        // empty label.
        strOrderStatus = "";
        orderStatus = data.getStatus();

        // A non-zero approval flag takes this branch, which knows only statuses 1 to 4; for
        // example, isApv 1 with status 6 leaves the label empty. All other orders are decided by
        // business type below.
        if (data.getIsApv() != 0) {
            if (orderStatus == 1) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate0);
                tvOrderStatus.setTextColor(Color.rgb(17, 104, 226)); // 蓝色
            } else if (orderStatus == 2) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate1);
                tvOrderStatus.setTextColor(Color.rgb(55, 55, 55)); // 黑
            } else if (orderStatus == 3) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate2);
                tvOrderStatus.setTextColor(Color.rgb(241, 92, 88)); // 红色
            } else if (orderStatus == 4) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate3);
                tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
            }
        } else {
            // Business types 32 and 15 share one table. Any status below 100, including 0 and
            // negative codes, shows orderstate6 in red, with orderstate10 appended in parentheses
            // when Cflag is non-zero. Statuses above 102 match nothing and leave the label empty.
            if (data.getBisType() == 32 || data.getBisType() == 15) {
                if (orderStatus < 100)
                {
                    if (data.getCflag() == 0) {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                    } else {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate6) + "("
                                + getContext().getResources().getString(R.string.orderstate10) + ")";
                    }
                    tvOrderStatus.setTextColor(Color.rgb(241, 92, 88)); // 红色
                } else if (orderStatus == 100) //待检
                {
                    // At status 100 the uncheck count decides the label. Zero gives orderstate7 in
                    // black with the same Cflag suffix, and any other count gives
                    // custom_route_uncheck in green. For example, Cflag 1 with UCheckNum 0 shows
                    // orderstate7 followed by "(" orderstate10 ")".
                    if (data.getUCheckNum() == 0) {
                        if (data.getCflag() == 0) {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                        } else {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate7) + "("
                                    + getContext().getResources().getString(R.string.orderstate10) + ")";
                        }
                        tvOrderStatus.setTextColor(Color.rgb(55, 55, 55)); // 黑
                    } else {
                        strOrderStatus = getContext().getResources().getString(R.string.custom_route_uncheck);
                        tvOrderStatus.setTextColor(Color.rgb(18, 204, 145)); // 绿色
                    }
                } else if (orderStatus == 102) //订单撤消
                {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                    tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                } else if (orderStatus == 101) //无效订单
                {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                    tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                }
            } else {
                // Business type 4 switches on the status code; codes that are not listed, such as
                // 0, 7 to 99 or anything above 102, leave the label empty.
                if (data.getBisType() == 4) {
                    switch (orderStatus) {
                        case 1://等待分配
                            strOrderStatus = getContext().getResources().getString(R.string.sharecar_wait);
                            tvOrderStatus.setTextColor(Color.rgb(17, 104, 226));
                            break;
                        case 2://等待出发
                            strOrderStatus = getContext().getResources().getString(R.string.sharecar_wait_go);
                            tvOrderStatus.setTextColor(Color.rgb(17, 104, 226));
                            break;
                        case 3://确认上车
                            strOrderStatus = getContext().getResources().getString(R.string.sharecar_confirm);
                            tvOrderStatus.setTextColor(Color.rgb(17, 104, 226));
                            break;
                        case 4://已上车
                            strOrderStatus = getContext().getResources().getString(R.string.sharecar_get_on);
                            tvOrderStatus.setTextColor(Color.rgb(241, 92, 88));
                            break;
                        // Statuses 5 and 6 fall through to one shared label and colour.
                        case 5:
                        case 6:
                            strOrderStatus = getContext().getResources().getString(R.string.sharecar_triping);
                            tvOrderStatus.setTextColor(Color.rgb(17, 104, 226));
                            break;

                        case 100://待检
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                            tvOrderStatus.setTextColor(Color.rgb(55, 55, 55));
                            break;
                        case 101://无效
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                            tvOrderStatus.setTextColor(Color.rgb(153, 153, 153));
                            break;
                        case 102://撤销
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                            tvOrderStatus.setTextColor(Color.rgb(153, 153, 153));
                            break;
                    }

                } else if (data.getBisType() == 10 || data.getBisType() == 12) {
                    // For business types 10 and 12, status 0, status 5 and any other unlisted code
                    // match nothing. Unlike the default table, status 6 here never carries the
                    // Cflag suffix.
                    if (orderStatus == 1) { // 待派车
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate4);
                        tvOrderStatus.setTextColor(Color.rgb(17, 104, 226)); // 蓝色
                    } else if (orderStatus >= 2 && orderStatus <= 4) { // 进行中
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate5);
                        tvOrderStatus.setTextColor(Color.rgb(17, 104, 226)); // 蓝色
                    } else if (orderStatus == 6) { // 已完成
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                        tvOrderStatus.setTextColor(Color.rgb(241, 92, 88)); // 红色
                    } else if (orderStatus == 100) { // 待检
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                        tvOrderStatus.setTextColor(Color.rgb(55, 55, 55)); // 黑
                    } else if (orderStatus == 102) { // 已撤单
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                        tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                    } else if (orderStatus == 101) { // 已作废
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                        tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                    }
                } else {
                    // Status 0 sets the text and shows it in blue. The next branch then covers 1
                    // to 5 and any negative status.
                    if (orderStatus == 0) { // 派单中
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate4);
                        tvOrderStatus.setTextColor(Color.rgb(17, 104, 226)); // 蓝色
                    } else if (orderStatus <= 5) // 进行中
                    {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate5);
                        tvOrderStatus.setTextColor(Color.rgb(17, 104, 226)); // 蓝色
                    } else if (orderStatus == 6) { // 已完成
                        // In this default table the Cflag suffix is added only for status 6 and
                        // status 100; statuses 101 and 102 ignore Cflag.
                        if (data.getCflag() == 0) {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                        } else {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate6) + "("
                                    + getContext().getResources().getString(R.string.orderstate10) + ")";
                        }
                        tvOrderStatus.setTextColor(Color.rgb(241, 92, 88)); // 红色
                    } else if (orderStatus == 100) // 待检
                    {
                        if (data.getCflag() == 0) {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                        } else {
                            strOrderStatus = getContext().getResources().getString(R.string.orderstate7) + "("
                                    + getContext().getResources().getString(R.string.orderstate10) + ")";
                        }
                        tvOrderStatus.setTextColor(Color.rgb(55, 55, 55)); // 黑
                    } else if (orderStatus == 102) // 已撤单
                    {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                        tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                    } else if (orderStatus == 101) // 已作废
                    {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                        tvOrderStatus.setTextColor(Color.rgb(153, 153, 153)); // 灰色
                    }
                }
            }
        }

        // The label is written even when it is empty, so a recycled card never keeps the previous
        // order's text.
        tvOrderStatus.setText(strOrderStatus);
        // The business-type name and icon come from Bistype for every order, approved or not. The
        // order-type name comes from OrderType by OType and is replaced below for business type 4.
        strBisType = Bistype.getBisTypeName(getContext(), data.getBisType());
        ivOrderType.setBackgroundResource(Bistype.getBisTypImage(data.getBisType()));
        strOrderType = OrderType.getOrderTypeName(getContext(), data.getOType());

        // Approved orders show only the business-type name for types 10, 12 and 18, and show
        // "name-ordertype" for every other type.
        if (data.getIsApv() != 0) {
            if (data.getBisType() == 12 || data.getBisType() == 10 || data.getBisType() == 18) {
                tvOrderType.setText(strBisType);
            } else {
                tvOrderType.setText(strBisType + "-" + strOrderType);
            }
        } else {

            // For business type 4 the OType-based name computed above is discarded. An empty Tid
            // gives sharingcar_passenger and any other Tid gives sharingcar_driver; for example,
            // Tid "" yields strBisType, "-", then the passenger string.
            if (data.getBisType() == 4) {
                // 拼车
                if (StringUtil.isEmptyString(data.getTid())) {
                    strOrderType = getContext().getString(R.string.sharingcar_passenger);
                } else {
                    strOrderType = getContext().getString(R.string.sharingcar_driver);
                }
                tvOrderType.setText(strBisType + "-" + strOrderType);
            } else if (data.getBisType() == 18) {
                // Type 18 shows only its business-type name whether approved or not, while types
                // 10 and 12 do so only when approved.
                tvOrderType.setText(strBisType);
            } else {
                tvOrderType.setText(strBisType + "-" + strOrderType);
            }
        }
        // CardView.setRadius takes pixels, so the corner radius is 20 px on every screen density;
        // it is reapplied on each bind.
        mCard_view.setRadius(20);
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has been removed or
     * its position is waiting for a layout pass, so the listener can receive -1.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
