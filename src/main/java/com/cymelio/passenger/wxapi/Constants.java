package com.cymelio.passenger.wxapi;

/**
 * 第三方分享平台的应用编号。
 */
public class Constants {
    /** QQ 互联应用编号 */
    public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
}
