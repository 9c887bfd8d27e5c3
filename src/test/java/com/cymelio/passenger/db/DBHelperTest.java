/*
 * Exercises DBHelper's sync-call history on the Robolectric application: saving start and end
 * pairs per city, reading them back, and clearing them. The helper is a singleton held in
 * sInstance, so closeDb closes it and nulls the field after each test, and the next getInstance
 * opens a fresh one.
 */
package com.cymelio.passenger.db;

import static org.junit.Assert.assertEquals;

import com.cymelio.passenger.bean.QueryPlanRecord;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The sync-call history (table sync_call) the home screen lists per city. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @After
    public void closeDb() {
        DBHelper.sInstance.Close();
        DBHelper.sInstance = null;
    }

    private static void save(DBHelper db, String from, String to, String city) {
        PositionEntity start = new PositionEntity(24.48, 118.09, from, "");
        PositionEntity end = new PositionEntity(24.53, 118.13, to, "");
        // Both positions are stored as Gson JSON next to their names and city; the coordinates are
        // fixed, so entries differ only by address text.
        db.saveSyncCall(CommonUtil.getGson().toJson(start), CommonUtil.getGson().toJson(end), from, to, city);
    }

    @Test
    public void historyIsPerCityNewestFirstWithoutRepeatsAtMostEight() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 10; i++) {
            save(db, "起点" + i, "终点" + i, "厦门市");
        }
        // Saving 起点3 again moves it to the top instead of adding a row. With ten distinct entries
        // plus the repeat, the list is capped at eight, newest first: 起点3, then 起点10.
        save(db, "起点3", "终点3", "厦门市");
        save(db, "泉州站", "清源山", "泉州市");

        List<QueryPlanRecord> xiamen = db.querySyncCall("厦门市");
        assertEquals(8, xiamen.size());
        assertEquals("起点3", xiamen.get(0).getStart().getAddress());
        assertEquals("终点3", xiamen.get(0).getEnd().getAddress());
        assertEquals("起点10", xiamen.get(1).getStart().getAddress());
        assertEquals(1, db.querySyncCall("泉州市").size());

        db.clearSyncCall();
        assertEquals(0, db.querySyncCall("厦门市").size());
    }
}
