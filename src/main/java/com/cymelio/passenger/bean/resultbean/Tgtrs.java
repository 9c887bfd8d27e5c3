/*
 * Holds one person's name and phone number as two strings. It is Serializable, so instances and
 * lists of them can be written with Java serialization.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 同行人（乘车人）。订单信息与 GetOrderTravelTgtrResult 中都以列表给出，经 Bundle 传给 TgtActivity。
 */
public class Tgtrs implements Serializable {
    /**
     * A fixed id keeps earlier serialized instances readable after fields are added; changing it
     * breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    private String Name;
    /**
     * 手机号
     */
    private String Phone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }
}
