/*
 * Loads one custom route order by id and renders it: header text, a passenger list, one row per
 * ticket, the state and seat of one chosen ticket, and, when some ticket is still unchecked, its
 * code, QR image and the refund button. onCreate only reads the extras and binds views. onResume
 * registers the listener and sends the query, OnHttpResponse keeps the result in mOrder and calls
 * showOrder, and the refund button hands mOrder on. getLayoutId and showTicketCode are hooks that
 * let subclasses swap the layout and the code drawing.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.util.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义路线订单详情（车票）：订单号、班次、上下车站、车牌、乘车人、各张车票及其状态，未检车票的
 * 票码与二维码，可退票。启动参数：oId、bistype、Bundle 中的 loginfo。每次回到界面都重新查询订单，
 * 退票后显示新的车票状态。
 */
public class CustomRouteOrderDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Nothing in this class assigns these view fields; ButterKnife.bind in onCreate fills them.
     */
    TextView mTvTripOId;
    TextView mTvShName;
    LinearLayout mLlTicketCode;
    TextView mTvTicketCode;
    TextView mTvDesc;
    TextView mTvStartEnd;
    TextView mTvCarNo;
    NoScrollListview mLvPassenger;
    LinearLayout mLlPassenger;
    NoScrollListview mLvTickets;
    LinearLayout mLlTickets;
    LinearLayout mLlQrImage;
    Button mBtRefund;
    ImageView mIvQrImage;
    TextView mTvSeatNo;
    LinearLayout mLlTicketState;
    TextView mTvTicketState;
    TextView mTvPsgDesc;

    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private String mOId;
    /**
     * Last successful query result. It is null until the first one arrives, and until then refund
     * clicks do nothing.
     */
    private GetCustomRouteOrderInfoResult mOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden, so a subclass layout may be used here, and it must
        // contain every view id bound next.
        setContentView(getLayoutId());
        // Binding has to follow setContentView so that the views exist.
        ButterKnife.bind(this);
        setTitle(getString(R.string.tripdetail_title));
        // May be null, in which case the query goes out without phone and token.
        mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("loginfo");
        mOId = getIntent().getStringExtra("oId");
        mHttpRequestTask = new HttpRequestTask();
    }

    /** 界面布局 */
    protected int getLayoutId() {
        return R.layout.activity_custom_route_order_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener and the query run on every resume, so coming back from the refund screen
        // reloads the ticket states.
        mHttpRequestTask.setOnHttpResponseListener(this);
        showProgressDialog(getString(R.string.loading));
        GetCustomRouteOrderInfo request = new GetCustomRouteOrderInfo();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setOid(mOId);
        request.setTime(Utils.getUTCTimeStr());
        request.setSpeed("");
        request.setDirection(1);
        request.setAddress("");
        mHttpRequestTask.requestGetCustomRouteOrderInfo(request);
    }

    public void onClick(View view) {
        // Ignored until an order has loaded.
        if (view.getId() == R.id.btRefund && mOrder != null) {
            Intent intent = new Intent(this, CustomRouteRefundActivity.class);
            Bundle bundle = new Bundle();
            // The whole query result travels as the serializable extra ticket, which
            // CustomRouteRefundActivity reads.
            bundle.putSerializable("ticket", mOrder);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        // Any response closes the progress dialog shown in onResume.
        dismissProgressDialog();
        if (code == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        if (code == RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERINFO) {
            GetCustomRouteOrderInfoResult result = JsonUtil.fromJson(response, GetCustomRouteOrderInfoResult.class);
            // A null parse, a non-zero errNo or a missing orderInfo keeps the previous mOrder and
            // screen content.
            if (result == null || result.getErrNo() != 0 || result.getOrderInfo() == null) {
                UiUtils.show(this, getString(R.string.getdata_err));
                return;
            }
            mOrder = result;
            showOrder(result.getOrderInfo());
        }
    }

    private void showOrder(GetCustomRouteOrderInfoResult.OrderInfo info) {
        mTvTripOId.setText(info.getOId());
        mTvShName.setText(getString(R.string.custom_route_fache, text(info.getFTime())));
        mTvStartEnd.setText(info.getBStaName() + " - " + info.getEStaName());
        mTvCarNo.setText(text(info.getCarNo()));
        mTvDesc.setText(getString(R.string.routes_order_amount, text(info.getAmount())));

        List<String> psgers = new ArrayList<>();
        if (info.getPsgers() != null) {
            for (GetCustomRouteOrderInfoResult.OrderInfo.Psgers psg : info.getPsgers()) {
                // Each row is the passenger name plus the ticket type name that
                // Utils.getTicketName gives for pType.
                psgers.add(psg.getName() + "  " + Utils.getTicketName(this, psg.getPType()));
            }
        }
        // The passenger section is hidden when empty, though the count text is still set, to zero.
        mLlPassenger.setVisibility(psgers.isEmpty() ? View.GONE : View.VISIBLE);
        mTvPsgDesc.setText(getString(R.string.routes_passenger_count, psgers.size()));
        mLvPassenger.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, psgers));

        List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> tickets = info.getTickets();
        List<String> rows = new ArrayList<>();
        GetCustomRouteOrderInfoResult.OrderInfo.Tickets valid = null;
        if (tickets != null) {
            for (GetCustomRouteOrderInfoResult.OrderInfo.Tickets ticket : tickets) {
                rows.add(text(ticket.getDate()) + " " + text(ticket.getFTime()) + "  " + text(ticket.getSeatNo())
                        + "  " + text(ticket.getTicPrice()) + "  " + stateName(ticket.getTkState()));
                // valid is the first ticket with a state below 3 and a non-empty code. Example:
                // states 3, then 1 with code A1, then 0 with code B2 pick the A1 ticket.
                if (valid == null && ticket.getTkState() < 3 && ticket.getTkCode() != null && ticket.getTkCode().length() > 0) {
                    valid = ticket;
                }
            }
        }
        // The ticket section is hidden when there are no ticket rows.
        mLlTickets.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        mLvTickets.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));

        // Without such a ticket, the state and seat fall back to the first ticket, so an order
        // whose tickets were all refunded still shows a state. With no tickets at all, the state
        // row is hidden.
        GetCustomRouteOrderInfoResult.OrderInfo.Tickets first = valid != null ? valid
                : (tickets != null && !tickets.isEmpty() ? tickets.get(0) : null);
        mLlTicketState.setVisibility(first == null ? View.GONE : View.VISIBLE);
        mTvTicketState.setText(first == null ? "" : stateName(first.getTkState()));
        mTvSeatNo.setText(first == null ? getString(R.string.none) : text(first.getSeatNo()));

        // 只有未检的车票显示票码和二维码，也只有这时可退票
        if (valid == null) {
            mLlTicketCode.setVisibility(View.GONE);
            mLlQrImage.setVisibility(View.GONE);
            mBtRefund.setVisibility(View.GONE);
        } else {
            mLlTicketCode.setVisibility(View.VISIBLE);
            mTvTicketCode.setText(valid.getTkCode());
            mLlQrImage.setVisibility(View.VISIBLE);
            showTicketCode(valid.getTkCode());
            mBtRefund.setVisibility(View.VISIBLE);
        }
    }

    /** 画出车票的二维码 */
    protected void showTicketCode(String code) {
        // The QR image is 150 dp square, converted to pixels, with no logo passed to CodeUtils.
        mIvQrImage.setImageBitmap(CodeUtils.createImage(code, DensityUtils.dp2px(150f), DensityUtils.dp2px(150f), null));
    }

    private String text(String value) {
        // Null and empty strings both show the none text.
        return value == null || value.length() == 0 ? getString(R.string.none) : value;
    }

    /** 车票状态：小于 3 待检票，3 已检票，4 已退票，5 已作废 */
    private String stateName(int tkState) {
        if (tkState < 3) {
            return getString(R.string.custom_route_uncheck);
        } else if (tkState == 3) {
            return getString(R.string.custom_route_have_check);
        } else if (tkState == 4) {
            return getString(R.string.custom_route_refunded);
        }
        // Every state above 4, not only 5, ends here.
        return getString(R.string.custom_route_voided);
    }
}
