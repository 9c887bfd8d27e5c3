/*
 * Carries the phone, token, signature, request time and approval-form number for fetching a
 * car-use application's details. It offers setters only, each storing one value as given.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 获取用车申请（审批单）详情；重新提交申请（ReSearch）也用它
 */
public class GetUcOrderApvInfo extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String aId; // 审批单号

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
     * Named setAId for the field aId; there is no matching getter in this class.
     */
    public void setAId(String aId) {
        this.aId = aId;
    }
}
