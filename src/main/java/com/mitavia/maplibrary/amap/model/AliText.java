/*
 * Adapts an AMap text overlay to the library's Text interface. Removal and visibility calls go
 * straight to the wrapped AMap object.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.Text;

/**
 * 高德文字的包装
 */
public class AliText implements Text {
    public final com.amap.api.maps.model.Text text;

    public AliText(com.amap.api.maps.model.Text text) {
        this.text = text;
    }

    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        text.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return text.isVisible();
    }
}
