/*
 * Carries a trip rating: the caller's phone, token, signature and time, the order id, a business
 * type, a star level and the review text; the accessors store and return values unchanged.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 提交行程评价（行程详情页）
 */
public class UpEvaluateResult extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String oId; // 订单号
    private int bistype; // 业务类型
    /**
     * A float, so half-star values such as 4.5 fit; no range check applies, and an unset level
     * reads 0.0, below the stated minimum.
     */
    private float level; // 评价星级 1-5
    private String content; // 评价内容

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getoId() {
        // The accessor keeps the field's lower-case first letter (getoId), so bean-property naming
        // reports the property as oId.
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
