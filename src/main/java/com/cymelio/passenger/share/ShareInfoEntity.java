/*
 * Mutable holder for the text to share; content stays null until setContent is called.
 */
package com.cymelio.passenger.share;

/**
 * 分享的内容
 */
public class ShareInfoEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
