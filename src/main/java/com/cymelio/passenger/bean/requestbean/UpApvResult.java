/*
 * Carries an approval decision: the caller's phone, token, signature and time, the approval id,
 * the result code and a remark; the class declares setters only.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 上报审批结果
 */
public class UpApvResult extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String aId; // 审批单号
    /**
     * An unset result reads 0, matching neither listed code.
     */
    private int result; // 1 同意，2 不同意
    private String reason; // 审批意见

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The setter is named setAId while the field is spelled aId.
     */
    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
