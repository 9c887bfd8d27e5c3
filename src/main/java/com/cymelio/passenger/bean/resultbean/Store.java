package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * 租车门店（取车/还车门店），由门店选择界面以 "item" 返回，原样转成 JSON 交给租车界面。
 * 树内没有读取它任何字段的代码，所以这里没有字段。
 */
public class Store implements Serializable {
    private static final long serialVersionUID = 1L;
}
