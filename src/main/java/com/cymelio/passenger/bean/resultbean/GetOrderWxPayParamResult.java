/*
 * Holds the reply carrying WeChat Pay parameters: an error number, a message, a business result
 * code and a nested PayParam. PayParam holds the seven values an app payment request needs. It
 * stays null unless set, so check it before building a request. ErrNo and BisNo are separate codes
 * and are read independently.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 获取微信支付参数的返回结果，PayParam 为交给 WxPayTask 的微信支付参数（网页传来的 PayParams.data 也是这个类型）。
 */
public class GetOrderWxPayParamResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 业务结果代码
     */
    private int BisNo;
    /**
     * 支付参数，没有时为 null
     */
    private PayParam PayParam;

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

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        this.BisNo = bisNo;
    }

    /**
     * Each PayParam value is returned as stored, with no trimming or reformatting.
     */
    public PayParam getPayParam() {
        return PayParam;
    }

    public void setPayParam(PayParam payParam) {
        this.PayParam = payParam;
    }

    /**
     * 微信 App 支付所需的参数（对应微信 SDK 的 PayReq）。
     */
    public static class PayParam {
        /**
         * 应用 ID
         */
        private String AppId;
        /**
         * 商户号
         */
        private String PartnerId;
        /**
         * 预支付交易会话 ID
         */
        private String PrepayId;
        /**
         * 扩展字段
         */
        private String Package;
        /**
         * 随机字符串
         */
        private String NonceStr;
        /**
         * 时间戳
         */
        private String TimeStamp;
        /**
         * 签名
         */
        private String Sign;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            this.AppId = appId;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String partnerId) {
            this.PartnerId = partnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public void setPrepayId(String prepayId) {
            this.PrepayId = prepayId;
        }

        public String getPackage() {
            return Package;
        }

        /**
         * The argument is named packageValue because package is a reserved word in Java. The field
         * can still be called Package because names are case-sensitive and Package is not
         * reserved.
         */
        public void setPackage(String packageValue) {
            this.Package = packageValue;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.NonceStr = nonceStr;
        }

        /**
         * TimeStamp is text, matching the string timeStamp of the SDK request, so it is passed
         * without numeric conversion.
         */
        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.TimeStamp = timeStamp;
        }

        /**
         * Under the WeChat Pay signing rules, Sign covers the other values, so each must be passed
         * exactly as received. Changing, trimming or reordering any one makes the signature fail
         * to match.
         */
        public String getSign() {
            return Sign;
        }

        public void setSign(String sign) {
            this.Sign = sign;
        }
    }
}
