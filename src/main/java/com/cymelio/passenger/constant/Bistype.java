/*
 * Maps business-type numbers to display names and icons, and builds the list of business modules a
 * user can switch between. A name comes from the UserPrivilige menu when that menu name is
 * non-empty, and otherwise from a string resource chosen by getNameResId. Icons come from two
 * parallel switch tables, one coloured and one grey. addLoginModule fills three caller-owned lists
 * together, so index i in names, bisTypes and codes describes the same business. Every member is
 * static.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;

import java.util.List;

/**
 * 业务类型（bisType）：名称、图标和用户可用的业务模块。
 * 1 出租车，2 专车，3 快车，4 顺风车，5 公务车，10 租车，11 派车，12 带驾租车，14 包车，15 客运售票，
 * 16 公交查询，17 第三方出租车，18 城际拼车，20 班车，21 村村通，31 小件快运，32 定制班线，
 * 100 更多服务，900 定制出行。
 */
public class Bistype {

    /** 没有取到权限时使用的业务 */
    private static final int DEFAULT_MODULE = 1;

    /**
     * No instances are made; everything is reached through the static methods.
     */
    private Bistype() {
    }

    /**
     * The fallback business, 1, which addLoginModule uses when no menu yields a business.
     */
    public static int getDefaultModule() {
        return DEFAULT_MODULE;
    }

    /**
     * 业务类型的默认名称；未知类型为空串。
     */
    public static String getBisTypeName(Context context, int bisType) {
        // Unknown types get 0 from getNameResId, and this line turns 0 into an empty string
        // instead of passing it to getString.
        int resId = getNameResId(bisType);
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * 权限里给这个业务起的名称（菜单名）优先，没有时用默认名称。
     */
    public static String getBisTypeName(Context context, int bisType, UserPrivilige userPrivilige) {
        // Scans every sub-menu of every menu and takes the first match with a non-empty name, so a
        // business listed under two menus gets its name from the earlier menu.
        if (userPrivilige != null && userPrivilige.getMenus() != null) {
            for (UserPrivilige.Menus menu : userPrivilige.getMenus()) {
                if (menu == null || menu.getSMenu() == null) {
                    continue;
                }
                for (UserPrivilige.SMenu sMenu : menu.getSMenu()) {
                    // Null or empty names do not end the search. For example, a first match named
                    // "" lets a later match with a real name be used.
                    if (sMenu != null && sMenu.getBisType() == bisType && sMenu.getName() != null
                            && !sMenu.getName().isEmpty()) {
                        return sMenu.getName();
                    }
                }
            }
        }
        // Reached when nothing in the permission data names this business, including when
        // userPrivilige is null.
        return getBisTypeName(context, bisType);
    }

    /**
     * 给定名称 name 不为空时用它，否则同 getBisTypeName。
     */
    public static String getBisTypeNewName(Context context, int bisType, UserPrivilige userPrivilige, String name) {
        // A non-empty caller-given name beats both the menu name and the default name; an empty
        // string counts as no name.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return getBisTypeName(context, bisType, userPrivilige);
    }

    /**
     * 业务类型的彩色图标（订单列表、选中的模块）
     */
    public static int getBisTypImage(int bisType) {
        // Several types share one icon: 10 and 12, 16 and 20, and 32 and 900. Any unlisted type,
        // such as 100, falls back to the icon used for type 3.
        switch (bisType) {
            case 1:
                return R.drawable.bt_type_taxi;
            case 2:
                return R.drawable.bt_type_zhuanche;
            case 3:
                return R.drawable.bt_type_kuaiche;
            case 4:
                return R.drawable.bt_type_huzhuxing;
            case 5:
                return R.drawable.bt_type_gongwuche;
            case 10:
            case 12:
                return R.drawable.bt_type_zulin;
            case 11:
                return R.drawable.bt_type_paiche;
            case 14:
                return R.drawable.bt_type_baoche;
            case 15:
                return R.drawable.bt_type_keyunshoupiao;
            case 16:
            case 20:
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
            case 900:
                return R.drawable.bt_type_dingzhibanxian;
            default:
                return R.drawable.bt_type_kuaiche;
        }
    }

    /**
     * 业务类型的灰色图标（底部模块栏未选中时）
     */
    public static int getBisTypeNorPicId(Context context, int bisType) {
        // Same grouping as getBisTypImage but with grey icons. Type 3 has no case of its own and
        // reaches the default, which is the grey form of the type 3 icon.
        switch (bisType) {
            case 1:
                return R.drawable.bt_type_taxi_nor;
            case 2:
                return R.drawable.bt_type_zhuanche_nor;
            case 4:
                return R.drawable.bt_type_huzhuxing_nor;
            case 5:
                return R.drawable.bt_type_gongwuche_nor;
            case 10:
            case 12:
                return R.drawable.bt_type_zulin_nor;
            case 11:
                return R.drawable.bt_type_paiche_nor;
            case 14:
                return R.drawable.bt_type_baoche_nor;
            case 15:
                return R.drawable.bt_type_keyunshoupiao_nor;
            case 16:
            case 20:
                return R.drawable.bt_type_bus_nor;
            case 17:
                return R.drawable.bt_type_disanfang_nor;
            case 18:
                return R.drawable.bt_type_chengjipinche_nor;
            case 21:
                return R.drawable.bt_type_cuncuntong_nor;
            case 31:
                return R.drawable.bt_type_dingzhikuaiche_nor;
            case 32:
            case 900:
                return R.drawable.bt_type_dingzhibanxian_nor;
            default:
                return R.drawable.bt_type_kuaiche_nor;
        }
    }

    /**
     * 按权限的菜单顺序列出用户可用的业务：每个菜单取它的第一个子菜单，名称进 names，业务类型进
     * bisTypes，业务类型的文本进 codes。权限由服务器按登录状态给出（未登录时也有菜单）；没有权限或
     * 没有菜单时只有默认业务。
     */
    public static void addLoginModule(List<String> names, List<Integer> bisTypes, UserPrivilige userPrivilige,
                                      LoginInfo loginInfo, List<String> codes) {
        // The lists are appended to, not cleared, so entries already in bisTypes are kept and stop
        // duplicates from being added.
        if (userPrivilige != null && userPrivilige.getMenus() != null) {
            for (UserPrivilige.Menus menu : userPrivilige.getMenus()) {
                // A null menu, or one with no sub-menus, adds nothing.
                if (menu == null || menu.getSMenu() == null || menu.getSMenu().isEmpty()) {
                    continue;
                }
                // Only the first sub-menu is used; the other sub-menus of that menu are not added
                // here.
                UserPrivilige.SMenu first = menu.getSMenu().get(0);
                // Skips a business that is already listed. For example, two menus that both start
                // with type 1 give a single entry, and the three lists stay the same length.
                if (bisTypes.contains(first.getBisType())) {
                    continue;
                }
                bisTypes.add(first.getBisType());
                // A null name becomes an empty string so that names stays aligned with bisTypes.
                names.add(first.getName() == null ? "" : first.getName());
                codes.add(String.valueOf(first.getBisType()));
            }
        }
        // Runs only when no menu added a business and bisTypes was empty on entry. The fallback
        // gets an empty name, so a caller that shows names needs its own source, such as
        // getBisTypeName.
        if (bisTypes.isEmpty()) {
            bisTypes.add(DEFAULT_MODULE);
            names.add("");
            codes.add(String.valueOf(DEFAULT_MODULE));
        }
    }

    /**
     * Maps each known type, including 0 and 100, to its name string. Any other value gives 0,
     * which getBisTypeName treats as unknown.
     */
    private static int getNameResId(int bisType) {
        switch (bisType) {
            case 0:
                return R.string.bistype_0;
            case 1:
                return R.string.bistype_1;
            case 2:
                return R.string.bistype_2;
            case 3:
                return R.string.bistype_3;
            case 4:
                return R.string.bistype_4;
            case 5:
                return R.string.bistype_5;
            case 10:
                return R.string.bistype_10;
            case 11:
                return R.string.bistype_11;
            case 12:
                return R.string.bistype_12;
            case 14:
                return R.string.bistype_14;
            case 15:
                return R.string.bistype_15;
            case 16:
                return R.string.bistype_16;
            case 17:
                return R.string.bistype_17;
            case 18:
                return R.string.bistype_18;
            case 20:
                return R.string.bistype_20;
            case 21:
                return R.string.bistype_21;
            case 31:
                return R.string.bistype_31;
            case 32:
                return R.string.bistype_32;
            case 100:
                return R.string.bistype_100;
            case 900:
                return R.string.bistype_900;
            default:
                return 0;
        }
    }
}
