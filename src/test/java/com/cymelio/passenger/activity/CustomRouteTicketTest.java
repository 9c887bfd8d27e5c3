/*
 * Robolectric tests for custom-route tickets. setUp logs in, and detail() builds the intent the
 * journey screens use: order id, bistype 32 and the LoginInfo. One test checks that the detail
 * screen's QR code and barcode both decode to the ticket code, then refunds the ticket and expects
 * the screen to show it as refunded after a resume. The others check the itinerary's voucher
 * number and masked ID, and that a checked ticket cannot be refunded.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Custom-route tickets: detail, QR code and barcode, refund, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CustomRouteTicketTest {
    private BackendServer server;
    /**
     * Passed into every detail intent as "loginfo", so it must stay Serializable.
     */
    private LoginInfo login;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RoutesTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent the journey lists and PayActivity build for a custom-route order. */
    private Intent detail(Class<?> screen, String oId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("oId", oId);
        intent.putExtra("bistype", 32);
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginfo", login);
        intent.putExtras(bundle);
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketShowsCodesOfItsNumberAndIsRefunded() throws Exception {
        ActivityController<CommCustomRouteOrderDetailActivity> controller =
                StandIn.launch(detail(CommCustomRouteOrderDetailActivity.class, "CR202100001"));
        CommCustomRouteOrderDetailActivity activity = controller.get();
        StandIn.waitFor(() -> text(activity, R.id.tvTripOId).equals("CR202100001"));
        assertEquals("厦门站 - 厦门国际会展中心", text(activity, R.id.tvStartEnd));
        assertEquals("2021000123", text(activity, R.id.tvTicketCode));
        assertEquals("2021000123", RoutesTestSupport.decode(activity.findViewById(R.id.ivQrImage)));
        assertEquals("2021000123", RoutesTestSupport.decode(activity.findViewById(R.id.ivBarCode)));

        activity.findViewById(R.id.btRefund).performClick();
        // The refund button only starts CustomRouteRefundActivity; the test launches that intent
        // itself, since nothing else runs it.
        Intent refundIntent = StandIn.nextStarted();
        assertEquals(CustomRouteRefundActivity.class.getName(), refundIntent.getComponent().getClassName());
        CustomRouteRefundActivity refund = StandIn.<CustomRouteRefundActivity>launch(refundIntent).get();
        // The confirm button becomes enabled once the refund quote has loaded, so the amounts are
        // read after that.
        StandIn.waitFor(() -> refund.findViewById(R.id.btRefundConfirm).isEnabled());
        // Charge and refund add up to the 8.00 paid: 0.80 + 7.20.
        assertEquals("0.80", text(refund, R.id.tvRefundCharge));
        assertEquals("7.20", text(refund, R.id.tvRefundAmount));
        refund.findViewById(R.id.btRefundConfirm).performClick();
        StandIn.waitFor(refund::isFinishing);

        // A pause and resume makes the detail screen reload the order, which now shows the
        // refunded state with the codes and refund button hidden.
        controller.pause().resume();
        StandIn.waitFor(() -> text(activity, R.id.tvTicketState).equals(activity.getString(R.string.custom_route_refunded)));
        assertEquals(View.GONE, activity.findViewById(R.id.llQrImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btRefund).getVisibility());
    }

    /** Voucher number: 460105, zeros, then the ticket code, 22 digits; both codes carry the ticket code. */
    @Test
    public void itineraryBuildsTheVoucherNumberAndMasksTheIdNumber() throws Exception {
        ItineraryDetailsActivity activity = StandIn.<ItineraryDetailsActivity>launch(
                detail(ItineraryDetailsActivity.class, "CR202100002")).get();
        StandIn.waitFor(() -> text(activity, R.id.tv_ticket_number).length() > 0);
        // 460105 (6 digits) + six zeros + 2021000124 (10 digits) = 22 digits.
        assertEquals("4601050000002021000124", text(activity, R.id.tv_ticket_number));
        assertEquals("2021000124", RoutesTestSupport.decode(activity.findViewById(R.id.iv_ticket_qr_code)));
        assertEquals("2021000124", RoutesTestSupport.decode(activity.findViewById(R.id.iv_ticket_bar_code)));
        // The ID keeps its first and last four characters with ten asterisks between: 3502 +
        // ********** + 1234, 18 characters.
        assertEquals("张三(3502**********1234)", text(activity, R.id.tv_ticket_user_name));
        assertEquals("15.00", text(activity, R.id.tv_ticket_ticket_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ticket_bottom).getVisibility());
    }

    /** A checked ticket (by the driver, or in the seed) keeps its voucher but can no longer be refunded. */
    @Test
    public void checkedTicketCannotBeRefunded() throws Exception {
        // The server's /_run/checkTicket endpoint marks ticket 2021000124 as checked and answers
        // "checked"; the body is empty.
        assertEquals("checked", HttpRequestTask.post(server.baseUrl() + "/_run/checkTicket?code=2021000124", ""));
        ItineraryDetailsActivity activity = StandIn.<ItineraryDetailsActivity>launch(
                detail(ItineraryDetailsActivity.class, "CR202100002")).get();
        StandIn.waitFor(() -> text(activity, R.id.tv_ticket_info_ticket_status).equals(activity.getString(R.string.custom_route_have_check)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ticket_voucher).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ticket_bottom).getVisibility());

        // CR202100003 is the seed's checked ticket, shown on the older detail screen.
        CustomRouteOrderDetailActivity old = StandIn.<CustomRouteOrderDetailActivity>launch(
                detail(CustomRouteOrderDetailActivity.class, "CR202100003")).get();
        StandIn.waitFor(() -> text(old, R.id.tvTripOId).equals("CR202100003"));
        assertEquals(old.getString(R.string.custom_route_have_check), text(old, R.id.tvTicketState));
        // isShown is false if the button or any parent is hidden, so this holds however the screen
        // hides it.
        assertFalse(old.findViewById(R.id.btRefund).isShown());
        assertTrue(text(old, R.id.tvPsgDesc).contains("1"));
    }
}
