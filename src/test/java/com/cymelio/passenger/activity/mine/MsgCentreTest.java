/*
 * Exercises the message centre screen against a local backend, checking both what its three
 * fragment lists show and what the server records. setUp logs in and keeps a userID and token
 * fragment, which messages() and the direct posts splice into their request bodies. list() finds a
 * fragment's recycler, count() reads its adapter size, row() fetches a laid-out row, and confirm()
 * presses yes on the latest dialog. Loads and read marks reach the server asynchronously, so the
 * tests poll with until().
 */
package com.cymelio.passenger.activity.mine;

import static com.cymelio.passenger.activity.MessagesStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.MessagesStandIn;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.AnnouncementFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.NotificationFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.msg.PersonalInfoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** Message centre: personal messages, notifications, announcements, read state, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class MsgCentreTest {
    private BackendServer server;
    /**
     * Not a whole JSON object: callers wrap it in braces and add their own fields after a comma,
     * e.g. "{" + auth + ",\"sNum\":0}".
     */
    private String auth;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        auth = "\"userID\":\"13800000001\",\"token\":\"" + MessagesStandIn.login("13800000001", "abc12345").getToken() + "\"";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the recycler of the first fragment of the given type that already has a view, or
     * null when none has one.
     */
    static EasyRecyclerView list(MsgCentreActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a created view are skipped, because getView() on them returns
            // null.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    static int count(EasyRecyclerView list) {
        // Returns -1 for a missing list, so a condition such as count(...) == 10 stays false
        // instead of throwing while the fragment is still being built.
        return list == null ? -1 : ((RecyclerArrayAdapter) list.getAdapter()).getCount();
    }

    static View row(EasyRecyclerView list, int position) {
        // Delegates to MessagesStandIn.row; the paging test uses it to bring a position into view.
        return MessagesStandIn.row(list.getRecyclerView(), position);
    }

    /** Clicks the positive button of the dialog now showing. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The showing check keeps the test from pressing a dialog that has already been closed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_hint_text_yes).performClick();
    }

    private JsonArray messages(int roType) throws Exception {
        // Posts with sNum and eNum at 0; the tests read roType 3 as the unread set and roType 1 as
        // the full list with read flags.
        return MessagesStandIn.post("GetNotifyMessage", "{" + auth + ",\"roType\":" + roType + ",\"sNum\":0,\"eNum\":0}").getAsJsonArray("Messages");
    }

    @Test
    public void openingAMessageDropsItsUnreadMarkHereAndOnTheServer() throws Exception {
        MsgCentreActivity activity = Robolectric.buildActivity(MsgCentreActivity.class).setup().get();
        // The first page of ten must be loaded before any row is touched.
        until(() -> count(list(activity, PersonalInfoFragment.class)) == 10);
        EasyRecyclerView list = list(activity, PersonalInfoFragment.class);
        View first = row(list, 0);
        assertEquals("活动通知", ((TextView) first.findViewById(R.id.tvMsgType)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivNotify).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvIsSure).getVisibility());
        // Read before the click, so the server-side change can be checked as exactly one fewer.
        int unread = messages(3).size();

        first.performClick();
        // Opening a row asks for confirmation, and the read mark only follows the positive button.
        confirm();
        // Fetched again so the check sees the row as it is bound now.
        View again = row(list, 0);
        assertEquals(View.GONE, again.findViewById(R.id.ivNotify).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvIsSure).getVisibility());
        // Polled, because the read mark reaches the server after the click.
        until(() -> messages(3).size() == unread - 1);
        // Asserts only if M1012 is in the full list; there its IsRead flag must be 1.
        for (com.google.gson.JsonElement m : messages(1)) {
            if (m.getAsJsonObject().get("MsgId").getAsString().equals("M1012")) {
                assertEquals(1, m.getAsJsonObject().get("IsRead").getAsInt());
            }
        }
    }

    /** The user leaves the screen while the read mark is on its way: the answer arrives after it is gone. */
    @Test
    public void aReadMarkAnsweredAfterTheScreenIsLeftIsHarmless() throws Exception {
        // Held closed until the screen is destroyed, so the UpMessageRead answer can only come
        // after the activity is gone.
        CountDownLatch left = new CountDownLatch(1);
        // The normal route is kept so the wrapper can hand the request to it once it is released.
        BackendServer.Route read = server.routeOf("UpMessageRead");
        server.route("UpMessageRead", request -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                // An interrupt fails the request as an AssertionError instead of letting it
                // continue unreleased.
                throw new AssertionError(e);
            }
            return read.answer(request);
        });
        ActivityController<MsgCentreActivity> screen = Robolectric.buildActivity(MsgCentreActivity.class).setup();
        until(() -> count(list(screen.get(), PersonalInfoFragment.class)) == 10);
        row(list(screen.get(), PersonalInfoFragment.class), 0).performClick();
        confirm();
        // Torn down while the read request is still waiting on the latch.
        screen.pause().stop().destroy();
        // The answer is released only now; settle lets it be delivered, so a failure on the
        // destroyed screen would show up in this test.
        left.countDown();
        StandIn.settle();
    }

    @Test
    public void personalMessagesArePagedTenAtATime() throws Exception {
        MsgCentreActivity activity = Robolectric.buildActivity(MsgCentreActivity.class).setup().get();
        until(() -> count(list(activity, PersonalInfoFragment.class)) == 10);
        EasyRecyclerView list = list(activity, PersonalInfoFragment.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMsgUnRead).getVisibility());
        // Asking for position 10 brings the paging footer into view, which loads the rest: 10 plus
        // 3 makes the 13 awaited next.
        row(list, 10); // the paging footer comes into view
        until(() -> count(list) == 13);
        assertTrue(((TextView) row(list, 12).findViewById(R.id.tvContent)).getText().toString().startsWith("您12月18日"));
        // The server's full list also has 13, so every message was shown.
        assertEquals(13, messages(1).size());
        // A window from sNum 11 to eNum 11 returns one message, so both bounds count.
        assertEquals(1, MessagesStandIn.post("GetNotifyMessage", "{" + auth + ",\"roType\":1,\"sNum\":11,\"eNum\":11}").getAsJsonArray("Messages").size());
    }

    @Test
    public void notificationsAndAnnouncementsAreListedByTypeAndMarkedReadAllAtOnce() throws Exception {
        MsgCentreActivity activity = Robolectric.buildActivity(MsgCentreActivity.class).setup().get();
        // The strip's first child holds the tab views; the pager index and the lists below confirm
        // that child 1 is notifications and child 2 is announcements.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pstMsgCentre)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpMsgCenter)).getCurrentItem());
        until(() -> count(list(activity, NotificationFragment.class)) == 3);
        EasyRecyclerView notices = list(activity, NotificationFragment.class);
        assertEquals("元旦出行提示", ((TextView) row(notices, 0).findViewById(R.id.tv_item_appnotify_title)).getText().toString());
        // Row 2 starts without the read icon.
        assertEquals(View.GONE, row(notices, 2).findViewById(R.id.ivNotifyRead).getVisibility());
        row(notices, 0).performClick();
        assertEquals("元旦出行提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_title)).getText().toString());
        // After a notification is opened its title shows in a dialog, and row 0's icon is gone.
        assertEquals(View.GONE, row(notices, 0).findViewById(R.id.ivNotifyRead).getVisibility());

        tabs.getChildAt(2).performClick();
        until(() -> count(list(activity, AnnouncementFragment.class)) == 2);
        // Found two parents up from the announcement list, so this is the bar in that fragment's
        // own layout.
        View bar = ((View) list(activity, AnnouncementFragment.class).getParent().getParent()).findViewById(R.id.llMsgUnRead);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        confirm();
        // Once confirmed, the bar hides immediately, before the server has answered.
        assertEquals(View.GONE, bar.getVisibility());
        // Both announcements must show IsRead 1 on the server.
        until(() -> {
            JsonArray all = MessagesStandIn.post("GetAppSystemNotice", "{" + auth + ",\"sNum\":0,\"eNum\":0}").getAsJsonArray("Notices");
            return all.get(0).getAsJsonObject().get("IsRead").getAsInt() == 1 && all.get(1).getAsJsonObject().get("IsRead").getAsInt() == 1;
        });
        // Notifications are kept separately: only the first, opened above, is read and the second
        // is still 0, so marking all announcements did not touch them.
        JsonObject notifications = MessagesStandIn.post("GetAppNotice", "{" + auth + ",\"sNum\":0,\"eNum\":0}");
        assertEquals(1, notifications.getAsJsonArray("Notices").get(0).getAsJsonObject().get("IsRead").getAsInt());
        assertEquals(0, notifications.getAsJsonArray("Notices").get(1).getAsJsonObject().get("IsRead").getAsInt());
    }

    /** The screen re-created by the system (rotation, process restored) restores its lists and they load again. */
    @Test
    public void theRecreatedScreenListsTheMessagesAgain() throws Exception {
        ActivityController<MsgCentreActivity> screen = Robolectric.buildActivity(MsgCentreActivity.class).setup();
        until(() -> count(list(screen.get(), PersonalInfoFragment.class)) == 10);
        // recreate() destroys the activity and rebuilds it from saved state; the personal list
        // must reach ten rows again.
        screen.recreate();
        until(() -> count(list(screen.get(), PersonalInfoFragment.class)) == 10);
    }

    @Test
    public void anInvalidTokenSendsTheUserToLogin() throws Exception {
        // This is the same prefs file and key the app keeps its login under; swapping in a bad
        // token makes the screen's first request fail.
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        LoginInfo stale = prefs.getObjectWithGson("LOGINFO", LoginInfo.class);
        stale.setToken("stale");
        prefs.putObjectWithGson("LOGINFO", stale);
        Robolectric.buildActivity(MsgCentreActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The intent is stored inside the condition, so the one checked is the one that ended the
        // wait.
        until(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Besides being redirected to login, the stored login must be cleared.
        assertNull(prefs.getObjectWithGson("LOGINFO", LoginInfo.class));
    }
}
