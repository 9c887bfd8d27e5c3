/*
 * Fills a fee-detail screen from sticky EventBus events, not from intent data. GetOrderResultState
 * supplies trip time, mileage, fees and payment type. The "bistype" intent extra decides where the
 * business-type label and the end-of-trip payment block come from: a sticky GetLeaseOrderInfo for
 * bistype 10, or a sticky GetOrderInfoResult for any other value. onCreate binds views and reads
 * the extra before init, since every branch in init tests mBistype. All of init sits in one try
 * block, so an exception at any step stops filling there and leaves later views as the layout
 * defined them.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ChargeDetisAdapter;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.OrderType;
import com.cymelio.passenger.utils.StringUtils;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 费用详情
 */
public class ChangeDetisActivity extends BackableBaseActivity {
    @BindView(R.id.tvPayFee)
    TextView mTvPayFee;
    @BindView(R.id.lvChargeDetis)
    ListView mLvChargeDetis;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvMileage)
    TextView mTvMileage;
    @BindView(R.id.tvBisType)
    TextView mTvBisType;
    @BindView(R.id.tvBenExp)
    TextView mTvBenExp;
    @BindView(R.id.tvCoupons)
    TextView mTvCoupons;
    @BindView(R.id.tvFee)
    TextView mTvFee;
    @BindView(R.id.tvPayWay)
    TextView mTvPayWay;
    @BindView(R.id.llPay)
    LinearLayout mLlPay;
    @BindView(R.id.rlBenExp)
    RelativeLayout mRlBenExp;
    @BindView(R.id.rlCoupons)
    RelativeLayout mRlCoupons;
    @BindView(R.id.rlTime)
    LinearLayout mRlTime;
    @BindView(R.id.rlMile)
    LinearLayout mRlMile;
    @BindView(R.id.rlChangeDetis)
    RelativeLayout mRlChangeDetis;
    @BindView(R.id.rlExpressRoute)
    LinearLayout mRlExpressRoute;
    @BindView(R.id.tvExpressRoute)
    TextView mTvExpressRoute;
    @BindView(R.id.rlExpressTime)
    LinearLayout mRlExpressTime;
    @BindView(R.id.tvExpressTime)
    TextView mTvExpressTime;
    @BindView(R.id.rlExpressNum)
    LinearLayout mRlExpressNum;
    @BindView(R.id.tvExpressNum)
    TextView mTvExpressNum;
    @BindView(R.id.rlDeposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.tvDeposit)
    TextView tvDeposit;
    @BindView(R.id.tvOid)
    TextView tvOid;
    private ChargeDetisAdapter mChargeDetisAdapter;
    /**
     * Business type from the "bistype" intent extra; 31, 21 and 10 each select their own branches
     * in init, and any other value, including the default 0, takes the generic path.
     */
    private int mBistype;
    private GetOrderResultState mGetOrderResultState;
    /**
     * Set only when mBistype is not 10, so the deposit step at the end of init does nothing for
     * bistype 10 orders.
     */
    private GetOrderInfoResult getOrderInfoResult;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changedetis);
        // Binding must follow setContentView, because the binding looks its views up in the
        // window's decor view.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.order_more_detail));

        if (getIntent() != null) {
            // A missing extra yields 0, which matches none of 31, 21 or 10.
            mBistype = getIntent().getIntExtra("bistype", 0);
        }

        init();
    }

    private void init() {
        try {
            // getStickyEvent returns the last posted event of this type without consuming it; when
            // none was posted the result is null and only the time and mileage rows get hidden.
            mGetOrderResultState = EventBus.getDefault().getStickyEvent(GetOrderResultState.class);

            if (mGetOrderResultState != null) {
                //专线
                if (mBistype == 31) {
                    // For bistype 31 the time and mileage rows are hidden, and each express row
                    // (route, date, passenger count) is made visible only when its value is
                    // non-empty or non-zero.
                    UiUtils.setGone(mRlMile, mRlTime);
                    if (!StringUtil.isEmptyString(mGetOrderResultState.getRName())) {
                        UiUtils.setVisible(mRlExpressRoute);
                        mTvExpressRoute.setText(mGetOrderResultState.getRName());
                    }
                    if (!StringUtil.isEmptyString(mGetOrderResultState.getUseCarDate())) {
                        UiUtils.setVisible(mRlExpressTime);
                        mTvExpressTime.setText(mGetOrderResultState.getUseCarDate());
                    }
                    if (mGetOrderResultState.getUCNum() != 0) {
                        UiUtils.setVisible(mRlExpressNum);
                        // The count is concatenated with the person string resource, so 3 becomes
                        // "3" followed by that text.
                        mTvExpressNum.setText(mGetOrderResultState.getUCNum() + getResources().getString(R.string.preson));
                    }
                } else {
                    // Bistype 21 shows only the passenger-count row from the express group; the
                    // time and mileage handling below still runs.
                    if (mBistype == 21) {//拼车人数
                        if (mGetOrderResultState.getUCNum() != 0) {
                            UiUtils.setVisible(mRlExpressNum);
                            mTvExpressNum.setText(mGetOrderResultState.getUCNum() + getResources().getString(R.string.preson));
                        }
                    }

                    if (!StringUtil.isEmptyString(mGetOrderResultState.getStriveTime())) {
                        // A value of exactly "0" is shown as-is with the seconds suffix, and only
                        // the text is set here, not the row's visibility.
                        if (mGetOrderResultState.getStriveTime().equals("0")) {
                            mTvTime.setText(mGetOrderResultState.getStriveTime() + getString(R.string.pickerview_seconds));
                        } else {
                            UiUtils.setVisible(mRlTime);
                            // Parsed through BigDecimal and then truncated to a long: "125.7"
                            // gives 125.7 and then 125 before Utils.formatDateTime1. A non-numeric
                            // string throws here and ends init through the catch.
                            BigDecimal b = new BigDecimal(mGetOrderResultState.getStriveTime());
                            double f1 = b.doubleValue();
                            mTvTime.setText(Utils.formatDateTime1(new Double(f1).longValue()));
                        }
                    } else {
                        UiUtils.setGone(mRlTime);
                    }
                    // Mileage is divided by 1000 before formatting with the km suffix, so 2500
                    // gives 2.5.
                    mTvMileage.setText(Utils.getFloat(mGetOrderResultState.getMileage() / 1000f) + getResources().getString(R.string.km));
                }

                // The total row is shown only when the total string is non-empty; its text is the
                // currency string followed by that value.
                if (!StringUtil.isEmptyString(mGetOrderResultState.getStriveTotal())) {
                    mTvPayFee.setText(getResources().getString(R.string.yuan) + mGetOrderResultState.getStriveTotal());
                    UiUtils.setVisible(mRlChangeDetis);
                } else {
                    UiUtils.setGone(mRlChangeDetis);
                }

                if (mGetOrderResultState.getChargeDetis() != null) {
                    mChargeDetisAdapter = new ChargeDetisAdapter(this, mGetOrderResultState.getChargeDetis());
                    mLvChargeDetis.setAdapter(mChargeDetisAdapter);
                    // Must run after setAdapter, because the helper reads the adapter back from
                    // the list and returns early when there is none.
                    setListViewHeightBasedOnChildren(mLvChargeDetis);
                }
                mTvPayWay.setText(Utils.getPayWay(mGetOrderResultState.getPayType(), this));

                // An empty order id is replaced by an empty string instead of being passed
                // through.
                tvOid.setText(StringUtils.isEmpty(mGetOrderResultState.getOId()) ? "" : mGetOrderResultState.getOId());

            } else {
                UiUtils.setGone(mRlTime, mRlMile);
            }

            // Bistype 10 reads GetLeaseOrderInfo, which holds a single order object; all other
            // types read GetOrderInfoResult and use the first element of its order list.
            if (mBistype == 10) {
                mGetLeaseOrderInfo = EventBus.getDefault().getStickyEvent(GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo != null && mGetLeaseOrderInfo.getOrderInfo() != null) {

                    mTvBisType.setText(Bistype.getBisTypeName(this, mGetLeaseOrderInfo.getOrderInfo().getBisType()));
                    //已结束订单
                    if (mGetLeaseOrderInfo.getOrderInfo().getStatus() == 100 && mGetOrderResultState != null) {
                        UiUtils.setVisible(mLlPay);
                        // Benefit text is rejected both when empty and when it is the literal
                        // string "null".
                        if (!StringUtil.isEmptyString(mGetOrderResultState.getBenText()) && !mGetOrderResultState.getBenText().equals("null")) {
                            UiUtils.setVisible(mRlBenExp);
                            mTvBenExp.setText(mGetOrderResultState.getBenText());
                        } else {
                            UiUtils.setGone(mRlBenExp);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getCuponExp()) && !mGetOrderResultState.getCuponExp().equals("null")) {
                            UiUtils.setVisible(mRlCoupons);
                            // The coupon amount is shown as a deduction: "-", then the currency
                            // string, then the value.
                            mTvCoupons.setText("-" + getResources().getString(R.string.yuan) + mGetOrderResultState.getCuponExp());
                        } else {
                            UiUtils.setGone(mRlCoupons);
                        }

                        // When the pay amount is empty or "null", mTvFee keeps whatever text it
                        // already had.
                        if (!StringUtil.isEmptyString(mGetOrderResultState.getPayExp()) && !mGetOrderResultState.getPayExp().equals("null")) {
                            mTvFee.setText(getResources().getString(R.string.yuan) + mGetOrderResultState.getPayExp());
                        }
                    } else {
                        UiUtils.setGone(mLlPay);
                    }
                }
            } else {
                getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
                // get(0) assumes a non-empty order list; an empty list throws here and the catch
                // absorbs it.
                if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo().get(0) != null) {
                    // Types 10 and 12 show only the business-type name; other types append the
                    // order-type name in parentheses, as in "Name(OrderType)".
                    if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 10  || getOrderInfoResult.getOrderInfo().get(0).getBisType() == 12) {
                        mTvBisType.setText(Bistype.getBisTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getBisType()));
                    }else {
                        mTvBisType.setText(Bistype.getBisTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getBisType()) + "(" + OrderType.getOrderTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getOType()) + ")");
                    }

                    //已结束订单
                    if (getOrderInfoResult.getOrderInfo().get(0).getStatus() == 100 && mGetOrderResultState != null) {
                        UiUtils.setVisible(mLlPay);
                        if (!StringUtil.isEmptyString(mGetOrderResultState.getBenText()) && !mGetOrderResultState.getBenText().equals("null")) {
                            UiUtils.setVisible(mRlBenExp);
                            mTvBenExp.setText(mGetOrderResultState.getBenText());
                        } else {
                            UiUtils.setGone(mRlBenExp);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getCuponExp()) && !mGetOrderResultState.getCuponExp().equals("null")) {
                            UiUtils.setVisible(mRlCoupons);
                            mTvCoupons.setText("-" + getResources().getString(R.string.yuan) + mGetOrderResultState.getCuponExp());
                        } else {
                            UiUtils.setGone(mRlCoupons);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getPayExp()) && !mGetOrderResultState.getPayExp().equals("null")) {
                            mTvFee.setText(getResources().getString(R.string.yuan) + mGetOrderResultState.getPayExp());
                        }
                    } else {
                        UiUtils.setGone(mLlPay);
                    }

                }
            }

            // The deposit row is shown only when an amount above 0 is due and PayDeposit is 0; its
            // text is the currency string plus the amount.
            if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null) {
                if (getOrderInfoResult.getOrderInfo().get(0).getDepositAmount() > 0 && getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 0) {
                    UiUtils.setVisible(rlDeposit);
                    tvDeposit.setText(getResources().getString(R.string.yuan) + getOrderInfoResult.getOrderInfo().get(0).getDepositAmount());
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 动态设置listview的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums each row's measured height and adds one divider between rows, so the list is tall
        // enough to show every row without scrolling: three 40px rows with a 2px divider give 120
        // + 2 × 2 = 124. An empty adapter gives 0, because Math.max keeps the divider count from
        // going to -1.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position, used here only for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports its
            // natural height without a width constraint.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
