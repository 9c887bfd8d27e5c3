/*
 * Holds an invoice application: the caller's credentials and position, an invoice type, an amount,
 * a nested recipient block and an optional list of order numbers. The whole object, including the
 * nested block, is Serializable, so it can pass through Java serialization. Nothing in the class
 * enforces a link between the amount and the order list.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 申请开票
 */
public class RequestInvoice extends BaseRequestBean implements Serializable {

    private String phone; // 手机号
    private String token; // 登录令牌
    private String sig; // 签名
    private String time; // 请求时间 UTC yyyy-MM-dd HH:mm:ss
    private String speed; // 速度
    private int direction; // 方向
    private double lat; // 当前纬度
    private double lng; // 当前经度
    private String address; // 当前地址
    /**
     * Only the value 1 is named; no check here rejects other values, and an unset type reads 0.
     */
    private int itype; // 发票类型 1 企业
    /**
     * Kept as a String, so no rounding or arithmetic happens here; for example, "12.50" stays
     * exactly that text.
     */
    private String amount; // 开票金额
    /**
     * Null until setRecv is called; the getter returns the same Recv object, so later edits to it
     * alter this request.
     */
    private Recv recv; // 发票抬头和接收信息
    /**
     * One String rather than a list, e.g. "A1,B2" for two orders; splitting and joining are left
     * to whoever builds or reads it.
     */
    private String oids; // 按行程开票时的订单号，逗号分隔；按金额开票时为空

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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Recv getRecv() {
        return recv;
    }

    public void setRecv(Recv recv) {
        this.recv = recv;
    }

    /**
     * 发票抬头和接收信息
     */
    public String getOids() {
        return oids;
    }

    public void setOids(String oids) {
        this.oids = oids;
    }

    /**
     * A static nested class, so it holds no link to an enclosing invoice and can be built alone;
     * it implements Serializable because a non-Serializable type in a non-transient field would
     * make Java serialization of the invoice fail with NotSerializableException.
     */
    public static class Recv implements Serializable {

        /**
         * The capitalised field names sit behind getTitle, getEmail and the rest; bean-property
         * naming yields title, email and so on, while field-based mapping sees the capitalised
         * names.
         */
        private String Title; // 抬头
        private String Email; // 接收邮箱
        private String Taxpayer; // 纳税人识别号
        private String Rgrads; // 注册地址
        private String Rgrtel; // 注册电话
        private String Bank; // 开户银行
        /**
         * Stored as text, so leading zeros in an account number survive.
         */
        private String Account; // 银行账号

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getTaxpayer() {
            return Taxpayer;
        }

        public void setTaxpayer(String Taxpayer) {
            this.Taxpayer = Taxpayer;
        }

        public String getRgrads() {
            return Rgrads;
        }

        public void setRgrads(String Rgrads) {
            this.Rgrads = Rgrads;
        }

        public String getRgrtel() {
            return Rgrtel;
        }

        public void setRgrtel(String Rgrtel) {
            this.Rgrtel = Rgrtel;
        }

        public String getBank() {
            return Bank;
        }

        public void setBank(String Bank) {
            this.Bank = Bank;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }
    }
}
