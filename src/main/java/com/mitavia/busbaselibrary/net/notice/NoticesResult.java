/*
 * Response for the notice query: a status code, a message and a list of notices, each with a
 * title, content and time as strings. Unlike the transfer beans it is not Serializable, so it
 * cannot be put in an Intent extra as is.
 */
package com.mitavia.busbaselibrary.net.notice;

import java.util.List;

/**
 * 公告
 */
public class NoticesResult {
    private int state;
    private String info;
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

    public static class ResultBean {
        private String title;
        private String content;
        /**
         * Kept as the server's text with no date parsing, so sorting by it uses string order.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }
}
