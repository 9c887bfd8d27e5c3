package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.widget.ExpandableLayout;
import com.mitavia.baselibrary.ui.widget.actionbar.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import backend.BackendServer;

/** Opened lines and their shifts, and the shift grouping by date. */
@RunWith(RobolectricTestRunner.class)
public class OpenedLinesTest {
    /**
     * Started in each setUp and stopped in tearDown, so one server serves one test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        RoutesTestSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Carries the same two extras the opened-lines screen puts on its shift intent, so a direct
     * launch matches one started by a tap.
     */
    private static Intent shifts(int lineId, String lineName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinesRoadDetailActivity.class);
        intent.putExtra("lineId", lineId);
        intent.putExtra("lineName", lineName);
        return intent;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The call screen's "opened lines" opens the list; a line unfolds its ways and its shifts open by line id. */
    @Test
    public void openedLinesListTheirWaysAndOpenTheirShifts() {
        OpenedLineRoadActivity activity = StandIn.<OpenedLineRoadActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), OpenedLineRoadActivity.class)).get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows arrive from the server after launch, so the count is polled rather than read at
        // once.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_line_road_desc).getVisibility());
        assertEquals("厦门—泉州", RoutesTestSupport.rowText(list, 0, R.id.tvStartAndEnd));
        View line = list.findViewHolderForAdapterPosition(0).itemView;
        ExpandableLayout folded = line.findViewById(R.id.expandableLayout);
        // Folded at first; the head-row click must flip it, so the next assert checks the toggle
        // and not a default state.
        assertEquals(false, folded.isExpanded());
        line.findViewById(R.id.rl_line_head).performClick();
        assertEquals(true, folded.isExpanded());
        RecyclerView ways = line.findViewById(R.id.recyclerViewWay);
        assertEquals(2, ways.getAdapter().getItemCount());
        assertEquals("260.00元", RoutesTestSupport.rowText(ways, 0, R.id.tvPrice));
        assertEquals("按座位拼车，门到门接送", RoutesTestSupport.rowText(ways, 1, R.id.tvDesc));

        line.findViewById(R.id.tvQueryFrequency).performClick();
        Intent shifts = StandIn.nextStarted();
        assertEquals(LinesRoadDetailActivity.class.getName(), shifts.getComponent().getClassName());
        assertEquals(1, shifts.getIntExtra("lineId", 0));
        assertEquals("厦门—泉州", shifts.getStringExtra("lineName"));
    }

    /** The stand-in lists line 1's runs run by run (07:00 on days 0, 1, 2, then 13:00 on days 0, 1): the screen groups them by date. */
    @Test
    public void shiftsAreGroupedByDateInFirstSeenOrder() {
        LinesRoadDetailActivity activity = StandIn.<LinesRoadDetailActivity>launch(shifts(1, "厦门—泉州")).get();
        assertEquals("厦门—泉州", ((TitleBar) activity.findViewById(R.id.titlebar)).getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for the first holder as well means the list has been laid out, since row() reads
        // holders and fails on a null one.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), row(list, 0, R.id.tv_line_shift_date));
        assertEquals(today.plusDays(1).toString(), row(list, 1, R.id.tv_line_shift_date));
        assertEquals(today.plusDays(2).toString(), row(list, 2, R.id.tv_line_shift_date));
        // Trace: runs come as 07:00 on days 0, 1, 2, then 13:00 on days 0, 1, so day 0 holds 07:00
        // and 13:00 (two), day 1 the same, and day 2 only 07:00 (one).
        RecyclerView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        assertEquals(2, first.getAdapter().getItemCount());
        RecyclerView last = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerView);
        assertEquals(1, last.getAdapter().getItemCount());
        // The nested list has no holders until it is measured and laid out here; the 1000 by 1000
        // box gives it room for its rows.
        first.measure(0, 0);
        first.layout(0, 0, 1000, 1000);
        assertEquals("07:00-09:00", row(first, 0, R.id.tv_item_line_shifts_detail_list_date));
        assertEquals("13:00-15:00", row(first, 1, R.id.tv_item_line_shifts_detail_list_date));
    }

    /** A line without runs shows the empty view's "no shifts" text. */
    @Test
    public void lineWithoutShiftsShowsNone() {
        LinesRoadDetailActivity activity = StandIn.<LinesRoadDetailActivity>launch(shifts(3, "")).get();
        // An empty lineName leaves the title bar on this fallback text.
        assertEquals("班次信息", ((TitleBar) activity.findViewById(R.id.titlebar)).getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The empty state appears as a child of the list, so the wait is on a child appearing
        // rather than on the adapter count.
        StandIn.waitFor(() -> list.getChildCount() > 0);
        assertEquals(activity.getString(R.string.custom_route_shfits_none),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvEmptyDesc)).getText().toString());
    }
}
