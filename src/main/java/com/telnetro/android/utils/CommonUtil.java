package com.telnetro.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Locale;

public class CommonUtil {

    private static Gson mGson;

    /**
     * 给定的毫秒时间是否是今天（本机时区）
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    public static synchronized Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * 切换应用语言：改写 context 与 Application 的资源配置，并把新的 Locale 作为粘性事件发出，
     * 请求里带的语言（Utils.getLanguageString）从这个粘性事件读取。
     */
    public static void switchLanguage(Locale locale, Context context) {
        if (locale == null || context == null) {
            return;
        }
        updateLocale(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app.getResources() != context.getResources()) {
            updateLocale(app.getResources(), locale);
        }
        EventBus.getDefault().postSticky(locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
