/*
 * Holds integer request identifiers, grouped loosely by feature: trip start and end points, rental
 * stores and cities, bus routes, map zoom, express delivery and sharing. Every value from 1 to 55
 * is used exactly once, so each constant can be told apart by value alone. Because these are
 * static final int fields with literal values, they are compile-time constants and can serve as
 * case labels in a switch. Declaration order does not follow numeric order, so check the whole
 * class before picking a value.
 */
package com.cymelio.passenger.constant;

/**
 * <p>Description:requestType配置</p>
 */
public class ViewControllerRequestType {
    /**
     * Values 1 to 28 run in order from here; anything added must stay distinct from all 55 values
     * already in use.
     */
    public static final int REQUEST_CODE_DriverInfo       = 1;

    public static final int REQUEST_CODE_LOCATION         = 2;

    /**
     * 叫车
     */
    public static final int REQUEST_CODE_HELPCALLCAR      = 3;
    public static final int REQUEST_CODE_CHANGEORDERTYPE  = 4;
    public static final int REQUEST_CODE_USEREASON        = 5;
    public static final int REQUEST_CODE_LOGIN            = 6;

    public static final int REQUEST_CODE_INITEND          = 7;
    public static final int REQUEST_CODE_CURRENTORDER     = 8;

    public static final int REQUEST_CODE_START            = 9;
    public static final int REQUEST_CODE_END              = 10;

    public static final int REQUEST_CODE_COMPANY_START    = 11;
    public static final int REQUEST_CODE_COMPANY_END      = 12;
    public static final int REQUEST_CODE_CHANGECARTYPE    = 13;

    /**
     * 地图相关
     */
    public static final int REQUEST_CODE_ZOOMPLUS         = 14;
    public static final int REQUEST_CODE_ZOOMDECREASE     = 15;

    public static final int REQUEST_CODE_RESERCATION      = 16;
    public static final int REQUEST_CODE_CHANGEBISTYPE    = 17;
    public static final int REQUEST_CODE_RENT_START_ADDRESS    = 18;
    public static final int REQUEST_CODE_RENT_START_STORE      = 19;
    public static final int REQUEST_CODE_RENT_END_ADDRESS      = 20;
    public static final int REQUEST_CODE_RENT_END_STORE        = 21;
    public static final int REQUEST_CODE_RENT_START_CITY       = 22;
    public static final int REQUEST_CODE_RENT_END_CITY         = 23;
    public static final int REQUEST_CODE_COMPANY_CHANGE_CITY   = 24;
    public static final int REQUEST_CODE_CHARTEREDCARCONTACTS  = 25;

    public static final int REQUEST_CODE_INITORDER             = 26;
    public static final int REQUEST_CODE_INITTIME              = 27;
    public static final int REQUEST_CODE_REFRESHRENT           = 28;


    /**
     * The numbering jumps from 28 to 38 here; 29 to 37 are declared further down, not left unused.
     */
    public static final int REQUEST_CODE_CHANGECITY            = 38;
    public static final int REQUEST_CODE_CHANGEENDCITY         = 39;
    public static final int REQUEST_CODE_CHANGEALLCITY         = 40;
    public static final int REQUEST_CODE_ISTAXI                = 41;
    public static final int REQUEST_CODE_SHARING_START         = 42;
    public static final int REQUEST_CODE_SHARING_END           = 43;
    /**
     * Values 44 to 46 omit the CODE_ infix but share the same number space as every other constant
     * here.
     */
    public static final int REQUEST_MEDIA_PROJECTION_Circle = 44;
    public static final int REQUEST_MEDIA_PROJECTION_Chat = 45;
    public static final int REQUEST_MEDIA_PROJECTION_Favorite = 46;
    public static final int REQUEST_BUS_CHANGE_CITY               = 47;
    public static final int REQUEST_CODE_CHANGECITY_TRAVEL         = 49;
    public static final int REQUEST_CODE_CHANGEENDCITY_TRAVEL      = 50;
    public static final int REQUEST_CODE_START_VILLAGE      = 51;
    public static final int REQUEST_CODE_END_VILLAGE        = 52;
    /**
     * 55 is the highest value in the class, so 56 is the next unused one.
     */
    public static final int REQUEST_CODE_PERSONINFO        = 55;

    /**
     * 37 sits out of order here, just below the run 38 to 47 declared above.
     */
    public static final int REQUEST_CODE_INVITE                = 37;
    /**
     * 临时起点
     */
    public static final int REQUEST_CODE_START_TEMP            = 29;
    public static final int REQUEST_CODE_END_TEMP              = 30;
    public static final int REQUEST_CODE_LOCATION_EXPRESS      = 31;
    public static final int REQUEST_CODE_PAY_EXPRESS           = 32;
    public static final int REQUEST_BUS_START                  = 35;
    public static final int REQUEST_BUS_END                    = 36;
    /**
     * 48 fills the gap between 47 and 49 in the run above.
     */
    public static final int REQUEST_DEPOSIT_BACK               = 48;
    //请求获取乘客车主订单数据
    public static final int REQUEST_INIT_ORDER_CARSHARE        = 54;
    /** 一公里费用*/
    public static final int REQUEST_CODE_YGFY = 53;

    /**
     * 路线
     */
    public static final int REQUEST_REGULARBUS_START           = 33;
    /**
     * 33 and 34 complete the 29 to 37 block spread across the lower part of the class.
     */
    public static final int REQUEST_REGULARBUS_END             = 34;
}
