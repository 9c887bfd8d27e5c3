/*
 * Holds the reply of the emergency-contact lookup as an int error code plus a list typed with Ices
 * from the request bean package, so the same contact type is shared by requests and this reply.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;
import com.cymelio.passenger.bean.requestbean.Ices;

/**
 * 乘客紧急联系人列表。
 */
public class GetPassICEContactResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 紧急联系人列表，没有时为 null
     */
    private List<Ices> ICEs;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<Ices> getICEs() {
        return ICEs;
    }

    public void setICEs(List<Ices> iCEs) {
        this.ICEs = iCEs;
    }
}
