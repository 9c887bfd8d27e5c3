package com.cymelio.passenger.constant;

/**
 * 运行时的公共配置
 */
public class Common {
    /**
     * 地图类型：1 阿里云（高德），2 百度，3 腾讯，4 谷歌（见 MapUtil）。SplashActivity 从系统代码
     * HYDZ_MAPTYPE 更新它。
     */
    public static int mapType = 1;
}
