/*
 * Drives SearchActivity under Robolectric with the device location set to StandIn.LAT/LNG and a
 * BackendServer running for each test. open() replaces the current screen, launches the search
 * with the call screen's extras and lets a second run. type(), row() and tap() act like the user,
 * and picked() waits for the screen to finish and reads back the PositionEntity in "item". Steps
 * share state through the "passenger" preferences: recent addresses under keyRecentAddress, a
 * location under "locaion", and LOGINFO written by Places.logIn for tests that need a user.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;
import com.google.gson.reflect.TypeToken;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Search an address (SearchActivity) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started in setUp and stopped in tearDown; some tests also post to it directly to check what
     * the screen saved.
     */
    private BackendServer server;
    private SharedPreferencesUtil prefs;
    /**
     * The screen open() launched last; open() destroys it before launching the next, and tests may
     * read it after open() returns.
     */
    private ActivityController<SearchActivity> current;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        // Set before any screen opens, so the first location fix a search gets is this point.
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the search as the call screen does (the screen opened before is left first), with a
     * city or start point when given; the first location fix and the camera move it brings are
     * let run.
     */
    private SearchActivity open(String from, City city, PositionEntity start) {
        if (current != null) {
            // The earlier screen goes through pause, stop and destroy as leaving it would; the
            // sensor test relies on destroy releasing the compass listener.
            current.pause().stop().destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("showMapSearch", true);
        // City and start are optional; when null, the extra is left out rather than put.
        if (city != null) {
            intent.putExtra("city", city);
        }
        if (start != null) {
            intent.putExtra("start", start);
        }
        current = StandIn.launch(intent);
        // One second on the main looper lets the first fix and the camera move it starts run
        // before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return current.get();
    }

    private static City city(String name, String adcode) {
        City city = new City(name);
        city.setAdcode(adcode);
        return city;
    }

    /** The user taps the address field and types. */
    private static void type(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.etEnd);
        // Focused before the text is set, as a user's tap on the field would do.
        field.requestFocus();
        field.setText(text);
    }

    /** The row of the list whose title is the text, once it shows. */
    private static View row(ListView list, String title) {
        final View[] found = new View[1];
        // Rows come from answers that arrive later, so waitFor polls until a row with the title
        // shows; found[0] carries the row out of the lambda.
        StandIn.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tvStart);
                // Rows with no tvStart give null and are skipped.
                if (text != null && title.contentEquals(text.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a row: the list's item click (the "my location" header has its own click). */
    private static void tap(ListView list, View row) {
        // getPositionForView counts header rows too, so the position matches what the list's item
        // listener receives.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static PositionEntity picked(Activity activity) {
        // Waits for the screen to finish, then expects RESULT_OK with the PositionEntity in
        // "item".
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (PositionEntity) shadowOf(activity).getResultIntent().getSerializableExtra("item");
    }

    private List<PositionEntity> recents() {
        // The anonymous TypeToken subclass gives Gson the generic List<PositionEntity> type.
        return prefs.getObjectWithGson("keyRecentAddress", new TypeToken<List<PositionEntity>>() {
        }.getType());
    }

    @Test
    public void searchAPlaceInTheChosenCityAndGetItBackWithItsCity() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added before open(), so the screen has a compass to register
        // with; exactly one listener is expected afterwards.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        SearchActivity search = open("end", null, null);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        search.findViewById(R.id.busbase_ll_city).performClick();
        final Intent[] pick = new Intent[1];
        // The city picker is not run by Robolectric: the test waits for its intent, launches it
        // itself and later feeds its result back.
        StandIn.waitFor(() -> (pick[0] = StandIn.nextStarted()) != null);
        assertEquals(ChangeCityActivity.class.getName(), pick[0].getComponent().getClassName());
        ChangeCityActivity cities = StandIn.<ChangeCityActivity>launch(pick[0]).get();
        StandIn.waitFor(() -> true);
        ListView cityList = cities.findViewById(R.id.city_container);
        // Clicks the location item of the row named 厦门市, which makes the picker set its result
        // intent.
        for (int i = 0; i < cityList.getChildCount(); i++) {
            TextView name = cityList.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "厦门市".contentEquals(name.getText())) {
                cityList.getChildAt(i).findViewById(R.id.ll_city_location_item).performClick();
            }
        }
        // Delivered as if the picker finished with RESULT_OK; the city label must then show the
        // chosen city.
        shadowOf(search).receiveResult(pick[0], Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("厦门市", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());

        type(search, "火车站");
        ListView list = search.findViewById(R.id.lvEndPosition);
        tap(list, row(list, "厦门站"));
        PositionEntity item = picked(search);
        assertEquals("厦门站", item.getAddress());
        assertEquals("厦门市", item.getCity());
        // The returned place carries the chosen city, its own adcode and coordinates within 1e-6.
        assertEquals("350203", item.getAdCode());
        assertEquals(24.468297, item.getLatitue(), 1e-6);
        // The picked place is appended at the end of keyRecentAddress.
        assertEquals("厦门站", recents().get(recents().size() - 1).getAddress());
        // the closed screen lets go of the compass
        current.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void myLocationIsOfferedOnlyInItsOwnCity() throws Exception {
        // When the chosen city is not the one the location is in, my location is refused with
        // location_different and the screen stays open.
        SearchActivity elsewhere = open("end", city("泉州市", "350500"), null);
        ListView list = elsewhere.findViewById(R.id.lvEndPosition);
        row(list, elsewhere.getString(R.string.my_location)).performClick();
        assertEquals(elsewhere.getString(R.string.location_different), ShadowToast.getTextOfLatestToast());
        assertFalse(elsewhere.isFinishing());

        // In the location's own city, the same tap returns the location itself, so the latitude
        // equals StandIn.LAT.
        SearchActivity here = open("end", city("厦门市", "350200"), null);
        ListView hereList = here.findViewById(R.id.lvEndPosition);
        row(hereList, here.getString(R.string.my_location)).performClick();
        PositionEntity item = picked(here);
        assertEquals("厦门市", item.getCity());
        assertEquals(StandIn.LAT, item.getLatitue(), 1e-6);
    }

    @Test
    public void theLocationCountsOnlyInTheStartPointsCity() throws Exception {
        PositionEntity station = new PositionEntity(24.468297, 118.115590, "厦门站", "厦门市");
        station.setAdCode("350203");
        // A start point in the location's city leaves "locaion" at the device latitude.
        open("start", null, station);
        assertEquals(StandIn.LAT, prefs.getObjectWithGson("locaion", LatLng.class).latitude, 1e-6);

        PositionEntity quanzhou = new PositionEntity(24.955470, 118.550460, "泉州站", "泉州市");
        quanzhou.setAdCode("350503");
        // A start point in another city puts the start's own latitude, 24.955470, in "locaion".
        open("start", null, quanzhou);
        assertEquals(24.955470, prefs.getObjectWithGson("locaion", LatLng.class).latitude, 1e-6);
    }

    @Test
    public void recentsShowNewestFirstInTheCityAndKeepTheLastSixteen() throws Exception {
        // Stored oldest first: one place in another city, then 地点0 to 地点14 in the chosen city, 16
        // in all.
        List<PositionEntity> stored = new ArrayList<>();
        PositionEntity other = new PositionEntity(24.9, 118.6, "西街", "泉州市");
        other.setSnippet("泉州市鲤城区西街");
        other.setAdCode("350502");
        stored.add(other);
        for (int i = 0; i < 15; i++) {
            PositionEntity place = new PositionEntity(24.46 + i * 0.001, 118.08, "地点" + i, "厦门市");
            place.setSnippet("厦门市思明区" + i + "号");
            place.setAdCode("350203");
            stored.add(place);
        }
        prefs.putObjectWithGson("keyRecentAddress", stored);
        SearchActivity search = open("end", city("厦门市", "350200"), null);
        ListView list = search.findViewById(R.id.lvEndPosition);
        // The list shows the newest first, so 地点14 sits one row above 地点13.
        assertEquals(list.getPositionForView(row(list, "地点14")) + 1, list.getPositionForView(row(list, "地点13")));

        type(search, "SM");
        StandIn.waitFor(() -> true);
        // A 17th place is picked: 16 stored plus 1 is 17, so the oldest, the other-city entry, is
        // dropped, 地点0 becomes first and the new place is last at index 15.
        tap(list, row(list, "SM城市广场"));
        picked(search);
        List<PositionEntity> after = recents();
        assertEquals(16, after.size());
        assertEquals("地点0", after.get(0).getAddress());
        assertEquals("SM城市广场", after.get(15).getAddress());
    }

    @Test
    public void aPlaceWithoutPositionOrWithoutNetworkIsRefused() throws Exception {
        // Coordinates 0, 0 count as no position, so tapping this recent gives address_err instead
        // of a result.
        PositionEntity broken = new PositionEntity(0, 0, "无坐标", "厦门市");
        broken.setSnippet("厦门市");
        broken.setAdCode("350203");
        prefs.putObjectWithGson("keyRecentAddress", Arrays.asList(broken));
        SearchActivity search = open("end", city("厦门市", "350200"), null);
        ListView list = search.findViewById(R.id.lvEndPosition);
        tap(list, row(list, "无坐标"));
        assertEquals(search.getString(R.string.address_err), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping a result row gives net_err and the screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(search, "中山路");
        tap(list, row(list, "中山路步行街"));
        assertEquals(search.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void homeIsSavedOnceAndThenReturnedAndFavouritesComeFromThePopup() throws Exception {
        // Logged in because saving home posts to the server with the LOGINFO token.
        Places.logIn("13800000001", "abc12345");
        FAddressResult.FAddress favourite = new FAddressResult.FAddress();
        favourite.setAName("厦门站");
        favourite.setADesc("厦门市思明区厦禾路900号");
        favourite.setALat(24.468297);
        favourite.setALng(118.115590);
        favourite.setAdCode("350203");
        FaddressEvent event = new FaddressEvent();
        event.setLstFavorite(new ArrayList<>(Arrays.asList(favourite)));
        // Sticky, so the screen still gets the favourite list when it registers after the post.
        EventBus.getDefault().postSticky(event);

        SearchActivity search = open("end", city("厦门市", "350200"), null);
        // With no home set, tapping home hides llHomeCompany and the next picked place is saved as
        // home instead of being returned.
        search.findViewById(R.id.llHome).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.llHomeCompany).getVisibility());
        type(search, "集美学村");
        ListView list = search.findViewById(R.id.lvEndPosition);
        tap(list, row(list, "集美学村"));
        StandIn.waitFor(() -> "集美学村".contentEquals(((TextView) search.findViewById(R.id.tvHomeAddress)).getText()));
        // Reads GetFavoriteAddress with the server's token for the user to check the home was
        // saved on the server.
        assertTrue(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetFavoriteAddress",
                "{\"phone\":\"13800000001\",\"token\":\"" + server.userToken("13800000001") + "\",\"aType\":1}").contains("集美学村"));
        // Once a home is set, the same tap returns it as the picked place.
        search.findViewById(R.id.llHome).performClick();
        assertEquals("集美学村", picked(search).getAddress());

        SearchActivity again = open("end", city("厦门市", "350200"), null);
        again.findViewById(R.id.llShouCang).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView favourites = popup.getContentView().findViewById(R.id.lvFavorite);
        // The star's pop-up lists the one favourite from the sticky event; picking it returns it
        // with its city.
        StandIn.waitFor(() -> favourites.getChildCount() == 1);
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        PositionEntity item = picked(again);
        assertEquals("厦门站", item.getAddress());
        assertEquals("厦门市", item.getCity());
    }

    @Test
    public void aPlacePickedAfterSettingHomeLeavesTheHomeAsSet() throws Exception {
        Places.logIn("13800000001", "abc12345");
        // An empty event, so no favourites are known.
        EventBus.getDefault().postSticky(new FaddressEvent());
        SearchActivity search = open("end", city("厦门市", "350200"), null);
        search.findViewById(R.id.llHome).performClick();
        type(search, "集美学村");
        ListView list = search.findViewById(R.id.lvEndPosition);
        tap(list, row(list, "集美学村"));
        StandIn.waitFor(() -> "集美学村".contentEquals(((TextView) search.findViewById(R.id.tvHomeAddress)).getText()));
        // After home is set, picking my location finishes normally; a new screen's home tap must
        // still return the place set as home.
        row(list, search.getString(R.string.my_location)).performClick();
        picked(search);
        open("end", city("厦门市", "350200"), null).findViewById(R.id.llHome).performClick();
        // current is the screen opened on the line before.
        assertEquals("集美学村", picked(current.get()).getAddress());
    }

    @Test
    public void withoutFavouritesTheStarOffersToAddOne() throws Exception {
        Places.logIn("13800000001", "abc12345");
        SearchActivity search = open("end", city("厦门市", "350200"), null);
        // With no favourites, the star shows a dialog; its yes button starts CommomAddressActivity
        // with from "favorite".
        search.findViewById(R.id.llShouCang).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        // Read without waiting: the start is expected to happen within the click.
        Intent intent = StandIn.nextStarted();
        assertEquals(CommomAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("favorite", intent.getStringExtra("from"));
    }

    @Test
    public void aPointPickedOnTheMapIsReturned() throws Exception {
        Places.logIn("13800000001", "abc12345");
        SearchActivity search = open("end", city("厦门市", "350200"), null);
        // llMap switches to picking on the map and shows the bottom panel with the position and
        // the sure button.
        search.findViewById(R.id.llMap).performClick();
        StandIn.waitFor(() -> true);
        View map = search.findViewById(R.id.mapViewContainer);
        assertEquals(View.VISIBLE, search.findViewById(R.id.include_map_search_bottom).getVisibility());
        // After a 30-pixel drag, the position text must come to name the place under the map, and
        // only then is sure tapped.
        drag(map, 30);
        TextView position = search.findViewById(R.id.tv_map_search_position);
        StandIn.waitFor(() -> position.getText().toString().contains("厦门市人民政府"));
        assertTrue(search.findViewById(R.id.btn_map_search_sure).isEnabled());
        search.findViewById(R.id.btn_map_search_sure).performClick();
        PositionEntity item = picked(search);
        assertEquals("厦门市", item.getCity());
        assertEquals("350203", item.getAdCode());
    }

    /** A finger drags the map down by the pixels. */
    private static void drag(View map, int pixels) {
        // Starts at the view's centre; every event shares down time t.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves 10 ms apart, each a third further: for 30 pixels, at +10, +20 and +30.
        for (int i = 1; i <= 3; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + pixels * i / 3f, 0));
        }
        // Lifts at t+40 at the full distance.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + pixels, 0));
    }
}
