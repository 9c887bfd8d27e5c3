/*
 * Names the preference store and the keys under which values are saved in it. Saved data stays
 * tied to these exact strings, so changing a value hides whatever earlier runs wrote under the old
 * key.
 */
package com.cymelio.passenger.constant;

public class SharedPreferencesParam {
    public static final String NAME = "passenger";
    public static final String keyRecentPassenger = "keyRecentPassenger";
    public static final String ioes = "ioes";
    public static final String SYSCODE = "SYSCODE";
    public static final String isAllowPrivacyPolicy = "isAllowPrivacyPolicy";
    public static final String addpassenertip = "addpassenertip";
    public static final String adTime = "adTime";
    /**
     * The stored key strings are spelled locaioninfo and locaion; keep them as they are or
     * previously saved location data will no longer be found.
     */
    public static final String LOCATIONINFO = "locaioninfo";
    public static final String LOCATION = "locaion";
    /**
     * The constant name and its key string differ: the value read and written through this
     * constant is stored under the key isAllowTipsOpenLocationPermission.
     */
    public static final String isNeverTipsOpenLocationPermission = "isAllowTipsOpenLocationPermission";
    public static final String keyInvitePassenger = "keyInvitePassenger";
    public static final String LOGINFO = "LOGINFO";
    public static final String keyStations = "keyStations";
    public static final String keyRoute = "keyRoute";
    public static final String keyRecentAddress = "keyRecentAddress";
    public static final String isFirst = "isFirst";
    public static final String recentCity = "recentCity";
    public static final String recentAllCity = "recentAllCity";
    public static final String rootWarn = "rootWarn";
    public static final String UserPrivilige = "UserPrivilige";
    public static final String defaultCityName = "defaultCityName";
}
