/*
 * Robolectric test of the saved-address screen. setUp logs in and posts a sticky FaddressEvent
 * built from GetFavoriteAddress type 0, the way the home screen hands addresses on. The test then
 * sets home, company and a favourite through the search screen's result. After each change
 * saved(type) reads the server's list to confirm it was stored. Deletions go through a long press
 * and a confirm dialog, and the sticky event must end up matching what is left.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.AccountSupport.api;
import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.clickInDialog;
import static com.cymelio.passenger.activity.AccountSupport.row;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

/** Home, company and favourite addresses added, updated and deleted; the sticky FaddressEvent follows. */
@RunWith(RobolectricTestRunner.class)
public class CommomAddressTest {
    private BackendServer server;
    /**
     * Kept from the login so saved() can query the server as the same user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        token = AccountSupport.login("13800000001", "abc12345").getToken();
        // the home screen hands the saved addresses on (GetFavoriteAddress -> sticky FaddressEvent)
        FaddressEvent event = new FaddressEvent();
        event.setLstFavorite(new ArrayList<>());
        // AType 2 becomes the company; every other type goes into the favourite list, so the
        // event's home stays unset and the screen starts with an empty home line.
        for (com.google.gson.JsonElement element : JsonParser.parseString(saved(0)).getAsJsonObject().getAsJsonArray("FAddress")) {
            FAddressResult.FAddress address = new Gson().fromJson(element, FAddressResult.FAddress.class);
            if (element.getAsJsonObject().get("AType").getAsInt() == 2) {
                event.setCompany(address);
            } else {
                event.getLstFavorite().add(address);
            }
        }
        // Posted sticky so CommomAddressActivity, created later in the test, still receives it
        // when it registers.
        EventBus.getDefault().postSticky(event);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String saved(int type) throws Exception {
        // The JSON is assembled by concatenation, with the token inserted as is; the test passes
        // type 0 in setUp and 1, 2 and 3 after the home, company and favourite edits.
        return api("GetFavoriteAddress", "{\"phone\":\"13800000001\",\"token\":\"" + token + "\",\"aType\":" + type + "}");
    }

    /** The place the search screen hands back. */
    private static void answerSearch(Activity activity, String name, String desc, double lat, double lng, String adcode) {
        // The tap must have started SearchActivity; its result is then delivered as RESULT_OK with
        // a PositionEntity under "item", with the city fixed to 厦门市.
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        PositionEntity place = new PositionEntity(lat, lng, name, "厦门市");
        place.setSnippet(desc);
        place.setAdCode(adcode);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("item", place));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a list row until the list's long press fires, as a finger does. */
    private static void longPress(ListView list, int position) {
        View row = row(list, position);
        // The touch point is 10 px in from the row's left edge, at its vertical middle: a row with
        // top 0 and height 100 is pressed at y 50.
        float x = row.getLeft() + 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout by 200 ms lets the list's pending long-press check
        // run while the finger is still down; an earlier ACTION_UP would count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The same down time ties both events to one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void homeCompanyAndFavouritesAreAddedUpdatedAndDeleted() throws Exception {
        CommomAddressActivity addresses = Robolectric.buildActivity(CommomAddressActivity.class).setup().get();
        assertEquals("", text(addresses, R.id.tvHomeAdd));
        assertEquals("厦门国际会展中心", text(addresses, R.id.tvCompanyAdd));
        ListView favourites = addresses.findViewById(R.id.lvFavoriteAddress);
        assertEquals(1, favourites.getAdapter().getCount());

        click(addresses.findViewById(R.id.llCommomHome));
        answerSearch(addresses, "集美学村", "嘉庚路", 24.576090, 118.104460, "350211");
        StandIn.waitFor(() -> "集美学村".equals(text(addresses, R.id.tvHomeAdd)));
        assertTrue(saved(1).contains("集美学村"));

        click(addresses.findViewById(R.id.llCommomCompany));
        answerSearch(addresses, "厦门软件园二期", "观日路", 24.489230, 118.182030, "350203");
        StandIn.waitFor(() -> "厦门软件园二期".equals(text(addresses, R.id.tvCompanyAdd)));
        // The company is replaced, not added to: the old 会展中心 entry must be gone from type 2.
        assertTrue(saved(2).contains("厦门软件园二期") && !saved(2).contains("会展中心"));

        // Tapping an existing favourite edits that entry, so the search result replaces 厦门站 rather
        // than adding a second row.
        AccountSupport.tapRow(favourites, 0);
        answerSearch(addresses, "厦门北站", "集美区岩通路", 24.637980, 118.073760, "350211");
        StandIn.waitFor(() -> "厦门北站".equals(((TextView) row(favourites, 0).findViewById(R.id.tvFavoriteName)).getText().toString()));
        assertTrue(saved(3).contains("厦门北站") && !saved(3).contains("厦门站"));

        longPress(favourites, 0);
        clickInDialog(addresses.getString(R.string.confirm));
        StandIn.waitFor(() -> favourites.getAdapter().getCount() == 0);
        // After the confirmed delete the server's favourite list is empty.
        assertTrue(saved(3).contains("\"FAddress\":[]"));

        // Home is a plain view, not a list row, so performLongClick is enough to reach the same
        // confirm dialog.
        addresses.findViewById(R.id.llCommomHome).performLongClick();
        clickInDialog(addresses.getString(R.string.confirm));
        StandIn.waitFor(() -> "".equals(text(addresses, R.id.tvHomeAdd)));
        // The screen must keep the sticky event in step with its edits: no home, the new company,
        // no favourites.
        FaddressEvent event = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        assertNull(event.getHome());
        assertEquals("厦门软件园二期", event.getCompany().getAName());
        assertEquals(0, event.getLstFavorite().size());
    }
}
