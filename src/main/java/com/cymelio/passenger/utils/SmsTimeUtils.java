package com.cymelio.passenger.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每种短信场景的 60 秒发送倒计时，离开页面再回来也不会提前重发。
 * 场景 type 由调用方约定（1：登录/注册/找回密码的验证码）。
 */
public class SmsTimeUtils {

    /** 倒计时时长，毫秒 */
    private static final long COUNT_MILLIS = 60 * 1000L;

    /** type -> 倒计时结束的时刻 */
    private static final Map<Integer, Long> sEndTimes = new HashMap<>();

    /**
     * 查询 type 场景是否仍在倒计时中。
     *
     * @param type  短信场景
     * @param first true 只查询（如进入页面时）；false 表示刚请求发送验证码，不在倒计时中时从现在起
     *              开始新的 60 秒倒计时
     * @return 调用前是否仍在倒计时中
     */
    public static synchronized boolean check(int type, boolean first) {
        long now = System.currentTimeMillis();
        Long end = sEndTimes.get(type);
        if (end != null && end > now) {
            return true;
        }
        if (!first) {
            sEndTimes.put(type, now + COUNT_MILLIS);
        }
        return false;
    }
}
