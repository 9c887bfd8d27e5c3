/*
 * Holds one emergency contact: an ID, a name and a phone number. It implements Serializable and
 * its fields are an int and two Strings, so an instance can pass through Java serialization as a
 * whole.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 紧急联系人（服务器返回的列表项，也随保存请求发送）
 */
public class Ices implements Serializable {

    /**
     * Stays 0 when not set, the same as an ID of 0.
     */
    private int ICEId; // 紧急联系人ID
    private String ICEName; // 姓名
    private String ICEPhone; // 电话

    public int getICEId() {
        return ICEId;
    }

    public void setICEId(int ICEId) {
        this.ICEId = ICEId;
    }

    public String getICEName() {
        return ICEName;
    }

    public void setICEName(String ICEName) {
        this.ICEName = ICEName;
    }

    public String getICEPhone() {
        return ICEPhone;
    }

    public void setICEPhone(String ICEPhone) {
        this.ICEPhone = ICEPhone;
    }
}
