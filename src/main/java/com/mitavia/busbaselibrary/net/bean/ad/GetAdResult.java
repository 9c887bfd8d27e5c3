/*
 * Ad list response: a state code, a text note and the ads, each ad being a title, an image address
 * and a link.
 */
package com.mitavia.busbaselibrary.net.bean.ad;

import java.util.List;

/**
 * 广告列表
 */
public class GetAdResult {
    private int state; // 0 成功
    private String info; // 说明
    /**
     * Null until set, and separate from state, so check both null and state before iterating; an
     * empty list means no ads.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 一条广告
     */
    public static class ResultBean {
        private String title;
        /**
         * Both addresses are plain Strings passed on as given; nothing here checks their form.
         */
        private String imgUrl; // 图片地址
        private String linkUrl; // 点击打开的网页

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

    }
}
