/*
 * Takes session fields and an index range sNum to eNum through setters only, with no getters, so
 * values can be written but not read back through this class.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 发票相关的查询：可开票金额与行程、开票历史、开票说明、发票抬头列表
 */
public class GetInvoiceList extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private int sNum; // 起始索引
    private int eNum; // 结束索引，0 为全部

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
     * Named setSNum with a capital S, unlike setsNum in GetNotifyMessage and GetOrderList.
     */
    public void setSNum(int sNum) {
        this.sNum = sNum;
    }

    public void setENum(int eNum) {
        this.eNum = eNum;
    }
}
