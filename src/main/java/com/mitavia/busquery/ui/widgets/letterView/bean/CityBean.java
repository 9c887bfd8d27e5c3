/*
 * Serializable city record that travels as an intent extra from the city list and is stored as the
 * default city; when the city is applied, its name, url and fileUrl are copied into
 * BusCommonParams.
 */
package com.mitavia.busquery.ui.widgets.letterView.bean;

import java.io.Serializable;

/**
 * 公交服务城市：名称、公交接口地址、文件服务地址；letter 为拼音首字母（城市列表分组用）
 */
public class CityBean implements Serializable {
    private String name;
    private String url;
    private String fileUrl;
    private String letter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
