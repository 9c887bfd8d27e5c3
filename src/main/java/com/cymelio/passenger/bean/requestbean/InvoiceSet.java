/*
 * Holds the fields for saving an invoice title. These are the phone, token, signature and request
 * time, the title ID in ioId, and the title's name, receiving email, taxpayer number, registered
 * address and phone, bank and account number. It has setters only, each storing a String
 * unchanged. No field names the operation, so add, edit or delete is decided only by which values
 * the caller fills in.
 */
package com.cymelio.passenger.bean.requestbean;

/**
 * 添加、修改（ioId 为空时添加）或删除发票抬头
 */
public class InvoiceSet extends BaseRequestBean {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    /**
     * A String, so empty can mean null or ""; setIoId stores either form as given.
     */
    private String ioId; // 抬头ID
    private String title; // 抬头
    private String email; // 接收邮箱
    private String taxpayer; // 纳税人识别号
    private String rgrads; // 注册地址
    private String rgrtel; // 注册电话
    private String bank; // 开户银行
    /**
     * Like every field here, it can only be written from Java code, since no getter exists.
     */
    private String account; // 银行账号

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

    public void setIoId(String ioId) {
        this.ioId = ioId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public void setRgrads(String rgrads) {
        this.rgrads = rgrads;
    }

    public void setRgrtel(String rgrtel) {
        this.rgrtel = rgrtel;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
