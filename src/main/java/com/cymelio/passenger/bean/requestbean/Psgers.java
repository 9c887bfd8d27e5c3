/*
 * Represents one rider entry with a name, phone, ID number, ID type and rider type; it is
 * Serializable, so instances can go through Java serialization, and its fields are only stored and
 * returned.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 乘车人（服务器返回的列表项，也随修改请求发送）
 */
public class Psgers implements Serializable {

    private String Name; // 姓名
    private String Phone; // 电话
    private String Identity; // 证件号
    private int IdType; // 证件类型
    /**
     * Under bean-property naming, getPType keeps the name PType because its first two letters are
     * capitals, while getIdType becomes idType.
     */
    private int PType; // 乘客类型 1 成人，2 儿童，3 学生

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public int getIdType() {
        return IdType;
    }

    public void setIdType(int IdType) {
        this.IdType = IdType;
    }

    public int getPType() {
        return PType;
    }

    public void setPType(int PType) {
        this.PType = PType;
    }
}
