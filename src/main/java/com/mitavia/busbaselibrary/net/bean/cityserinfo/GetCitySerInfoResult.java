/*
 * Served-city response whose list sits one level deeper than in the other results: the cities are
 * reached as getResult().getResult(). Each city pairs a name with its bus API address, its file
 * service address and a centre point.
 */
package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import java.util.List;

/**
 * 服务城市
 */
public class GetCitySerInfoResult {
    private int state;
    private String info;
    /**
     * A wrapper object, not a list; it or its inner list may be null, so check both levels before
     * looping.
     */
    private ResultBeanX result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    /**
     * Holds only the city list; mapped by field name, this nesting matches JSON shaped as result:
     * { result: [ ... ] }.
     */
    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * 一个城市及其公交服务地址
         */
        public static class ResultBean {
            private String name;
            private String url; // 公交接口地址
            private String fileUrl; // 文件服务地址
            /**
             * Example: a centre at lat 31.2, lng 121.5 is stored as those two doubles; an unset
             * centre reads 0.0, 0.0.
             */
            private double lat; // 城市中心 WGS-84
            private double lng;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

        }
    }
}
