/*
 * Holds a reply to a saved-address add, edit or delete as an int error code and an address ID
 * string, each with a getter and setter.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 添加/修改/删除常用地址的返回结果。添加成功时 AId 为服务器分配的地址编号。
 */
public class AddFavoriteAddressResult {
    /**
     * 错误代码 0=没有错误 241=token 失效
     */
    private int ErrNo;
    /**
     * 常用地址编号
     */
    private String AId;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * Null until set.
     */
    public String getAId() {
        return AId;
    }

    public void setAId(String aId) {
        this.AId = aId;
    }
}
