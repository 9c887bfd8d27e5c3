package com.cymelio.passenger.bean;

/**
 * 乘车人（代叫车、同行人）。调用方直接读写这两个字段，也用 Gson 存取。
 */
public class TgtInfo {

    public String tgtName; // 乘车人姓名
    public String tgtPhone; // 乘车人电话
}
