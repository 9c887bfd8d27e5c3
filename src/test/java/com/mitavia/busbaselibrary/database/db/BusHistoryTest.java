/*
 * Robolectric tests of DBHelper's bus-query history as BusqueryViewController shows it. Entries
 * are written with insertHistory, read per city with queryHistory and rendered with historyText.
 * clearHistory, isExitTransfer and deleteTransFer are checked as well. Station entries come from
 * the name-and-city overload, and transfer entries from transfer() with fixed stations.
 */
package com.mitavia.busbaselibrary.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules of the bus query's favourites and history: one row per content and city, newest first, a limit, favourites kept apart. */
@RunWith(RobolectricTestRunner.class)
public class BusHistoryTest {

    private static Station station(String name, double lat, double lng) {
        Station station = new Station();
        station.setName(name);
        station.setLat(lat);
        station.setLng(lng);
        station.setType(1);
        return station;
    }

    /**
     * Every station entry sits at the same coordinates, so only the name, type and city tell them
     * apart.
     */
    private static BusHistory station(String name, int type, String city) {
        BusHistory history = new BusHistory();
        history.setDataType(DBHelper.DATA_STATION);
        history.setType(type);
        history.setStartStation(station(name, 24.48, 118.09));
        history.setCity(city);
        return history;
    }

    private static BusHistory transfer(Station start, Station end, int type) {
        BusHistory history = new BusHistory();
        history.setDataType(DBHelper.DATA_TRANSFER);
        history.setType(type);
        history.setStartStation(start);
        history.setEndStation(end);
        history.setCity("厦门");
        return history;
    }

    @Test
    public void repeatedEntriesMoveToTheTopAndTheOldestFallOff() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The loop inserts 站1 to 站(MAX_HISTORY + 2) as history, one more than the 11 that fit. The
        // assertions on 站12 and 站3 hold for a MAX_HISTORY of 10: 站1 and 站2 fall off, and the
        // re-inserted 站5 moves to the top. The entry for 泉州 is counted only under its own city.
        for (int i = 1; i <= DBHelper.MAX_HISTORY + 2; i++) {
            db.insertHistory(station("站" + i, DBHelper.TYPE_HISTORY, "厦门"));
        }
        db.insertHistory(station("站5", DBHelper.TYPE_HISTORY, "厦门"));
        db.insertHistory(station("开元寺", DBHelper.TYPE_HISTORY, "泉州"));
        List<BusHistory> list = db.queryHistory("厦门");
        assertEquals(DBHelper.MAX_HISTORY, list.size());
        assertEquals("站5", BusqueryViewController.historyText(list.get(0)));
        assertEquals("站12", BusqueryViewController.historyText(list.get(1)));
        assertEquals("站3", BusqueryViewController.historyText(list.get(list.size() - 1)));
        assertEquals(1, db.queryHistory("泉州").size());
    }

    @Test
    public void favouritesComeFirstByDirectionAndSurviveClearing() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        Station a = station("市政府", 24.4798, 118.0894);
        Station b = station("会展中心", 24.4925, 118.1882);
        db.insertHistory(transfer(a, b, DBHelper.TYPE_HISTORY));
        // The same start and end go in first as history and then as favourite. They end up as one
        // favourite row, since 文灶 is the second entry.
        db.insertHistory(transfer(a, b, DBHelper.TYPE_FAVORITE));
        db.insertHistory(station("文灶", DBHelper.TYPE_HISTORY, "厦门"));
        assertTrue(db.isExitTransfer(DBHelper.DATA_TRANSFER, a, b));
        // The reversed direction is a different transfer.
        assertFalse(db.isExitTransfer(DBHelper.DATA_TRANSFER, b, a));
        List<BusHistory> list = db.queryHistory("厦门");
        assertEquals("市政府 → 会展中心", BusqueryViewController.historyText(list.get(0)));
        assertEquals(DBHelper.TYPE_FAVORITE, list.get(0).getType());
        assertEquals("文灶", BusqueryViewController.historyText(list.get(1)));

        db.clearHistory("厦门");
        // Clearing the city's history leaves only the favourite.
        assertEquals(1, db.queryHistory("厦门").size());
        // The favourite goes only through deleteTransFer, after which the city has no rows.
        db.deleteTransFer(a, b, DBHelper.DATA_TRANSFER);
        assertFalse(db.isExitTransfer(DBHelper.DATA_TRANSFER, a, b));
        assertEquals(0, db.queryHistory("厦门").size());
    }
}
