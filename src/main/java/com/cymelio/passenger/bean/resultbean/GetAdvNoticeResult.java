/*
 * Holds advertisement entries as an error code and a list of AdvsBean items. Each item gives an
 * info type, a display mode and an image path as plain values.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 广告（活动弹窗等）列表。
 */
public class GetAdvNoticeResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 广告列表，没有时为 null
     */
    private List<AdvsBean> Advs;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Iterate only after a null check.
     */
    public List<AdvsBean> getAdvs() {
        return Advs;
    }

    public void setAdvs(List<AdvsBean> advs) {
        this.Advs = advs;
    }

    /**
     * Static nested, so entries are built without an outer instance.
     */
    public static class AdvsBean {
        /**
         * 信息类型 2=活动弹窗广告
         */
        private int Infotype;
        /**
         * 显示方式 1=每次显示 2=只显示一次 3=每天第一次显示
         */
        private int Displaytype;
        /**
         * 图片地址
         */
        private String Imagepath;

        public int getInfotype() {
            return Infotype;
        }

        public void setInfotype(int infotype) {
            this.Infotype = infotype;
        }

        /**
         * Any int is accepted, but only 1, 2 and 3 are given a meaning, so callers need a default
         * branch.
         */
        public int getDisplaytype() {
            return Displaytype;
        }

        public void setDisplaytype(int displaytype) {
            this.Displaytype = displaytype;
        }

        /**
         * Stored as received; nothing here checks it or joins it with a host.
         */
        public String getImagepath() {
            return Imagepath;
        }

        public void setImagepath(String imagepath) {
            this.Imagepath = imagepath;
        }
    }
}
