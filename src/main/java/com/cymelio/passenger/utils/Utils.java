/*
 * Static helpers for time, permissions, calls, UI, name lookups, formatting, validation, device
 * info and sharing. Apart from the public isClearRentEt flag they share no mutable state, so each
 * method can be called on its own. Server times are parsed and formatted in UTC with a new
 * SimpleDateFormat, and converted to the device zone only for display; isInUsePeriod builds on
 * getUsePeriod. Permission helpers build their texts from permissionLabel and permissionUse and
 * leave the request itself to ActivityCompat, so results arrive in the caller's
 * onRequestPermissionsResult under the request codes defined here. Numeric formatting goes through
 * BigDecimal with HALF_UP rounding.
 */
package com.cymelio.passenger.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Constant;
import com.cymelio.passenger.constant.SharedPreferencesParam;
import com.cymelio.passenger.share.ShareInfoEntity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具方法：时间（服务端时间一律为 UTC）、权限提示、电话、界面、设备信息、名称对照、格式化与校验。
 */
public class Utils {

    /** 发往服务端的时间格式，UTC */
    private static final String UTC_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** UTC2Local(String) 的输出格式，本地时间 */
    private static final String LOCAL_PATTERN = "yyyy-MM-dd HH:mm";

    /** 拨打电话权限的请求码：客服、司机、预约电话（各 Activity 的 onRequestPermissionsResult 按此区分） */
    private static final int REQUEST_CALL_CUSTOMER = 111;
    private static final int REQUEST_CALL_DRIVER = 112;
    private static final int REQUEST_CALL_RESERVATION = 113;
    /** 通讯录选择联系人的请求码 */
    private static final int REQUEST_PICK_CONTACT = 0;

    /** 车型 255 为出租车 */
    private static final int CAR_TYPE_TAXI = 255;
    /** 服务端车型代码的类型 */
    private static final String CODE_TYPE_CAR = "HYDZ_SENDTYPE";
    /** 服务端证件类型代码的类型 */
    private static final String CODE_TYPE_ID = "HYDZIDTYPE";

    /** 估算到达时间用的平均车速：每分钟 500 米（30 km/h） */
    private static final double METERS_PER_MINUTE = 500;
    /**
     * In metres. getDistance multiplies a central angle in radians by this value, so its result is
     * in metres on a sphere of this radius.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Used by getUniquePsuedoID so the bytes hashed, and therefore the UUID, do not depend on the
     * platform default charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 一次性标记：为 true 时，租车页回到前台会清空租车输入框，随后复位为 false。
     */
    public static boolean isClearRentEt = false;

    // ---------------------------------------------------------------- 时间

    /**
     * 当前时间的 UTC 字符串，格式 "yyyy-MM-dd HH:mm:ss"，用于请求的 Time 等字段。
     */
    public static String getUTCTimeStr() {
        // A Date carries no zone; the UTC output comes entirely from the formatter set up in the
        // overload.
        return getUTCTimeStr(new Date());
    }

    /**
     * date 的 UTC 字符串，格式 "yyyy-MM-dd HH:mm:ss"（与 UTC2LocalDate(.., "yyyy-MM-dd HH:mm:ss")
     * 互逆）。date 为 null 时返回空串。
     */
    public static String getUTCTimeStr(Date date) {
        if (date == null) {
            return "";
        }
        // Locale.US keeps ASCII digits whatever the device language. Without the explicit UTC zone
        // the formatter would use the device zone, so 08:30 on a UTC+8 device would not become
        // 00:30.
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * 服务端 UTC 时间转本地时间 "yyyy-MM-dd HH:mm"。含 "-" 的按 "yyyy-MM-dd HH:mm:ss"，否则按
     * "yyyy/MM/dd HH:mm:ss" 解析。null 或无法解析时返回空串。
     */
    public static String UTC2Local(String utcTime) {
        if (utcTime == null) {
            return "";
        }
        // The pattern is chosen only by whether a '-' appears anywhere in the text; any other
        // string is parsed with slashes.
        String pattern = utcTime.contains("-") ? "yyyy-MM-dd HH:mm:ss" : "yyyy/MM/dd HH:mm:ss";
        // The output formatter has no zone set, so it uses the device's default zone and locale.
        return UTC2Local(utcTime, pattern, new SimpleDateFormat(LOCAL_PATTERN, Locale.getDefault()));
    }

    /**
     * 按 utcPattern 解析 UTC 时间，再用 localFormat（本地时区）输出。null 或无法解析时返回空串。
     */
    public static String UTC2Local(String utcTime, String utcPattern, SimpleDateFormat localFormat) {
        // Parsing yields an absolute instant, and localFormat then renders it in whatever zone it
        // carries.
        Date date = UTC2LocalDate(utcTime, utcPattern);
        if (date == null) {
            return "";
        }
        return localFormat.format(date);
    }

    /**
     * 按 utcPattern 解析 UTC 时间为 Date。null、空串或无法解析时返回 null。
     */
    public static Date UTC2LocalDate(String utcTime, String utcPattern) {
        // Blank strings are rejected up front, and the text is trimmed again before parsing, so
        // surrounding whitespace is tolerated.
        if (utcTime == null || utcTime.trim().length() == 0) {
            return null;
        }
        // Same locale and UTC zone as getUTCTimeStr, so a string produced there parses back to the
        // same instant, to the second.
        SimpleDateFormat format = new SimpleDateFormat(utcPattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // DateFormat.parse(String) reads from the start and may ignore trailing text. The
            // default lenient formatter also rolls out-of-range fields, such as minute 75, into
            // the next unit instead of failing.
            return format.parse(utcTime.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 今天起第 day 天（负数为之前）的 "MM-dd"，如 getmoutianMD(1) 为明天。
     */
    public static String getmoutianMD(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into the month and year, so adding 1 on the last day of a
        // month gives the 1st of the next month. The result is in the device zone.
        calendar.add(Calendar.DAY_OF_YEAR, day);
        return new SimpleDateFormat("MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * 现在起半小时后的时刻（城际拼车最早出发时间须晚于它）。
     */
    public static Date getHalfHourDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        return calendar.getTime();
    }

    /**
     * start 到 end 的小时数，不足一小时按一小时计。任一为 null 或 end 不晚于 start 时为 0。
     */
    public static int getLeaveHour(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        // Example: 61 minutes is 3,660,000 ms, which is 1.0167 hours and rounds up to 2. Exactly
        // 60 minutes gives 1.
        long millis = end.getTime() - start.getTime();
        if (millis <= 0) {
            return 0;
        }
        return (int) Math.ceil(millis / 3600000.0);
    }

    /**
     * 秒数转时长文字，如 90 → "1分30秒"，3725 → "1小时2分5秒"，0 → "0秒"。
     */
    public static String formatDateTime1(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Trace for 3725: 3725 / 3600 = 1 hour, 3725 % 3600 = 125 and 125 / 60 = 2 minutes, 3725 %
        // 60 = 5 seconds.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        // The minute part is printed whenever there are hours, so 3605 shows a zero minute part
        // between the hours and the seconds.
        if (hour > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

    /**
     * Calendar.DAY_OF_WEEK（1 周日 … 7 周六）对应的星期文字。
     */
    public static String getDay(int dayOfWeek, Context context) {
        // The array is indexed by dayOfWeek - 1, matching Calendar.SUNDAY = 1 through SATURDAY =
        // 7; values outside 1–7 give an empty string.
        int[] names = {R.string.week_sunday, R.string.week_monday, R.string.week_tuesday,
                R.string.week_wednesday, R.string.week_thursday, R.string.week_friday, R.string.week_saturday};
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return context.getString(names[dayOfWeek - 1]);
    }

    /**
     * 业务类型 bisType 的可用时段文字，如 "07:00-22:00"（多段以逗号分隔）；没有限制时为空串，不为 null。
     * 时段取自用户权限中该业务模块的 UsePeriod。
     */
    public static String getUsePeriod(UserPrivilige userPrivilige, int bisType) {
        // A missing privilege object or module for bisType counts as no restriction and gives the
        // empty string.
        if (userPrivilige == null || userPrivilige.getModules(bisType) == null) {
            return "";
        }
        String period = userPrivilige.getModules(bisType).getUsePeriod();
        return period == null ? "" : period.trim();
    }

    /**
     * date 的时刻（时:分）是否落在业务类型 bisType 的某个可用时段内，时段两端都包含；结束早于开始的
     * 时段跨过零点（如 "22:00-06:00"）。没有时段限制或时段无法识别时为 true。
     */
    public static boolean isInUsePeriod(UserPrivilige userPrivilige, int bisType, Date date) {
        String period = getUsePeriod(userPrivilige, bisType);
        // An empty period or a null date always counts as allowed.
        if (period.isEmpty() || date == null) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only hour and minute in the device zone count, so 22:00:59 is minute 1320 and still
        // falls inside a range that ends at 22:00.
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Each range is H:MM or HH:MM, joined by '-' or '~' with optional spaces. find() skips
        // whatever separates ranges, such as commas or text.
        Pattern range = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*[-~]\\s*(\\d{1,2}):(\\d{2})");
        Matcher matcher = range.matcher(period);
        boolean anyRange = false;
        while (matcher.find()) {
            anyRange = true;
            // Example "07:00-22:00" gives start 420 and end 1320, and a time of 08:15 gives 495,
            // which is inside. Hours above 23 are not range-checked.
            int start = Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2));
            int end = Integer.parseInt(matcher.group(3)) * 60 + Integer.parseInt(matcher.group(4));
            if (start <= end) {
                if (minutes >= start && minutes <= end) {
                    return true;
                }
            } else if (minutes >= start || minutes <= end) {
                return true;
            }
        }
        // Text with no parsable range at all is treated as unrestricted. Text with ranges, none of
        // which matched, gives false.
        return !anyRange;
    }

    // ---------------------------------------------------------------- 语言、版本、登录信息

    /**
     * 发给服务端的语言代码：繁体中文（台湾、香港、澳门）为 "zh-tw"，其他中文及 locale 为
     * null 时为 "zh-cn"，其余语言为 "en-us"。
     */
    public static String getLanguageString(Locale locale) {
        if (locale == null) {
            return "zh-cn";
        }
        if ("zh".equals(locale.getLanguage())) {
            // Only the country is checked, so a Chinese locale with a script tag but no TW, HK or
            // MO country maps to "zh-cn".
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh-tw";
            }
            return "zh-cn";
        }
        return "en-us";
    }

    /**
     * 应用版本名（清单 versionName），取不到时为空串。
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用名（清单 label）。
     */
    public static String getAppName(Context context) {
        try {
            // The manifest label is used when it is non-empty. An empty label or an exception
            // falls back to the app_name string resource.
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getString(R.string.app_name);
    }

    /**
     * 退出登录或登录失效：删除本地保存的登录信息（LOGINFO）和该用户的权限（UserPrivilige）。
     */
    public static void removeInfo(SharedPreferencesUtil sharedPreferencesUtil) {
        sharedPreferencesUtil.remove(SharedPreferencesParam.LOGINFO);
        sharedPreferencesUtil.remove(SharedPreferencesParam.UserPrivilige);
    }

    /**
     * 统一处理的错误码：241（token 失效）提示后清除登录信息并打开登录页；240（账号被禁用）提示服务端
     * 信息或默认文字。已处理时返回 true，调用方不再继续；其他错误码返回 false。
     */
    public static boolean manageErrNo(Context context, int errNo, String msg) {
        if (errNo == 241) {
            showToast(context, context.getString(R.string.token_err));
            // Login data is cleared before the login screen starts, so that screen sees a
            // logged-out state.
            removeInfo(new SharedPreferencesUtil(context, SharedPreferencesParam.NAME));
            Intent intent = new Intent();
            // The target is named by class name through Constant.LoginActivity.
            intent.setClassName(context, Constant.LoginActivity);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // from an Activity the login screen joins the current task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (errNo == 240) {
            showToast(context, isEmpty(msg) ? context.getString(R.string.phone_forbidden) : msg);
            return true;
        }
        // The caller handles every other code itself.
        return false;
    }

    // ---------------------------------------------------------------- 权限提示

    /**
     * 权限被拒绝后的提示：应用名 + 权限名，引导去设置里开启。
     */
    public static String getPermissionName(Context context, String permission) {
        // The placeholders of permission_denied_tip are filled by position: the app name first,
        // then the permission label.
        return context.getString(R.string.permission_denied_tip, getAppName(context),
                permissionLabel(context, permission));
    }

    /**
     * 申请权限前的说明：应用名 + 权限名 + 用途。
     */
    public static String getPermissionRequestName(Context context, String permission) {
        // Same template as the location variant. The third argument is the generic use text from
        // permissionUse.
        return context.getString(R.string.permission_request_tip, getAppName(context),
                permissionLabel(context, permission), permissionUse(context, permission));
    }

    /**
     * 申请定位权限前的说明。forCallCar 为 true 时说明用于确定上车位置（叫车页），为 false 时说明用于
     * 确定所在城市并可手动选城市（首页）。
     */
    public static String getLocationPermissionRequestName(Context context, String permission, boolean forCallCar) {
        // Reuses permission_request_tip but replaces permissionUse's location text with one chosen
        // for the calling page.
        String use = context.getString(forCallCar ? R.string.permission_use_location_call : R.string.permission_use_location_city);
        return context.getString(R.string.permission_request_tip, getAppName(context),
                permissionLabel(context, permission), use);
    }

    /**
     * 权限被拒绝时的对话框：“去设置”打开本应用的系统设置页，“取消”关闭。
     */
    public static void showDetailSettingDialog(final Context context, String permission) {
        // Showing a dialog on a finishing Activity can fail with a window token error, so nothing
        // is shown there. Non-Activity contexts always proceed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final LenzDialog dialog = new LenzDialog(context, new Params()
                .setTitle(context.getString(R.string.system_tip))
                .setContent(getPermissionName(context, permission))
                .setPositiveString(context.getString(R.string.To_set_up))
                .setNegetiveString(context.getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the settings screen opens, so it is gone when the
                // user returns.
                dialog.dismiss();
                goAppDetailSetting(context);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 说明用途后申请相机和存储权限，结果回到 activity 的 onRequestPermissionsResult(requestCode)。
     */
    public static void showPermissionCameraDialog(Activity activity, int requestCode) {
        // Storage is requested with the camera, so the grant results arrive together in one array,
        // camera first, in the same order as the permissions.
        showPermissionRequestDialog(activity, getPermissionRequestName(activity, Manifest.permission.CAMERA),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode, false);
    }

    /**
     * 说明用途后申请存储权限，结果回到 activity 的 onRequestPermissionsResult(requestCode)。
     */
    public static void showPermissionWriteExternalStorageDialog(Activity activity, int requestCode) {
        showPermissionRequestDialog(activity, getPermissionRequestName(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode, false);
    }

    /**
     * 说明用途后申请读取设备信息权限。只有“确定”一个按钮，所以结果总会回到
     * onRequestPermissionsResult(requestCode)。
     */
    public static void showPermissionPhoneStateDialog(Activity activity, int requestCode) {
        showPermissionRequestDialog(activity, getPermissionRequestName(activity, Manifest.permission.READ_PHONE_STATE),
                new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode, true);
    }

    private static void showPermissionRequestDialog(final Activity activity, String content, final String[] permissions,
                                                    final int requestCode, boolean single) {
        // When the activity is finishing, no dialog, request or callback happens at all.
        if (activity.isFinishing()) {
            return;
        }
        Params params = new Params()
                .setTitle(activity.getString(R.string.system_tip))
                .setContent(content)
                .setPositiveString(activity.getString(R.string.sure));
        // SINGLE mode shows only the positive button. Otherwise a cancel button is added that only
        // dismisses, so cancelling never reaches onRequestPermissionsResult.
        if (single) {
            params.setMode(DefaultParams.Mode.SINGLE);
        } else {
            params.setNegetiveString(activity.getString(R.string.cancel));
        }
        final LenzDialog dialog = new LenzDialog(activity, params, R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The system request is made only after the user confirms the explanation.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开本应用的系统设置详情页（在那里开启权限）；打不开时打开系统设置。
     */
    public static void goAppDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI holding the app's package
        // name. NEW_TASK lets this run from any Context.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(settings);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    private static String permissionLabel(Context context, String permission) {
        int res;
        // Fine and coarse location share one label, as do read and write storage. Any permission
        // not listed gets the generic "other" label instead of failing.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            res = R.string.permission_name_location;
        } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            res = R.string.permission_name_phone;
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            res = R.string.permission_name_contacts;
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            res = R.string.permission_name_camera;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            res = R.string.permission_name_storage;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            res = R.string.permission_name_phone_state;
        } else {
            res = R.string.permission_name_other;
        }
        return context.getString(res);
    }

    private static String permissionUse(Context context, String permission) {
        int res;
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            // The grouping mirrors permissionLabel. Location maps to the call-car use text, which
            // getLocationPermissionRequestName replaces when it needs the city wording.
            res = R.string.permission_use_location_call;
        } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            res = R.string.permission_use_phone;
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            res = R.string.permission_use_contacts;
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            res = R.string.permission_use_camera;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            res = R.string.permission_use_storage;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            res = R.string.permission_use_phone_state;
        } else {
            res = R.string.permission_use_other;
        }
        return context.getString(res);
    }

    // ---------------------------------------------------------------- 电话、通讯录

    /**
     * 拨打客服电话：已有拨号权限时直接拨打，否则在 Activity 中申请（请求码 111，授权后由
     * onRequestPermissionsResult 拨打）。
     */
    public static void shouldCallPhone(Context context, String phone) {
        shouldCallPhone(context, phone, REQUEST_CALL_CUSTOMER);
    }

    /**
     * 拨打司机电话，同 shouldCallPhone，请求码 112。
     */
    public static void shouldCallPhone2(Context context, String phone) {
        shouldCallPhone(context, phone, REQUEST_CALL_DRIVER);
    }

    /**
     * 拨打预约电话，同 shouldCallPhone，请求码 113。
     */
    public static void shouldCallPhone3(Context context, String phone) {
        shouldCallPhone(context, phone, REQUEST_CALL_RESERVATION);
    }

    private static void shouldCallPhone(Context context, String phone, int requestCode) {
        // There are three outcomes. With permission granted, the call starts now. Without it,
        // inside an Activity, the method asks and returns, leaving the call to
        // onRequestPermissionsResult under requestCode. Without it, anywhere else, it tries anyway
        // and relies on the dialer fallback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startCallPhoneActivity(context, phone);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        } else {
            startCallPhoneActivity(context, phone);
        }
    }

    /**
     * 直接拨打 phone（需拨号权限）；没有权限或无法拨打时改为打开拨号盘并填入号码。号码为空时不做事。
     */
    @SuppressLint("MissingPermission")
    public static void startCallPhoneActivity(Context context, String phone) {
        if (isEmpty(phone)) {
            return;
        }
        // Only the ends of the number are trimmed; inner characters go into the tel: URI as they
        // are.
        Uri uri = Uri.parse("tel:" + phone.trim());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Intent dial = new Intent(Intent.ACTION_DIAL, uri);
            dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(dial);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 打开系统通讯录选择联系人，结果回到 onActivityResult，请求码 0，data 为所选联系人的 Uri。
     */
    public static void goContactActivity(Activity activity) {
        // The pick result is a contact URI, not a number, so reading the phone number needs a
        // further query before processPhoneNumber can be applied.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通讯录里的号码整理为纯数字手机号：去掉空格、横线、括号等，去掉 +86 / 0086 / 86 国家码前缀。
     * 例："+86 138-0013-8000" → "13800138000"。
     */
    public static String processPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        // All non-digits are stripped first, so '+', spaces, dashes and brackets never reach the
        // prefix test.
        String digits = phone.replaceAll("[^0-9]", "");
        // A prefix is removed only when more than 11 digits remain, so an 11-digit number starting
        // with 86 stays whole. Example: "+86 138-0013-8000" becomes "8613800138000" (13 digits),
        // which does not start with "0086" but does start with "86", so 2 digits are dropped,
        // leaving 11.
        if (digits.length() > 11) {
            if (digits.startsWith("0086")) {
                digits = digits.substring(4);
            } else if (digits.startsWith("86")) {
                digits = digits.substring(2);
            }
        }
        return digits;
    }

    /**
     * 手机号中间打码：保留前 3 位和后 4 位，中间换成 *，如 "13800138000" → "138****8000"。
     * 不足 8 位原样返回，null 返回空串。
     */
    public static String encryptionPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Below 8 characters the 3 leading and 4 trailing characters would leave nothing to mask,
        // or overlap.
        if (phone.length() < 8) {
            return phone;
        }
        // The star count is the length minus the 7 characters kept: 11 characters give 4 stars,
        // and 8 give 1.
        return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    /**
     * 证件号中间打码：保留前 4 位和后 4 位，中间换成 *（18 位身份证为 10 个 *）。不足 9 位原样返回，
     * null 返回空串。
     */
    public static String encryptionIDCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        if (idCard.length() < 9) {
            return idCard;
        }
        // 8 characters are kept, so 18 characters give 10 stars and 9 give 1.
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- 界面

    /**
     * dp 转像素（四舍五入）。
     */
    public static int Dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds half up for positive values. For example, 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽、高（像素）：[0] 宽，[1] 高。
     */
    public static int[] getScreenHW(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Display metrics reflect the current orientation, so width and height swap when the
        // device rotates.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 状态栏高度（像素），取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen named status_bar_height; an id of 0 means it was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 收起软键盘。
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used so the call still
            // targets this activity's window.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 把 text 中的数字（含小数，如费用、座位数、车辆数）标为橙色并按 proportion 放大后显示。
     */
    public static void setFeeColor(Context context, TextView textView, String text, float proportion) {
        // For "3 seats, 12.5" both "3" and "12.5" are highlighted. A bare ".5" highlights only the
        // "5".
        setSpanColor(context, textView, text, proportion, "\\d+(\\.\\d+)?");
    }

    /**
     * 把 text 中匹配 regex 的部分（如 "08:30"）标为橙色并按 proportion 放大后显示。
     */
    public static void setTimeColor(Context context, TextView textView, String text, float proportion, String regex) {
        setSpanColor(context, textView, text, proportion, regex);
    }

    private static void setSpanColor(Context context, TextView textView, String text, float proportion, String regex) {
        if (textView == null) {
            return;
        }
        // A null TextView is ignored, while null text clears the view instead of leaving old text.
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(context, R.color.orange);
        // The regex is compiled on every call, so an invalid pattern throws PatternSyntaxException
        // to the caller.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // Zero-width matches are skipped because they would add empty spans. find() already
            // moves past an empty match, so the loop still ends.
            if (matcher.end() == matcher.start()) {
                continue;
            }
            // Each match gets its own color span and size span. EXCLUSIVE_EXCLUSIVE keeps them
            // from growing over text inserted at their edges.
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(proportion), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- 名称、图标对照

    /**
     * 车型的内置名称（没有服务端车型代码时使用）：1 经济型、2 舒适型、3 商务型、4 豪华型、255 出租车，
     * 其他为“未知车型”。
     */
    public static String getCarTypeName(Context context, int carType) {
        int res;
        switch (carType) {
            case 1:
                res = R.string.car_type_economy;
                break;
            case 2:
                res = R.string.car_type_comfort;
                break;
            case 3:
                res = R.string.car_type_business;
                break;
            case 4:
                res = R.string.car_type_luxury;
                break;
            // 255 is matched through CAR_TYPE_TAXI, the same constant getCarTypeDrawable uses.
            case CAR_TYPE_TAXI:
                res = R.string.car_type_taxi;
                break;
            default:
                res = R.string.unknow_car;
                break;
        }
        return context.getString(res);
    }

    /**
     * 车型名称取自服务端代码表中类型为 HYDZ_SENDTYPE、值为 carType 的代码；代码表中没有时为空串
     * （调用方显示“未知车型”）。codes 为 null 时用内置名称。
     */
    public static String getCarTypeName(Context context, List<GetSysCodeResult.Codes> codes, int carType) {
        if (codes == null) {
            return getCarTypeName(context, carType);
        }
        // Code values are compared as decimal text, so a stored "02" would not match carType 2.
        String value = String.valueOf(carType);
        for (GetSysCodeResult.Codes code : codes) {
            // The first matching entry wins, and null entries are skipped. An entry with a null
            // name gives an empty string instead of the built-in name.
            if (code != null && CODE_TYPE_CAR.equals(code.getCodeType()) && value.equals(code.getCodeValue())) {
                return code.getCodeName() == null ? "" : code.getCodeName();
            }
        }
        return "";
    }

    /**
     * 车型图标：normal 为 true 取未选中样式，false 取选中样式。未知车型用经济型图标。
     */
    public static int getCarTypeDrawable(int carType, boolean normal) {
        switch (carType) {
            case 2:
                return normal ? R.drawable.cartype_shushi_nor : R.drawable.cartype_shushi_sel;
            case 3:
                return normal ? R.drawable.cartype_shangwu_nor : R.drawable.cartype_shangwu_sel;
            case 4:
                return normal ? R.drawable.cartype_haohua_nor : R.drawable.cartype_haohua_sel;
            case CAR_TYPE_TAXI:
                return normal ? R.drawable.cartype_taxi_nor : R.drawable.cartype_taxi_sel;
            default:
                return normal ? R.drawable.cartype_jingji_nor : R.drawable.cartype_jingji_sel;
        }
    }

    /**
     * 业务类型的图标（与首页业务入口相同）：1 出租车、2 专车、3 快车、4 互助行、5 公务专车、10 租赁、
     * 11 单位派车、14 包车、15 客运售票、16 公交查询、17 第三方出租、18 城际拼车、21 村村通、31 定制快车、
     * 32 定制班线；其他用专车图标。
     */
    public static int getBistypeDrawable(int bisType) {
        switch (bisType) {
            case 1:
                return R.drawable.bt_type_taxi;
            case 3:
                return R.drawable.bt_type_kuaiche;
            case 4:
                return R.drawable.bt_type_huzhuxing;
            case 5:
                return R.drawable.bt_type_gongwuche;
            case 10:
                return R.drawable.bt_type_zulin;
            case 11:
                return R.drawable.bt_type_paiche;
            case 14:
                return R.drawable.bt_type_baoche;
            case 15:
                return R.drawable.bt_type_keyunshoupiao;
            case 16:
                return R.drawable.bt_type_bus;
            case 17:
                return R.drawable.bt_type_disanfang;
            case 18:
                return R.drawable.bt_type_chengjipinche;
            case 21:
                return R.drawable.bt_type_cuncuntong;
            case 31:
                return R.drawable.bt_type_dingzhikuaiche;
            case 32:
                return R.drawable.bt_type_dingzhibanxian;
            case 2:
            default:
                return R.drawable.bt_type_zhuanche;
        }
    }

    /**
     * 地图上司机车辆的图标：出租车类业务（1 出租车、17 第三方出租）用出租车图标，其他用小车图标。
     */
    public static int getCarResIcon(int bisType) {
        if (bisType == 1 || bisType == 17) {
            return R.drawable.map_taxi;
        }
        return R.drawable.map_car;
    }

    /**
     * 乘车人票种：2 儿童票、3 婴儿票，其他（1 及未设置的 0）为成人票。
     */
    public static String getTicketName(Context context, int pType) {
        switch (pType) {
            case 2:
                return context.getString(R.string.custom_route_child_ticket1);
            case 3:
                return context.getString(R.string.custom_route_baby_ticket1);
            default:
                return context.getString(R.string.custom_route_adult_ticket1);
        }
    }

    /**
     * 证件类型名称：先查本地保存的系统代码（SYSCODE）中类型为 HYDZIDTYPE、值为 idType 的代码；没有时用
     * 内置名称：1 身份证、3 军官证、4 台湾居民来往大陆通行证、5 护照、6 港澳居民来往内地通行证，其他为空串。
     */
    public static String getCertificateName(Context context, int idType) {
        // Any exception while reading or casting the stored codes is logged and falls through to
        // the built-in names.
        try {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, SharedPreferencesParam.NAME);
            GetSysCodeResult result = (GetSysCodeResult) sp.getObjectWithGson(SharedPreferencesParam.SYSCODE, GetSysCodeResult.class);
            if (result != null && result.getCodes() != null) {
                String value = String.valueOf(idType);
                for (GetSysCodeResult.Codes code : result.getCodes()) {
                    // Unlike the car type lookup, an entry with an empty name is skipped, so the
                    // built-in name below can still be used.
                    if (code != null && CODE_TYPE_ID.equals(code.getCodeType()) && value.equals(code.getCodeValue())
                            && !isEmpty(code.getCodeName())) {
                        return code.getCodeName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values without a case, including 2, give an empty string.
        switch (idType) {
            case 1:
                return context.getString(R.string.id_type_idcard);
            case 3:
                return context.getString(R.string.id_type_officer);
            case 4:
                return context.getString(R.string.id_type_taiwan);
            case 5:
                return context.getString(R.string.id_type_passport);
            case 6:
                return context.getString(R.string.id_type_hkmacao);
            default:
                return "";
        }
    }

    /**
     * 用户类型：1 企业用户，其他为个人用户。
     */
    public static String getUserType(int userType, Context context) {
        return context.getString(userType == 1 ? R.string.user_type_company : R.string.user_type_personal);
    }

    /**
     * 支付方式名称，与支付页的对应相同：1 微信、2 支付宝、3 网银、4 银行卡、5 现金、6 电子卡、7 QQ 钱包、
     * 8 单位支付、9 记账、10 龙支付、11 云闪付、12 微信（H5）、15 农行掌银；其他为空串。
     */
    public static String getPayWay(int payType, Context context) {
        int res;
        // Up to 12 the resource suffix is payType minus one: 1 maps to payway, 2 to payway1 and 12
        // to payway11. 13 and 14 have no case, and 15 maps to payway12.
        switch (payType) {
            case 1:
                res = R.string.payway;
                break;
            case 2:
                res = R.string.payway1;
                break;
            case 3:
                res = R.string.payway2;
                break;
            case 4:
                res = R.string.payway3;
                break;
            case 5:
                res = R.string.payway4;
                break;
            case 6:
                res = R.string.payway5;
                break;
            case 7:
                res = R.string.payway6;
                break;
            case 8:
                res = R.string.payway7;
                break;
            case 9:
                res = R.string.payway8;
                break;
            case 10:
                res = R.string.payway9;
                break;
            case 11:
                res = R.string.payway10;
                break;
            case 12:
                res = R.string.payway11;
                break;
            case 15:
                res = R.string.payway12;
                break;
            default:
                return "";
        }
        return context.getString(res);
    }

    // ---------------------------------------------------------------- 数字格式、距离

    /**
     * 保留两位小数（四舍五入）的金额、里程文字，如 12.5f → "12.50"。
     */
    public static String getFloat(float value) {
        // A NaN or infinite float cannot become a BigDecimal; new BigDecimal would throw
        // NumberFormatException. These values print as zero instead.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0.00";
        }
        // Float.toString gives the shortest decimal that identifies the float. So 2.675f rounds
        // from "2.675" to 2.68, instead of from its binary value just below it, which would give
        // 2.67.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数（四舍五入），如 12.345 → "12.35"。
     */
    public static String getFloat(double value) {
        // Double.toString(12.345) is "12.345", which HALF_UP turns into 12.35.
        return round(value, 2);
    }

    /**
     * 保留一位小数（四舍五入），如司机评分 4.85f → "4.9"。
     */
    public static String getOneFloat(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0.0";
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留一位小数（四舍五入），如 2.36 → "2.4"。
     */
    public static String getSingleDouble(double value) {
        return round(value, 1);
    }

    /**
     * 距离（米）换成公里，保留一位小数，如 1260 → "1.3"。
     */
    public static String subFloat(double meters) {
        // 1260 / 1000 = 1.26, which becomes 1.3. 1250 gives 1.25, which also becomes 1.3 under
        // HALF_UP.
        return round(meters / 1000, 1);
    }

    /**
     * 按平均 30 km/h 估算走完 meters 米所需的分钟数，至少 1 分钟，如 2600 → "6"。
     */
    public static String getArriveTime(double meters) {
        // Zero, negative and NaN distances all give the 1-minute minimum.
        if (Double.isNaN(meters) || meters <= 0) {
            return "1";
        }
        // 2600 / 500 = 5.2, which rounds up to 6. Exactly 1000 m gives 2.
        return String.valueOf(Math.max(1, (long) Math.ceil(meters / METERS_PER_MINUTE)));
    }

    /**
     * 两点之间的球面距离（米）。
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Each point is passed longitude first, then latitude. Degrees are converted to radians
        // before the haversine terms.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians, from the haversine formula. Two points 0.01° apart on
        // one meridian give s ≈ 1.745e-4 and about 1113 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * EARTH_RADIUS;
    }

    private static String round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        // BigDecimal.valueOf goes through Double.toString, so rounding starts from the short
        // decimal form. toPlainString never uses exponent notation.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- 校验

    /**
     * 密码规则：8-16 位，只含字母和数字，且字母、数字都要有。
     */
    public static boolean checkPassWord(String password) {
        // The lookaheads require at least one digit and one letter, and the class allows only
        // ASCII letters and digits. "abc12345" passes; "abcdefgh" and "abc 12345" fail.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }

    /**
     * 台湾居民来往大陆通行证号码：8 位数字，或 10 位数字，或 8 位数字后跟括号内 1-2 位字母数字。
     *
     * @return 号码无效时为 true
     */
    public static boolean checkTaiwan(String number) {
        // Each alternative is anchored to the whole string. Full-width and ASCII brackets are both
        // accepted, so "12345678(B)" passes.
        return !matches(number, "^\\d{8}$|^\\d{10}$|^\\d{8}[(（][0-9A-Za-z]{1,2}[)）]$");
    }

    /**
     * 护照号码：1-2 位字母后跟 6-9 位数字（如 E12345678、G1234567），或 5-17 位字母数字组合（外国护照）。
     *
     * @return 号码无效时为 true
     */
    public static boolean checkPassPort(String number) {
        // "E12345678" matches the first alternative and "AB12C" the second. "ABCDE" fails both,
        // because the second requires a digit.
        return !matches(number, "^[A-Za-z]{1,2}\\d{6,9}$|^(?=.*\\d)[A-Za-z0-9]{5,17}$");
    }

    /**
     * 军官证号码：汉字 +“字第”+ 4-8 位字母数字 + 可选的“号”，如“南字第20190123号”；或 4-12 位纯数字
     * 编号。
     *
     * @return 号码无效时为 true
     */
    public static boolean checkOfficerCard(String number) {
        // The first branch needs 1–2 characters from U+4E00–U+9FA5 before the literal text.
        // "12345" passes through the digit-only branch, while 13 digits fail.
        return !matches(number, "^[\\u4E00-\\u9FA5]{1,2}字第[0-9A-Za-z]{4,8}号?$|^\\d{4,12}$");
    }

    /**
     * 港澳居民来往内地通行证（回乡证）：H 或 M 后跟 8 位或 10 位数字；也接受港澳通行证：C 或 W 后跟
     * 8 位字母数字。
     *
     * @return 号码无效时为 true
     */
    public static boolean checkHKPass(String number) {
        // "H12345678" and "M1234567890" pass the first branch. The second branch takes C or W, one
        // letter or digit, then 7 digits, as in "CA1234567".
        return !matches(number, "^[HMhm]\\d{8}(\\d{2})?$|^[CWcw][0-9A-Za-z]\\d{7}$");
    }

    private static boolean matches(String text, String regex) {
        // The text is trimmed before matching, so surrounding spaces are allowed. Null never
        // matches, so every check method reports null as invalid.
        return text != null && Pattern.matches(regex, text.trim());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 解析 "a=1&b=2" 形式的参数（可带 "...?" 前缀），值按 URL 编码解码（'+' 保留原样）。null 得空表。
     */
    public static Map<String, String> parseUrl(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        String query = url;
        // Everything up to the first '?' is dropped; without a '?' the whole string is treated as
        // the query.
        int index = query.indexOf('?');
        if (index >= 0) {
            query = query.substring(index + 1);
        }
        // split drops trailing empty pieces, and empty pairs from "&&" in the middle are skipped
        // here.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Only the first '=' splits a pair, so "a=b=c" gives key "a" and value "b=c". A pair
            // without '=' maps to "". Keys are not decoded, and a repeated key keeps its last
            // value.
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                // '+' is escaped first because URLDecoder would turn it into a space, so "x+y%20z"
                // becomes "x+y z". A malformed escape such as "%G1" throws, and the raw value is
                // kept.
                value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                // 保留原值
            }
            map.put(key, value);
        }
        return map;
    }

    // ---------------------------------------------------------------- 设备与环境

    /**
     * 当前是否有已连接的网络。
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active default network is checked; a connecting state counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型："wifi"、"2g"、"3g"、"4g"、"5g"、其他移动网络为 "mobile"，无网络为空串。
     */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, are reported as "mobile"
        // too.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE; unknown or newer subtypes fall to "mobile".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * GPS 定位是否打开。
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Any exception from the provider query counts as GPS disabled.
            return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 外部存储是否可用。
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 设备是否已 root：常见位置存在 su 或 Superuser.apk。
     */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/system/app/Superuser.apk"};
        // Only file existence at these fixed paths is tested; the first one found returns true.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否安装了微信。
     */
    public static boolean isWeixinAvilible(Context context) {
        // The package name of the WeChat app.
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了支付宝。
     */
    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 设备 IMEI（需读取设备信息权限），取不到时为空串。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Any exception, including SecurityException when the permission is missing, gives an
        // empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SIM 卡 IMSI（需读取设备信息权限），取不到时为空串。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        // Same handling as getIMEI: a missing service, a null result or any exception gives an
        // empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wlan0 网卡的 MAC 地址（如 "aa:bb:cc:dd:ee:ff"），取不到时为 "02:00:00:00:00:00"。
     */
    public static String getMacAddr() {
        try {
            // Only the interface named wlan0 is read. If it has no hardware address the loop stops
            // and the fixed fallback is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // b & 0xff turns the signed byte into 0–255 so %02x always prints two hex
                    // digits; for example (byte) -1 prints "ff".
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 不需要权限的设备标识：由机型硬件信息（BOARD、BRAND、DEVICE、HARDWARE、MANUFACTURER、MODEL、
     * PRODUCT）生成的 UUID，同一机型同一系统下不变。
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + "/" + Build.BRAND + "/" + Build.DEVICE + "/" + Build.HARDWARE + "/"
                + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT;
        // nameUUIDFromBytes builds a type 3, MD5-based UUID, so the same field string always gives
        // the same ID, and devices of one model and build share it.
        return UUID.nameUUIDFromBytes(device.getBytes(UTF_8)).toString();
    }

    // ---------------------------------------------------------------- 微信分享

    /**
     * 分享到微信好友：应用下载页链接，标题为应用名，描述为 shareInfoEntity 的内容。
     */
    public static void addWXPlatform(Context context, ShareInfoEntity shareInfoEntity) {
        shareToWX(context, shareInfoEntity, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信朋友圈，内容同 addWXPlatform。
     */
    public static void addWXCircleform(Context context, ShareInfoEntity shareInfoEntity) {
        shareToWX(context, shareInfoEntity, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 添加到微信收藏，内容同 addWXPlatform。
     */
    public static void addWXFavorite(Context context, ShareInfoEntity shareInfoEntity) {
        shareToWX(context, shareInfoEntity, SendMessageToWX.Req.WXSceneFavorite);
    }

    private static void shareToWX(Context context, ShareInfoEntity shareInfoEntity, int scene) {
        // A new API object is created and registered with Api.APP_ID on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Api.APP_ID);
        api.registerApp(Api.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Api.APK_SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getAppName(context);
        // The title doubles as the description when the entity or its content is null.
        msg.description = shareInfoEntity == null || shareInfoEntity.getContent() == null
                ? msg.title : shareInfoEntity.getContent();
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        if (icon != null) {
            // 微信要求缩略图不超过 32KB
            Bitmap thumb = Bitmap.createScaledBitmap(icon, 120, 120, true);
            // createScaledBitmap can return the source itself when the size already matches.
            // Recycling it then would destroy the thumbnail, so only a distinct source is
            // recycled.
            if (thumb != icon) {
                icon.recycle();
            }
            // bmpToByteArray encodes the thumbnail as PNG and then recycles it. If the launcher
            // icon cannot be decoded, the message is sent without thumbData.
            msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
