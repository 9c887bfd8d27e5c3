/*
 * Robolectric tests for the three city pickers. The first two are fed the server's GetAreaList
 * answer as the "city" extra, the way their callers open them. The rent picker loads its own list
 * and needs a login. rowTexts and rowWithText find rows by the text in a given view id, and picked
 * checks the screen finished with RESULT_OK before it reads the chosen City. The recent-city
 * history is read from and written to the "passenger" preferences under "recentCity". setUp also
 * fixes the device location, and the located-city test checks that location.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The city pickers: ChangeCityActivity, ChangeAllCityActivity, ChangeRentCityActvity, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    private BackendServer server;
    /**
     * Opens the same preferences file the pickers use, so a test can seed "recentCity" and read it
     * back afterwards.
     */
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        // Gives ChangeAllCityActivity a position to resolve into its located-city row; the located
        // City's latitude must equal StandIn.LAT.
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The picker as its callers open it: the GetAreaList answer (bistype 0) under "city". */
    private <T extends Activity> T openWithAreas(Class<T> type) throws Exception {
        // Posts the GetAreaList body as written, with empty phone and token, and parses the answer
        // into the same GetAreaListResult the screens expect under "city".
        GetAreaListResult areas = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetAreaList",
                "{\"bistype\":0,\"phone\":\"\",\"token\":\"\"}"), GetAreaListResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("city", areas);
        T activity = StandIn.<T>launch(intent).get();
        StandIn.waitFor(() -> true);
        return activity;
    }

    /** The texts of the rows' views with the id, in list order. */
    private static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows currently attached to the list are walked, so a row must be laid out to be
        // found; rows without a view of the id, such as headers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View rowWithText(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // contentEquals compares characters, so a styled CharSequence still matches without a
            // toString.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text that was found, which shows at a glance whether the
        // row was missing or only named differently.
        throw new AssertionError("no row " + text + " in " + rowTexts(list, id));
    }

    private static City picked(Activity activity) {
        // A pick is complete only when the screen has called finish with RESULT_OK; the City then
        // comes from the result intent's "city" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (City) shadowOf(activity).getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void changeCityListsTheAreasByPinyinAndReturnsTheTappedCity() throws Exception {
        ChangeCityActivity activity = openWithAreas(ChangeCityActivity.class);
        ListView list = activity.findViewById(R.id.city_container);
        // Pinyin order puts Fuzhou (F) before Quanzhou (Q) before Xiamen (X), which is why 厦门市
        // comes last even though it is the located city.
        assertEquals(Arrays.asList("福州市", "泉州市", "厦门市"), rowTexts(list, R.id.tv_name));
        rowWithText(list, R.id.tv_name, "泉州市").findViewById(R.id.ll_city_location_item).performClick();
        City city = picked(activity);
        assertEquals("泉州市", city.getName());
        assertEquals("350500", city.getAdcode());
        assertEquals(24.874132, city.getLat(), 1e-6);
    }

    @Test
    public void changeAllCityOffersTheLocatedCityAndFindsCitiesBySearch() throws Exception {
        ChangeAllCityActivity activity = openWithAreas(ChangeAllCityActivity.class);
        ListView list = activity.findViewById(R.id.city_container);
        // The located-city row appears only after the location is resolved, so the test waits for
        // 厦门市 in the lng_city views before tapping it.
        StandIn.waitFor(() -> rowTexts(list, R.id.lng_city).contains("厦门市"));
        rowWithText(list, R.id.lng_city, "厦门市").findViewById(R.id.ll_city_location_item).performClick();
        City located = picked(activity);
        // The located city carries the coordinates setUp fed in, not the area list's coordinates
        // for the city.
        assertEquals("350203", located.getAdcode());
        assertEquals(StandIn.LAT, located.getLat(), 1e-6);

        ChangeAllCityActivity again = openWithAreas(ChangeAllCityActivity.class);
        ((EditText) again.findViewById(R.id.sh)).setText("福州");
        ListView results = again.findViewById(R.id.search_result);
        StandIn.waitFor(() -> results.getChildCount() == 1);
        assertEquals(View.GONE, again.findViewById(R.id.city_container).getVisibility());
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals("350100", picked(again).getAdcode());
    }

    @Test
    public void rentCityListsTheCitiesWithRentalForTheLoggedInUser() throws Exception {
        // The rent list is requested with the login's credentials, so this case logs in before
        // launching; rentCityWithoutLoginSendsTheUserToLogin covers the opposite case.
        Places.logIn("13800000001", "abc12345");
        ChangeRentCityActvity activity = StandIn.<ChangeRentCityActvity>launch(
                new Intent(RuntimeEnvironment.getApplication(), ChangeRentCityActvity.class)).get();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.rlCity)).getRecyclerView();
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("厦门市", "泉州市"), rowTexts(list, R.id.tv_name));
        // Adapter position 1 is the second row, 泉州市; for rental cities the returned code equals
        // the adcode.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        City city = picked(activity);
        assertEquals("泉州市", city.getName());
        assertEquals("350500", city.getAdcode());
        assertEquals("350500", city.getCode());
    }

    @Test
    public void rentCityWithoutLoginSendsTheUserToLogin() {
        ChangeRentCityActvity activity = StandIn.<ChangeRentCityActvity>launch(
                new Intent(RuntimeEnvironment.getApplication(), ChangeRentCityActvity.class)).get();
        // Without a login the server's refusal shows the token_err toast, and only then is
        // LoginActivity started, so the test waits for the toast first.
        StandIn.waitFor(() -> activity.getString(R.string.token_err).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    @Test
    public void recentCitiesKeepTheNewestThreeOldestFirstAndDoNotMoveARepeat() throws Exception {
        // Worked case: [A, B, C] plus a pick of 厦门市 drops the oldest entry and appends the new
        // one, giving [B, C, 厦门市]; a later pick of 泉州市 gives [C, 厦门市, 泉州市].
        List<City> stored = new ArrayList<>(Arrays.asList(new City("A市", "a"), new City("B市", "b"), new City("C市", "c")));
        prefs.putObjectWithGson("recentCity", stored);
        ChangeCityActivity activity = openWithAreas(ChangeCityActivity.class);
        rowWithText(activity.findViewById(R.id.city_container), R.id.tv_name, "厦门市")
                .findViewById(R.id.ll_city_location_item).performClick();
        assertEquals(Arrays.asList("B市", "C市", "厦门市"), recentNames());

        ChangeCityActivity again = openWithAreas(ChangeCityActivity.class);
        ((EditText) again.findViewById(R.id.sh)).setText("B");
        ListView results = again.findViewById(R.id.search_result);
        StandIn.waitFor(() -> results.getChildCount() == 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_noresult).getVisibility());
        ((EditText) again.findViewById(R.id.sh)).setText("定");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_noresult).getVisibility());
        ((EditText) again.findViewById(R.id.sh)).setText("泉");
        StandIn.waitFor(() -> results.getChildCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("C市", "厦门市", "泉州市"), recentNames());
    }

    private List<String> recentNames() {
        // The anonymous TypeToken subclass keeps the generic List<City> type at runtime, so Gson
        // builds City objects rather than maps.
        List<City> cities = prefs.getObjectWithGson("recentCity", new TypeToken<List<City>>() {
        }.getType());
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.getName());
        }
        return names;
    }
}
