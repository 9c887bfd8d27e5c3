/*
 * Mirrors a user's profile as flat fields: contact and display data, work details, status codes
 * and a nested list of verified vehicles. Each member only gets or sets one field with no checks,
 * so Gender or DriverAuth can hold any int. Numeric fields stay 0 when never set, and that value
 * overlaps documented meanings such as no error or not filled in.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 用户资料。取回后以粘性事件发出；修改资料时也用它提交。
 */
public class UserInfo {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 手机号
     */
    private String Phone;
    /**
     * 昵称
     */
    private String Nick;
    /**
     * 头像地址
     */
    private String HeadUrl;
    /**
     * 性别 1=男 2=女 0=未填
     */
    private int Gender;
    /**
     * 年龄
     */
    private String Age;
    /**
     * 星级
     */
    private double Level;
    /**
     * 行业
     */
    private String Industry;
    /**
     * 公司
     */
    private String Corp;
    /**
     * 职位
     */
    private String Employ;
    /**
     * 部门
     */
    private String Depart;
    /**
     * 个性签名
     */
    private String UserSign;
    /**
     * 用户类型 1=企业用户
     */
    private int UserType;
    /**
     * 企业码
     */
    private String MemberQrCode;
    /**
     * 实名认证状态
     */
    private int AuthState;
    /**
     * 车主认证状态 1=认证中 2=已认证
     */
    private int DriverAuth;
    /**
     * 已认证的车辆，没有时为 null
     */
    private List<AuthCars> AuthCars;

    /**
     * Read this before the other getters. An instance whose setter never ran also returns 0, so a
     * value that was never set counts as success.
     */
    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        this.Nick = nick;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.HeadUrl = headUrl;
    }

    /**
     * Returns 0, the not-filled-in value, both when the user left it empty and when it was never
     * set, so those two cases cannot be told apart.
     */
    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        this.Gender = gender;
    }

    /**
     * Age is kept as text, so any numeric use needs parsing that copes with null or non-digit
     * values.
     */
    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        this.Age = age;
    }

    /**
     * Kept as a double, so fractional star levels such as 4.5 survive. It reads 0.0 when unset.
     */
    public double getLevel() {
        return Level;
    }

    public void setLevel(double level) {
        this.Level = level;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        this.Industry = industry;
    }

    public String getCorp() {
        return Corp;
    }

    public void setCorp(String corp) {
        this.Corp = corp;
    }

    public String getEmploy() {
        return Employ;
    }

    public void setEmploy(String employ) {
        this.Employ = employ;
    }

    public String getDepart() {
        return Depart;
    }

    public void setDepart(String depart) {
        this.Depart = depart;
    }

    public String getUserSign() {
        return UserSign;
    }

    public void setUserSign(String userSign) {
        this.UserSign = userSign;
    }

    /**
     * Only the value 1 has a documented meaning. The default 0 is what an unset instance returns.
     */
    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        this.UserType = userType;
    }

    public String getMemberQrCode() {
        return MemberQrCode;
    }

    public void setMemberQrCode(String memberQrCode) {
        this.MemberQrCode = memberQrCode;
    }

    public int getAuthState() {
        return AuthState;
    }

    public void setAuthState(int authState) {
        this.AuthState = authState;
    }

    /**
     * The default 0 is neither of the documented values 1 and 2, so an unset instance reads as
     * neither pending nor verified.
     */
    public int getDriverAuth() {
        return DriverAuth;
    }

    public void setDriverAuth(int driverAuth) {
        this.DriverAuth = driverAuth;
    }

    /**
     * May return null rather than an empty list, so iterate only after a null check.
     */
    public List<AuthCars> getAuthCars() {
        return AuthCars;
    }

    public void setAuthCars(List<AuthCars> authCars) {
        this.AuthCars = authCars;
    }

    /**
     * One verified vehicle, described only by brand and colour text. With no plate or id field,
     * two cars with the same brand and colour look identical.
     */
    public static class AuthCars {
        /**
         * 品牌
         */
        private String Brand;
        /**
         * 颜色
         */
        private String Color;

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            this.Brand = brand;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            this.Color = color;
        }
    }
}
