/*
 * Holds fully qualified class names of screens under the passenger activity packages as string
 * constants, so other code can name a screen by text instead of by a class reference. The compiler
 * does not check these strings, so renaming or moving a screen class leaves its entry here stale
 * until the matching string is updated by hand.
 */
package com.cymelio.passenger.constant;

public class Constant {
    public static final String BusRouteDetailActivity = "com.cymelio.passenger.activity.BusRouteDetailActivity";
    public static final String AllBusRouteActivity = "com.cymelio.passenger.activity.AllBusRouteActivity";
    /**
     * Login and password screens sit in the activity.login subpackage, and the settings and
     * profile screens below sit in activity.mine; each value must include that subpackage to match
     * its class.
     */
    public static final String LoginActivity = "com.cymelio.passenger.activity.login.LoginActivity";
    public static final String PasswordActivity = "com.cymelio.passenger.activity.login.PasswordActivity";
    public static final String SettingActivity = "com.cymelio.passenger.activity.mine.SettingActivity";
    public static final String SafeSettingActivity = "com.cymelio.passenger.activity.mine.SafeSettingActivity";
    public static final String PersonInfoActivity = "com.cymelio.passenger.activity.mine.PersonInfoActivity";
    public static final String PayActivity = "com.cymelio.passenger.activity.PayActivity";
    public static final String PayDepositActivity = "com.cymelio.passenger.activity.PayDepositActivity";
    public static final String ApplyActivity = "com.cymelio.passenger.activity.ApplyActivity";
    public static final String InvoiceInfoActivity = "com.cymelio.passenger.activity.InvoiceInfoActivity";
    public static final String InvoiceActivity = "com.cymelio.passenger.activity.InvoiceActivity";
    public static final String TripManageActivity = "com.cymelio.passenger.activity.TripManageActivity";
    public static final String SelectRentCarActivity = "com.cymelio.passenger.activity.SelectRentCarActivity";
    public static final String CustomRouteDetailActivity = "com.cymelio.passenger.activity.CustomRouteDetailActivity";
    public static final String CustomRouteDateActivity = "com.cymelio.passenger.activity.CustomRouteDateActivity";
    public static final String InvoiceTripActivity = "com.cymelio.passenger.activity.InvoiceTripActivity";
}
