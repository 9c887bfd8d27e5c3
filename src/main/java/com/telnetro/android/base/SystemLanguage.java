package com.telnetro.android.base;

import java.util.Locale;

/**
 * 系统语言：作为 EventBus 粘性事件保存，设置里选“跟随系统”时读取。
 */
public class SystemLanguage {

    private Locale systemLanguage;

    public SystemLanguage(Locale systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public Locale getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(Locale systemLanguage) {
        this.systemLanguage = systemLanguage;
    }
}
