// Stand-in for the TinyPinyin city-name lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity),
// not served by Maven Central: only the members this app calls.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

/**
 * Readings that characters take in Chinese place names where these differ from their everyday
 * reading: 重 is CHONG in 重庆, 厦 XIA in 厦门, 都 DU in 成都, 蚌 BENG in 蚌埠, and so on. Add it to
 * Pinyin with Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(context))).
 * <p>
 * A character that names places with two readings keeps the one of the larger places: 六 stays
 * LIU (六盘水) and 番 FAN (吐鲁番).
 */
public final class CnCityDict implements PinyinDict {

    /** Syllable, then the characters read so in place names. */
    private static final String[] PLACE_READINGS = {
            "BENG:蚌", // 蚌埠
            "BI:泌费", // 泌阳, 费县
            "BO:泊", // 泊头
            "CHANG:长", // 长沙, 长春
            "CHEN:称", // 称多
            "CHONG:重", // 重庆
            "DI:坻", // 宝坻
            "DU:都", // 成都, 都江堰
            "GUO:涡", // 涡阳
            "HUN:珲", // 珲春
            "JUN:筠", // 筠连
            "LING:棱", // 穆棱
            "PI:陂", // 黄陂
            "PU:埔", // 黄埔
            "QIAN:犍", // 犍为
            "QIN:覃", // 覃塘
            "SHAN:单", // 单县
            "SHAO:召", // 召陵
            "SHI:什峙", // 喀什, 什邡, 繁峙
            "TONG:峒", // 崆峒
            "XIA:厦", // 厦门
            "XU:圩", // 龙圩
            "XUN:浚", // 浚县
            "YAN:铅", // 铅山
            "YU:蔚", // 蔚县
            "ZANG:藏", // 西藏
            "ZONG:枞", // 枞阳
    };

    private static CnCityDict sInstance;

    private final Map<Character, String> mReadings = new HashMap<>();

    private CnCityDict() {
        for (String entry : PLACE_READINGS) {
            int colon = entry.indexOf(':');
            String syllable = entry.substring(0, colon);
            for (int i = colon + 1; i < entry.length(); i++) {
                mReadings.put(entry.charAt(i), syllable);
            }
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CnCityDict();
        }
        return sInstance;
    }

    @Override
    public String toPinyin(char c) {
        return mReadings.get(c);
    }
}
