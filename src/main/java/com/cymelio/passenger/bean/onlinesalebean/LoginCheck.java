/*
 * Holds one flag; the accessors are isLogin and setLogin, and it defaults to false.
 */
package com.cymelio.passenger.bean.onlinesalebean;

/**
 * 线上售票网页询问 App 的登录状态时带来的数据
 */
public class LoginCheck {

    private boolean isLogin; // 网页当前是否已登录

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
