/*
 * Books one seat on a bus route for a chosen day, between two stations of that route. onCreate
 * reads the route, the per-day ticket list and the station list from the Intent extras. It sets
 * boarding to the first station and alighting to the last, then sets up the calendar. The calendar
 * only lets the user pick days for which ticketOf finds a ticket on sale, and picking one stores
 * it in mSelected. sureOrder checks that a day is picked, that alighting comes after boarding in
 * route order and that a login exists, then sends GenerateBusOrder. On success OnHttpResponse
 * returns RESULT_OK with the new order id and closes.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GenerateBusOrder;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.GenerateBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 班车购票：日历上只有在售（CanSell 且有余票、不早于今天）的日期可选；选上下车站、日期后下单
 * （GenerateBusOrder，一张）。由 BusStationFragment 带着 "RouteResult"、"ticket"（当月每日余票）、
 * "getBusRouteStationResult"、"userprivilige" 打开。
 */
public class OfficalCarOrderActivity extends PassengerBackableActivity {

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    @BindView(R.id.btnSureOrder)
    Button mBtnSureOrder;
    @BindView(R.id.tvRName)
    TextView mTvRName;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;

    /**
     * Route from the "RouteResult" extra; it supplies the name, price, route id, direction and the
     * shift id used in the order.
     */
    private GetBusRouteResult.Routes mRoutes;
    /**
     * One entry per day with a date string, sale flag and remaining seats; it stays empty if the
     * "ticket" extra is missing, and then every calendar day is disabled.
     */
    private List<SellTicket> mTickets = new ArrayList<>();
    /**
     * Station names in route order; sureOrder compares their indexes, so this order decides which
     * boarding and alighting pairs are allowed.
     */
    private final List<String> mStations = new ArrayList<>();
    private String mUpStation = "";
    private String mDownStation = "";
    /**
     * Ticket of the day currently selected in the calendar, or null when no day is picked or the
     * day was deselected; sureOrder refuses to order while it is null.
     */
    private SellTicket mSelected;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officalcarorder);
        ButterKnife.bind(this);
        setTitle(getString(R.string.regularbus_buy_ticket));
        Bundle extras = getIntent().getExtras();
        mRoutes = (GetBusRouteResult.Routes) extras.getSerializable("RouteResult");
        if (extras.getSerializable("ticket") != null) {
            mTickets = (List<SellTicket>) extras.getSerializable("ticket");
        }
        GetBusRouteStationResult stations = (GetBusRouteStationResult) extras.getSerializable("getBusRouteStationResult");
        if (stations != null && stations.getStations() != null) {
            for (GetBusRouteStationResult.Stations station : stations.getStations()) {
                mStations.add(station.getStaName());
            }
        }
        // With no stations, both selections stay as empty strings.
        if (!mStations.isEmpty()) {
            mUpStation = mStations.get(0);
            mDownStation = mStations.get(mStations.size() - 1);
        }
        mTvRName.setText(mRoutes.getName());
        mTvStart.setText(mUpStation);
        mTvEnd.setText(mDownStation);
        // Locale.US forces a dot as decimal separator, e.g. a price of 12.5 shows as "￥12.50".
        mTvPrice.setText(String.format(Locale.US, "￥%.2f", mRoutes.getPrice()));
        initCalendar();
    }

    /**
     * 可选的日期：今天起、在售列表的最后一天止，只有在售且有余票的日子可点
     */
    private void initCalendar() {
        CalendarDay today = CalendarDay.today();
        // The upper bound starts at today and only moves later; if no ticket is on sale, the
        // calendar range is just today.
        CalendarDay last = today;
        for (SellTicket ticket : mTickets) {
            CalendarDay day = dayOf(ticket.getData());
            // Only on-sale days widen the range, e.g. on-sale tickets for today+3 and today+10 set
            // the maximum to today+10.
            if (day != null && isOnSale(ticket, today) && day.isAfter(last)) {
                last = day;
            }
        }
        // Only the outer range is set here; days inside the range without a ticket are disabled by
        // the decorator below.
        widget.state().edit().setMinimumDate(today).setMaximumDate(last).commit();
        widget.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Any day for which ticketOf finds no on-sale ticket is drawn disabled, including
                // gaps between on-sale days.
                return ticketOf(day) == null;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
            }
        });
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView calendarView, @NonNull CalendarDay date, boolean selected) {
                // Deselecting a day clears mSelected and the label; otherwise the label shows the
                // ticket's date string and remaining seats.
                mSelected = selected ? ticketOf(date) : null;
                mTvDate.setText(mSelected == null ? "" : String.format(getString(R.string.regularbus_date_left),
                        mSelected.getData(), mSelected.getRemainNum()));
            }
        });
    }

    /**
     * "yyyy-MM-dd" 的日子，格式不对时为 null
     */
    static CalendarDay dayOf(String date) {
        // Only the exact zero-padded form is accepted; for example a one-digit month fails the
        // pattern and the ticket never counts as on sale.
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        // The month is reduced by 1 because CalendarDay.from in this library takes a zero-based
        // month, while the text uses 1 to 12.
        return CalendarDay.from(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                Integer.parseInt(date.substring(8, 10)));
    }

    /**
     * 在售：可售、有余票、不早于今天
     */
    static boolean isOnSale(SellTicket ticket, CalendarDay today) {
        CalendarDay day = dayOf(ticket.getData());
        // CanSell must equal 1, at least one seat must remain, and today itself still counts as on
        // sale.
        return ticket.getCanSell() == 1 && ticket.getRemainNum() > 0 && day != null && !day.isBefore(today);
    }

    /**
     * 那天在售的余票，不在售时为 null
     */
    SellTicket ticketOf(CalendarDay day) {
        for (SellTicket ticket : mTickets) {
            // The first ticket whose date matches and is on sale wins; today is read again on each
            // call.
            if (day.equals(dayOf(ticket.getData())) && isOnSale(ticket, CalendarDay.today())) {
                return ticket;
            }
        }
        return null;
    }

    private void chooseStation(final boolean up) {
        // which is the index of the tapped name in mStations, so the chosen station is read back
        // from the same list.
        DialogLoader.getInstance().showBottomSheetList(this, mStations, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(BottomSheet dialog, View itemView, int which, String tag) {
                dialog.dismiss();
                if (up) {
                    mUpStation = mStations.get(which);
                    mTvStart.setText(mUpStation);
                } else {
                    mDownStation = mStations.get(which);
                    mTvEnd.setText(mDownStation);
                }
            }
        });
    }

    public void onClick(View view) {
        // Dispatches on view id: the two station rows open the station picker and the confirm
        // button places the order.
        switch (view.getId()) {
            case R.id.llStart:
                chooseStation(true);
                break;
            case R.id.llEnd:
                chooseStation(false);
                break;
            case R.id.btnSureOrder:
                sureOrder();
                break;
        }
    }

    private void sureOrder() {
        if (mSelected == null) {
            UiUtils.show(this, getString(R.string.regularbus_choose_date));
            return;
        }
        // indexOf gives route positions, so the same station or alighting before boarding is
        // rejected; e.g. boarding index 2 and alighting index 1 fails. Two empty names without
        // stations both give -1 and are rejected too.
        if (mStations.indexOf(mDownStation) <= mStations.indexOf(mUpStation)) {
            UiUtils.show(this, getString(R.string.regularbus_station_err));
            return;
        }
        // Without a login the login screen opens and this page stays, keeping the chosen day and
        // stations.
        if (mLoginInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        GenerateBusOrder order = new GenerateBusOrder();
        order.setPhone(mLoginInfo.getPhone());
        order.setToken(mLoginInfo.getToken());
        order.setSig("");
        order.setTime(Utils.getUTCTimeStr());
        order.setSpeed("");
        order.setDirection(1);
        order.setAddress("");
        order.setRid(mRoutes.getRId());
        order.setUpDown(mRoutes.getUpDown());
        if (mRoutes.getShifts() != null && !mRoutes.getShifts().isEmpty()) {
            // Only the first shift's id is sent; a route with no shifts leaves the shift id unset.
            order.setSid(mRoutes.getShifts().get(0).getSId());
        }
        order.setDate(mSelected.getData());
        order.setUpStation(mUpStation);
        order.setDownStation(mDownStation);
        // Each order is for exactly one seat.
        order.setCount(1);
        showProgressDialog(getString(R.string.loading));
        mHttpRequestTask.requestGenerateBusOrder(order);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        super.OnHttpResponse(code, response);
        // A network error also closes the progress dialog opened in sureOrder.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            UiUtils.show(this, getString(R.string.connect_server_failed));
            return;
        }
        // Responses to other requests get only the base class handling.
        if (code != RequestCode.BUS_REQUEST_GENERATEBUSORDER) {
            return;
        }
        dismissProgressDialog();
        LoggerUtil.LogI("GenerateBusOrder: " + response);
        GenerateBusOrderResult result = JsonUtil.fromJson(response, GenerateBusOrderResult.class);
        if (result == null) {
            UiUtils.show(this, getString(R.string.connect_server_failed));
        } else if (result.getErrNo() == 0) {
            UiUtils.show(this, String.format(getString(R.string.regularbus_order_ok), result.getOId()));
            // The caller receives RESULT_OK and the new order id under "oid".
            setResult(RESULT_OK, new Intent().putExtra("oid", result.getOId()));
            finish();
        } else if (result.getErrNo() == 241) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            UiUtils.show(this, result.getMsg());
        }
    }
}
