/*
 * Walks the invoice screens as a logged-in user against a per-test backend. Each screen is reached
 * from the intent the previous one started, taken with next, so a test follows the real chain:
 * amount or trips, then info, then confirm. Later checks read the "passenger" preferences and call
 * the backend directly to see the side effects. Lists load asynchronously, so counts and texts are
 * awaited with MessagesStandIn.until. Sticky EventBus events are cleared after each test so none
 * carry into the next.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.MessagesStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Invoices: by amount or by trips, titles, confirm, history, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        MessagesStandIn.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
        // Sticky events outlive the activities, so clearing them keeps one test's state out of the
        // next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Fails if the last started intent targets a different screen, then launches it.
        Intent intent = StandIn.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return StandIn.launch(intent);
    }

    private static int rows(Activity activity, int list) {
        ListView view = activity.findViewById(list);
        // Gives -1 while no adapter is set, so until can poll before the list exists.
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    /** Confirms the invoice on InvoiceConfirmActivity, which the info screen opened. */
    private static void confirm() throws Exception {
        InvoiceConfirmActivity confirm = next(InvoiceConfirmActivity.class).get();
        // Confirming talks to the backend, so the success toast is read only once the screen is
        // finishing.
        confirm.findViewById(R.id.btInvoice).performClick();
        until(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.invoice_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceByAmountWithASavedTitleEndsInTheHistory() throws Exception {
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        invoice.findViewById(R.id.rlInvoiceMoney).performClick();
        InvoiceMoneyActivity money = next(InvoiceMoneyActivity.class).get();
        // The backend reports 300.00 available to invoice.
        until(() -> text(money, R.id.tvAmount).equals("可开票金额：300.00元"));
        ((EditText) money.findViewById(R.id.etAmount)).setText("500");
        money.findViewById(R.id.btNext).performClick();
        assertEquals("开票金额不能超过可开票金额", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.etAmount)).setText("100");
        money.findViewById(R.id.btNext).performClick();

        // The controller is kept so the info screen can be paused and resumed after the title list
        // closes.
        ActivityController<InvoiceInfoActivity> infoController = next(InvoiceInfoActivity.class);
        InvoiceInfoActivity info = infoController.get();
        assertEquals("开票金额：100.00元", text(info, R.id.tvAmount));
        info.findViewById(R.id.tvChoose).performClick();
        InvoiceSetActivity sets = next(InvoiceSetActivity.class).get();
        until(() -> rows(sets, R.id.lvSets) == 2);
        // Choosing row 0 finishes the title list; the pause/resume that follows is what the test
        // uses before expecting the chosen title in the field.
        shadowOf((ListView) sets.findViewById(R.id.lvSets)).performItemClick(0);
        assertTrue(sets.isFinishing());
        infoController.pause().resume();
        assertEquals("厦门某某科技有限公司", text(info, R.id.etTitle));
        info.findViewById(R.id.btNext).performClick();
        confirm();
        // The chosen title is also stored in the "passenger" preferences under "ioes".
        assertEquals("厦门某某科技有限公司", new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class).getTitle());

        invoice.findViewById(R.id.rlInvoiceHistory).performClick();
        InvoiceHistoryActivity history = next(InvoiceHistoryActivity.class).get();
        // History holds three invoices, with the new 100.00 electronic invoice in row 0.
        until(() -> rows(history, R.id.lvInvoices) == 3);
        assertTrue(((ListView) history.findViewById(R.id.lvInvoices)).getAdapter().getItem(0).toString().contains("¥100.00  电子发票"));
        // The backend's admissible amount drops from 300.00 to 200.00 after 100 is invoiced.
        assertEquals("200.00", MessagesStandIn.post("GetAdmitInvoiceInfo", "{\"phone\":\"13800000001\",\"token\":\""
                + server.userToken("13800000001") + "\"}").get("Amount").getAsString());
    }

    @Test
    public void invoiceByTripsTakesTheChosenTripsOffTheList() throws Exception {
        ActivityController<InvoiceTripActivity> tripController = Robolectric.buildActivity(InvoiceTripActivity.class).setup();
        InvoiceTripActivity trips = tripController.get();
        until(() -> rows(trips, R.id.lvTrips) == 3);
        trips.findViewById(R.id.btNext).performClick();
        // With nothing selected the next button only shows a toast.
        assertEquals("请选择要开票的行程", ShadowToast.getTextOfLatestToast());
        shadowOf((ListView) trips.findViewById(R.id.lvTrips)).performItemClick(0);
        shadowOf((ListView) trips.findViewById(R.id.lvTrips)).performItemClick(2);
        // Rows 0 and 2 together come to 74.00.
        assertEquals("合计：74.00元", text(trips, R.id.tvTotal));
        trips.findViewById(R.id.btNext).performClick();

        InvoiceInfoActivity info = next(InvoiceInfoActivity.class).get();
        // The chosen trip ids are passed on comma-joined, in list order.
        assertEquals("O2026120301,O2026121103", info.getIntent().getStringExtra("oids"));
        info.findViewById(R.id.btNext).performClick();
        // Title is checked before email, and an email without "@" is refused.
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.etTitle)).setText("张三");
        ((EditText) info.findViewById(R.id.etEmail)).setText("zhangsan");
        info.findViewById(R.id.btNext).performClick();
        assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.etEmail)).setText("zhangsan@example.com");
        info.findViewById(R.id.btNext).performClick();
        confirm();
        tripController.pause().resume();
        // After the two chosen trips are invoiced, one trip remains on the list.
        until(() -> rows(trips, R.id.lvTrips) == 1);
    }

    @Test
    public void titlesAreAddedAndDeletedAndTheElectronicPageExplains() throws Exception {
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        invoice.findViewById(R.id.rlInvoiceSet).performClick();
        InvoiceSetActivity sets = next(InvoiceSetActivity.class).get();
        until(() -> rows(sets, R.id.lvSets) == 2);
        ((EditText) sets.findViewById(R.id.etTitle)).setText("厦门另一家公司");
        ((EditText) sets.findViewById(R.id.etEmail)).setText("other@example.com");
        sets.findViewById(R.id.btSave).performClick();
        until(() -> rows(sets, R.id.lvSets) == 3);
        assertEquals(sets.getString(R.string.invoiceset_add_success), ShadowToast.getTextOfLatestToast());
        ListView list = sets.findViewById(R.id.lvSets);
        // Measuring and laying out the list at 1080 by 1920 creates its row views; without this
        // getChildAt(0) would have no row to long-press.
        list.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performLongClick(); // a long press on the row
        until(() -> rows(sets, R.id.lvSets) == 2);

        invoice.findViewById(R.id.rlInvoiceElectronic).performClick();
        InvoiceElectronicActivity electronic = next(InvoiceElectronicActivity.class).get();
        // The electronic-invoice page's text loads asynchronously, so only its opening is awaited.
        until(() -> text(electronic, R.id.tvInfo).startsWith("电子发票与纸质发票具有同等法律效力"));
    }
}
