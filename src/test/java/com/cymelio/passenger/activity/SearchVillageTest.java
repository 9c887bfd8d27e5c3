package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.maplibrary.base.task.bean.City;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job D6 (village orders: the start site in a zone, then the end site in that zone). */
@RunWith(RobolectricTestRunner.class)
public class SearchVillageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        RidesTestSupport.login("13800000001", "abc12345");
        // the call screen's city, as located
        City city = new City("厦门市");
        city.setAdcode("350200");
        EventBus.getDefault().postSticky(city);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the site search with the call screen's extras, taps a zone and a site, returns the result. */
    private Intent pick(int zoneId, int siteId, int zone, int site, int zones, int sites) {
        Intent intent = new Intent(RidesTestSupport.activity(), SearchVillageActivity.class);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("siteId", siteId);
        SearchVillageActivity screen = Robolectric.buildActivity(SearchVillageActivity.class, intent).setup().get();
        LinearLayout tabs = screen.findViewById(R.id.llZones);
        StandIn.waitFor(() -> tabs.getChildCount() == zones);
        RidesTestSupport.tap(tabs.getChildAt(zone));
        ListView list = screen.findViewById(R.id.lvSite);
        assertEquals(sites, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(site), site, 0);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void startSiteThenAnEndSiteOfTheSameZone() {
        Intent start = pick(0, 0, 1, 0, 2, 2);
        OperZoneSite.ZonesBean zone = (OperZoneSite.ZonesBean) start.getSerializableExtra("itemVillageZone");
        OperZoneSite.ZonesBean.SitesBean site = (OperZoneSite.ZonesBean.SitesBean) start.getSerializableExtra("itemVillage");
        assertEquals("同安汀溪片区", zone.getZoneName());
        assertEquals("汀溪镇政府", site.getSiteName());

        Intent end = pick(zone.getZoneId(), site.getSiteId(), 0, 0, 1, 1);
        OperZoneSite.ZonesBean.SitesBean endSite = (OperZoneSite.ZonesBean.SitesBean) end.getSerializableExtra("itemVillage");
        assertEquals(202, endSite.getSiteId());
    }
}
