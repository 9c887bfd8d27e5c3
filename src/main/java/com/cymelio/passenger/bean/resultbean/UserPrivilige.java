/*
 * Holds a user's permission data: a default business type, menus made of sub-menus, and one
 * configuration per business type. Most lookups go through getModules(int), which scans Modules in
 * order and returns the first entry with a matching BisType; isEnable, getCarType, isEnableCarType
 * and getPayTypes all build on it. getSMenu scans Menus on its own. Null lists and null elements
 * are skipped rather than failing, so an empty instance answers each lookup with null, false or an
 * empty list. The class and its nested types are Serializable with fixed version ids.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户权限：首页菜单（Menus，每个菜单下有若干子菜单 SMenu）和各业务类型的配置（Modules）。
 * 以 "UserPrivilige" 存入 SharedPreferences，以粘性事件发出，并经 Bundle 传递。
 * <p/>
 * 一个业务类型只有在 Modules 中有它的配置时才算开通（isEnable）；它的车型、支付方式、
 * 超时时间和车型说明都从这条配置中取。
 */
public class UserPrivilige implements Serializable {
    /**
     * Fixed so that data written by Java serialization stays readable after fields are added;
     * changing it makes older stored data unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 错误代码 0=没有错误 242=没有取到权限
     */
    private int ErrNo;
    /**
     * 错误信息
     */
    private String Msg;
    /**
     * 默认业务类型（数字文本），为空表示没有默认业务
     */
    private String Default;
    /**
     * 首页菜单，没有时为 null
     */
    private List<Menus> Menus;
    /**
     * 各业务类型的配置，没有时为 null
     */
    private List<Modules> Modules;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getDefault() {
        return Default;
    }

    public void setDefault(String defaultValue) {
        this.Default = defaultValue;
    }

    public List<Menus> getMenus() {
        return Menus;
    }

    public void setMenus(List<Menus> menus) {
        this.Menus = menus;
    }

    public List<Modules> getModules() {
        return Modules;
    }

    public void setModules(List<Modules> modules) {
        this.Modules = modules;
    }

    /**
     * 业务类型 bisType 的配置；没有配置时返回 null。有多条时取第一条。
     */
    public Modules getModules(int bisType) {
        // A null Modules means no business is configured, so every bisType lookup ends here with
        // null.
        if (Modules == null) {
            return null;
        }
        for (Modules module : Modules) {
            // Null elements are skipped. With duplicates, for example two entries for BisType 1,
            // the later one is never returned, so its car types and pay types never take effect in
            // any helper below.
            if (module != null && module.getBisType() == bisType) {
                return module;
            }
        }
        return null;
    }

    /**
     * 业务类型 bisType 是否开通（Modules 中有它的配置）。
     */
    public boolean isEnable(int bisType) {
        // Enabled only means that a configuration entry exists. An entry with an empty CarType or
        // PayTypes still counts as enabled.
        return getModules(bisType) != null;
    }

    /**
     * 包含业务类型 bisType 的那个菜单的全部子菜单（同一菜单下的各个业务，如实时/预约）；
     * 没有菜单包含它时返回 null。
     */
    public List<SMenu> getSMenu(int bisType) {
        if (Menus == null) {
            return null;
        }
        for (Menus menu : Menus) {
            // Menus that are null or have no sub-menu list are passed over, and the scan goes on
            // with the next menu.
            if (menu == null || menu.getSMenu() == null) {
                continue;
            }
            for (SMenu sMenu : menu.getSMenu()) {
                if (sMenu != null && sMenu.getBisType() == bisType) {
                    // Returns the whole sibling list, not just the match. For example, if a menu
                    // holds sub-menus for bisTypes 1 and 2, asking for 2 returns both entries in
                    // their stored order; nothing here sorts them by Index.
                    return menu.getSMenu();
                }
            }
        }
        return null;
    }

    /**
     * 业务类型 bisType 可用的车型（255=出租车）；未开通或没有配置车型时为空列表，不会是 null。
     */
    public List<Integer> getCarType(int bisType) {
        Modules module = getModules(bisType);
        if (module == null || module.getCarType() == null) {
            // A new empty list is returned, so callers can iterate or call contains without a null
            // check. Adding to it changes nothing stored.
            return new ArrayList<>();
        }
        // This is the stored list itself, not a copy, so changes a caller makes alter the
        // configuration.
        return module.getCarType();
    }

    /**
     * 车型 carType 在业务类型 bisType 下是否可用。
     */
    public boolean isEnableCarType(int carType, int bisType) {
        // contains compares by value after boxing carType to Integer, and the result is false
        // whenever the business is not enabled. For example, carType 255 with bisType 1 is true
        // only if module 1 lists 255.
        return getCarType(bisType).contains(carType);
    }

    /**
     * 业务类型 bisType 可用的支付方式（1=微信 2=支付宝 ...）；未开通或没有配置时返回 null。
     */
    public List<Integer> getPayTypes(int bisType) {
        Modules module = getModules(bisType);
        if (module == null) {
            return null;
        }
        return module.getPayTypes();
    }

    /**
     * 首页的一个菜单，其下的子菜单就是同一菜单里可切换的业务。
     */
    public static class Menus implements Serializable {
        /**
         * Has no name or type of its own; everything shown for a menu comes from its SMenu
         * entries.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 子菜单，没有时为 null
         */
        private List<SMenu> SMenu;

        public List<SMenu> getSMenu() {
            return SMenu;
        }

        public void setSMenu(List<SMenu> sMenu) {
            this.SMenu = sMenu;
        }
    }

    /**
     * 子菜单：一个业务类型及其订单类型，按 Index 排列。
     */
    public static class SMenu implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 显示的名称
         */
        private String Name;
        /**
         * 业务类型
         */
        private int BisType;
        /**
         * 订单类型 99=只提供电话预约
         */
        private int OType;
        /**
         * 排列序号
         */
        private int Index;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int oType) {
            this.OType = oType;
        }

        /**
         * Index is only stored here. No code in this class sorts by it, so callers that need menu
         * order must sort themselves.
         */
        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            this.Index = index;
        }
    }

    /**
     * 一个业务类型的配置。
     */
    public static class Modules implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 业务类型
         */
        private int BisType;
        /**
         * 叫车超时时间
         */
        private int SerTimeout;
        /**
         * 可用车型，没有时为 null
         */
        private List<Integer> CarType;
        /**
         * 可用支付方式，没有时为 null
         */
        private List<Integer> PayTypes;
        /**
         * 车型说明，没有时为 null
         */
        private List<CTexts> CTexts;
        /**
         * 服务时段，如 "07:00-22:00"，多段用逗号分隔；没有时不限
         */
        private String UsePeriod;

        /**
         * No parsing happens here: a caller has to split the text on commas and read each
         * start-end range itself.
         */
        public String getUsePeriod() {
            return UsePeriod;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            this.BisType = bisType;
        }

        public int getSerTimeout() {
            return SerTimeout;
        }

        public void setSerTimeout(int serTimeout) {
            this.SerTimeout = serTimeout;
        }

        public List<Integer> getCarType() {
            return CarType;
        }

        public void setCarType(List<Integer> carType) {
            this.CarType = carType;
        }

        public List<Integer> getPayTypes() {
            return PayTypes;
        }

        public void setPayTypes(List<Integer> payTypes) {
            this.PayTypes = payTypes;
        }

        public List<CTexts> getCTexts() {
            return CTexts;
        }

        public void setCTexts(List<CTexts> cTexts) {
            this.CTexts = cTexts;
        }

        /**
         * 一条车型说明（车型详情里可选的一项）。
         */
        public static class CTexts implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 说明编号
             */
            private int CTId;
            /**
             * 显示的名称
             */
            private String CTName;
            /**
             * 车型
             */
            private int CType;
            /**
             * 图片地址
             */
            private String Url;

            public int getCTId() {
                return CTId;
            }

            public void setCTId(int cTId) {
                this.CTId = cTId;
            }

            public String getCTName() {
                return CTName;
            }

            public void setCTName(String cTName) {
                this.CTName = cTName;
            }

            /**
             * Holds a car-type number, the same kind of value that CarType lists.
             */
            public int getCType() {
                return CType;
            }

            public void setCType(int cType) {
                this.CType = cType;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String url) {
                this.Url = url;
            }
        }
    }
}
