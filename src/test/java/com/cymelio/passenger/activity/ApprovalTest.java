package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.MessagesStandIn.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.gigamole.library.navigationtabstrip.NavigationTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.BackendServer;

/** Approvals: to approve / approved, agree and refuse, my applications, apply again, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        MessagesStandIn.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows off screen are counted too.
     */
    private static int rows(View activityList) {
        return ((RecyclerView) activityList).getAdapter().getItemCount();
    }

    private static String name(ApprovalActivity activity, int position) {
        // The row text joins department and applicant, such as 财务部-孙八; the search test matches on
        // either part.
        return ((TextView) MessagesStandIn.row(activity.findViewById(R.id.recyclerview), position).findViewById(R.id.tvOrderName)).getText().toString();
    }

    /** Taps the tab strip over its tab (two tabs side by side). */
    private static void tab(ApprovalActivity activity, int index) {
        NavigationTabStrip strip = activity.findViewById(R.id.nts_top);
        // With the strip 720 px wide, index 1 gives 720 × 1.5 / 2 = 540, the middle of the right
        // tab, and index 0 gives 180. The y of 10 is near the strip's top edge.
        float x = strip.getWidth() * (index + 0.5f) / 2;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so they form a tap rather than a drag.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Opens the row's detail from the list, answers it with the button, and comes back to the list. */
    private void answer(ActivityController<ApprovalActivity> list, int position, int button) throws Exception {
        MessagesStandIn.row(list.get().findViewById(R.id.recyclerview), position).performClick();
        // The row click only records the intent. It is taken here and launched by hand, which also
        // keeps it from being seen by a later nextStarted.
        Intent intent = StandIn.nextStarted();
        assertEquals("approval", intent.getStringExtra("type"));
        ApprovalDetailActivity detail = StandIn.<ApprovalDetailActivity>launch(intent).get();
        // The buttons become visible once the detail has loaded, so the asserts below run on
        // loaded data.
        until(() -> detail.findViewById(R.id.llApprovalButtom).getVisibility() == View.VISIBLE);
        assertEquals(intent.getStringExtra("aId"), ((TextView) detail.findViewById(R.id.tvId)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lstApproval)).getAdapter().getCount());
        detail.findViewById(button).performClick();
        // Answering makes the detail finish itself. The list updates only after the pause and
        // resume that follow.
        until(detail::isFinishing);
        list.pause().resume();
    }

    @Test
    public void anAgreedApprovalLeavesTheToApproveListAndARefusedOneToo() throws Exception {
        ActivityController<ApprovalActivity> controller = Robolectric.buildActivity(ApprovalActivity.class).setup();
        ApprovalActivity activity = controller.get();
        NavigationTabStrip strip = activity.findViewById(R.id.nts_top);
        // Before any answer, the titles read 2 to approve and 0 approved.
        until(() -> Arrays.asList("待审批(2)", "已审批(0)").equals(Arrays.asList(strip.getTitles())));
        assertEquals(2, rows(activity.findViewById(R.id.recyclerview)));
        assertEquals("财务部-孙八", name(activity, 0));
        tab(activity, 1);
        assertEquals(1, strip.getTabIndex());
        // The approved tab is still empty, so the empty-state view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNone).getVisibility());
        tab(activity, 0);

        // Agreeing the first row (财务部-孙八) moves it to approved: the counts become 1 and 1, and
        // 市场部-钱七 becomes row 0.
        answer(controller, 0, R.id.btAgree);
        until(() -> Arrays.asList("待审批(1)", "已审批(1)").equals(Arrays.asList(strip.getTitles())));
        assertEquals("市场部-钱七", name(activity, 0));
        // Refusing the last waiting row leaves the counts at 0 and 2, so the to-approve tab shows
        // the empty-state view.
        answer(controller, 0, R.id.btDisAgree);
        until(() -> Arrays.asList("待审批(0)", "已审批(2)").equals(Arrays.asList(strip.getTitles())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNone).getVisibility());
        tab(activity, 1);
        assertEquals(2, rows(activity.findViewById(R.id.recyclerview)));
        // Row 1 of the approved tab is expected to be the refused one, labelled 不同意.
        View refused = MessagesStandIn.row(activity.findViewById(R.id.recyclerview), 1);
        assertEquals("不同意", ((TextView) refused.findViewById(R.id.tv_approval_result)).getText().toString());
    }

    @Test
    public void searchFiltersTheLoadedListByApplicantOrDepartment() throws Exception {
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        until(() -> rows(activity.findViewById(R.id.recyclerview)) == 2);
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("钱");
        // Filtering happens on setText with no wait and no request, so the count can be asserted
        // at once.
        assertEquals(1, rows(activity.findViewById(R.id.recyclerview)));
        search.setText("财务");
        assertEquals("财务部-孙八", name(activity, 0));
        // A department with no rows leaves the list empty and shows llNone.
        search.setText("人事部");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNone).getVisibility());
    }

    @Test
    public void myRefusedApplicationCanBeAppliedForAgain() throws Exception {
        ActivityController<ApplyActivity> controller = Robolectric.buildActivity(ApplyActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        until(() -> rows(list) == 2);
        View refused = MessagesStandIn.row(list, 1);
        assertEquals("不同意", ((TextView) refused.findViewById(R.id.tv_approval_result)).getText().toString());
        refused.performClick();
        Intent intent = StandIn.nextStarted();
        // In apply mode the detail hides the agree and refuse buttons and offers bt_reSearch
        // instead.
        assertEquals("apply", intent.getStringExtra("type"));
        ApprovalDetailActivity detail = StandIn.<ApprovalDetailActivity>launch(intent).get();
        until(() -> detail.findViewById(R.id.bt_reSearch).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.llApprovalButtom).getVisibility());
        assertEquals("已驳回", ((TextView) detail.findViewById(R.id.tvTips)).getText().toString());
        detail.findViewById(R.id.bt_reSearch).performClick();
        // After applying again, the tip changes from 已驳回 to 待审批 and the apply-again button is
        // hidden.
        until(() -> "待审批".equals(((TextView) detail.findViewById(R.id.tvTips)).getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_reSearch).getVisibility());
        controller.pause().resume();
        // After the resume the list is reloaded: it holds the new application as a third row, next
        // to the two it had before.
        until(() -> rows(list) == 3);
    }
}
