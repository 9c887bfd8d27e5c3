/*
 * Serializable data holders for a response carrying an error number, a message and a list of
 * zones, where each zone holds its sites with coordinates. All three classes only carry values
 * through getters and setters. The nesting is static, so a ZonesBean or SitesBean can be
 * serialized and passed on without its outer object.
 */
package com.cymelio.passenger.widget.linkView;

import java.io.Serializable;
import java.util.List;

/**
 * 村村通（业务类型 21）运营的片区和站点（GetOperZoneSite）。选中的站点（SitesBean）和它的片区（ZonesBean）
 * 由 SearchVillageActivity 以 "itemVillage"、"itemVillageZone" 返回。
 */
public class OperZoneSite implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable across builds that leave the fields
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private int ErrNo;
    private String Msg;
    /**
     * Null until set; the getter returns the stored list itself, so callers must check for null,
     * and changes to the returned list alter this object.
     */
    private List<ZonesBean> Zones;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<ZonesBean> getZones() {
        return Zones;
    }

    public void setZones(List<ZonesBean> zones) {
        this.Zones = zones;
    }

    public static class ZonesBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int ZoneId; // 片区编号
        private String ZoneName; // 片区名称
        /**
         * Same rule as Zones: this may be null, and the list is returned as stored.
         */
        private List<SitesBean> Sites; // 片区内的站点

        public int getZoneId() {
            return ZoneId;
        }

        public void setZoneId(int zoneId) {
            this.ZoneId = zoneId;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String zoneName) {
            this.ZoneName = zoneName;
        }

        public List<SitesBean> getSites() {
            return Sites;
        }

        public void setSites(List<SitesBean> sites) {
            this.Sites = sites;
        }

        public static class SitesBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int SiteId; // 站点编号
            private String SiteName; // 站点名称
            /**
             * Coordinates that are never set stay at 0.0.
             */
            private double Lat;
            private double Lng;

            public int getSiteId() {
                return SiteId;
            }

            public void setSiteId(int siteId) {
                this.SiteId = siteId;
            }

            public String getSiteName() {
                return SiteName;
            }

            public void setSiteName(String siteName) {
                this.SiteName = siteName;
            }

            public double getLat() {
                return Lat;
            }

            public void setLat(double lat) {
                this.Lat = lat;
            }

            public double getLng() {
                return Lng;
            }

            public void setLng(double lng) {
                this.Lng = lng;
            }
        }
    }
}
