/*
 * Envelope for a bus API call: signing fields travel beside the payload in data. Setters compute
 * nothing, so sign, timestamp and nonce must be filled by the caller before sending.
 */
package com.mitavia.busbaselibrary.net.bean;

/**
 * 公交接口的请求外壳：签名参数加业务数据 data
 */
public class BusConstruction {
    /**
     * Underscore names are kept as they stand; a mapper that works from field names writes them
     * unchanged.
     */
    private String api_key;
    private String api_secret;
    private String sign;
    private String timestamp; // UTC 时间
    private String nonce; // 随机串
    private String token;
    /**
     * Typed Object so any request bean, such as GetAd or GetRangeStation, can be carried without a
     * separate envelope class per call.
     */
    private Object data; // 业务数据

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getApi_secret() {
        return api_secret;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
