/*
 * Pairs a numeric id with its display text; unset, id is 0 and name is null.
 */
package com.cymelio.passenger.bean;

/**
 * 下拉选择项
 */
public class SpinnerItem {

    private int id; // ID
    private String name; // 显示的文字

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
