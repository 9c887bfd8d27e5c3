// Stand-in for the TinyPinyin library (com.github.promeg.pinyinhelper), not served by Maven
// Central: only the members this app calls.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chinese characters to pinyin, without tones, in upper case ("北京" with separator "" gives
 * "BEIJING"; ü is written V, as in "LV"). Other characters are kept as they are.
 * <p>
 * The general table covers the characters of Chinese place names: provinces, prefecture-level
 * cities and most counties and districts, with each character's most common reading. Dictionaries
 * given to init (such as CnCityDict, the readings characters take in place names) are asked
 * first.
 */
public final class Pinyin {

    /** Syllable, then every character read so. */
    private static final String[] TABLE = {
            "A:阿", "AI:爱", "AN:安鞍岸庵", "ANG:昂", "AO:澳敖", "BA:巴坝灞八霸鲅", "BAI:白百柏拜", "BAN:版坂班办",
            "BANG:蚌", "BAO:保包宝堡", "BEI:北贝碚陂碑", "BEN:本", "BI:壁毕璧碧濞比", "BIAN:边", "BIE:别", "BIN:滨宾彬",
            "BING:兵秉", "BO:波亳博勃伯播", "BU:布埠埔步部", "CAI:蔡彩", "CANG:藏沧仓苍", "CAO:草曹", "CE:册策", "CEN:岑",
            "CENG:曾", "CHA:察岔茶查", "CHAI:柴", "CHAN:禅瀍产", "CHANG:长常昌厂场", "CHAO:朝潮巢", "CHE:车",
            "CHEN:郴辰陈", "CHENG:承城澄成呈称", "CHI:赤池坻茌", "CHONG:崇充冲", "CHOU:畴", "CHU:滁楚处", "CHUAN:川船",
            "CHUN:春淳", "CI:慈次磁", "CONG:从枞丛", "CUI:翠", "CUN:村", "CUO:措错", "DA:大达", "DAI:傣戴代岱",
            "DAN:郸丹儋单", "DANG:当砀党宕", "DAO:道岛刀稻", "DE:德得", "DENG:登邓磴灯等", "DI:地底迪滴棣", "DIAN:店淀垫甸点电",
            "DIAO:调", "DIE:叠迭", "DING:定顶鼎丁", "DONG:东侗洞峒", "DOU:都斗", "DU:渡度杜独", "DUAN:端", "DUI:堆",
            "DUN:敦", "DUO:多掇", "E:鄂额峨", "EN:恩", "ER:尔洱二儿", "FA:法发", "FAN:番烦繁范樊", "FANG:坊防方房放邡",
            "FEI:肥妃费", "FEN:汾分芬", "FENG:峰封丰奉烽凤锋风", "FU:福抚阜佛浮富芙扶符复府涪孚附罘", "GA:嘎噶", "GAI:盖改",
            "GAN:甘赣感干", "GANG:港岗冈钢刚", "GAO:高藁皋", "GE:格葛阁个戈革", "GEN:根", "GENG:耿", "GONG:贡拱巩工公共宫弓恭珙功",
            "GOU:沟", "GU:古固谷鼓姑故沽", "GUA:瓜", "GUAI:拐", "GUAN:关莞管官观灌馆冠", "GUANG:广光", "GUI:贵桂归",
            "GUO:郭果国", "HA:哈", "HAI:海", "HAN:邯汉罕邗含涵韩寒", "HANG:杭", "HAO:浩濠好", "HE:河和鹤合菏贺荷赫禾",
            "HEI:黑", "HENG:衡横恒亨", "HONG:红宏虹洪", "HOU:侯后", "HU:湖呼葫胡鄠虎壶互", "HUA:化华花滑骅桦", "HUAI:淮怀槐",
            "HUAN:桓环", "HUANG:皇黄湟潢晃凰煌", "HUI:徽惠回汇会辉珲晖", "HUN:浑", "HUO:霍获", "JI:吉鸡济基蓟集即极暨绩冀稷积技级",
            "JIA:家佳嘉架贾郏加夹迦伽假", "JIAN:建简尖涧间箭监剑犍碱", "JIANG:江疆姜绛将", "JIAO:焦胶交椒郊蛟蕉", "JIE:街界揭节解介结",
            "JIN:津晋锦金进缙", "JING:京景荆靖静井泾旌镜竞经精", "JIU:九酒鸠旧久", "JU:句巨居莒", "JUAN:鄄", "JUE:觉",
            "JUN:浚君军峻", "KA:喀卡", "KAI:开凯", "KAN:坎", "KANG:康", "KAO:考", "KE:克柯可岢科", "KEN:垦",
            "KONG:崆", "KOU:口", "KU:库", "KUAN:宽", "KUANG:矿", "KUI:奎", "KUN:昆坤", "LA:拉喇腊",
            "LAI:莱来崃涞赉", "LAN:兰蓝岚澜", "LANG:廊琅郎阆蒗朗浪", "LAO:崂老", "LE:乐", "LEI:勒耒雷类垒", "LENG:楞棱冷",
            "LI:丽黎理傈里犁荔溧历李利栗蠡礼离力立梨鲤醴澧", "LIAN:连莲涟濂廉", "LIANG:梁凉良两", "LIAO:辽聊", "LIE:烈", "LIN:林临邻蔺麟",
            "LING:岭陵灵凌零令", "LIU:六柳流浏留", "LONG:龙陇隆", "LOU:娄楼", "LU:芦泸鲁庐鹿麓禄卢路陆潞渌炉碌", "LUAN:栾滦",
            "LUN:伦仑轮", "LUO:洛漯罗萝", "LV:吕旅绿", "LVE:略", "MA:马玛麻", "MAI:迈麦", "MAN:满曼", "MANG:芒茫",
            "MAO:茂茅", "MEI:梅眉美湄", "MEN:门们", "MENG:蒙盟孟梦勐", "MI:密米泌汨弥", "MIAN:绵渑棉冕勉", "MIAO:苗",
            "MIN:闵民闽岷敏", "MING:明名鸣", "MO:墨磨默莫漠谟末", "MOU:牟谋", "MU:木牡牧穆沐", "NA:纳那", "NAI:奈乃", "NAN:南",
            "NANG:囊", "NAO:淖", "NE:讷", "NEI:内", "NEN:嫩", "NI:尼", "NIAN:年碾", "NIE:聂", "NING:宁",
            "NIU:牛", "NONG:农", "NU:怒", "NUO:诺", "OU:瓯", "PAI:牌", "PAN:盘攀潘磐", "PEI:沛", "PENG:彭蓬",
            "PI:郫邳皮", "PIAN:偏", "PIAO:票", "PING:平萍坪屏凭", "PO:颇坡鄱泊", "PU:莆濮普浦蒲谱仆",
            "QI:旗齐七綦栖启祁淇杞奇蕲麒岐起耆", "QIA:恰", "QIAN:迁潜黔铅前千乾阡谦", "QIANG:羌强", "QIAO:桥硚谯巧", "QIE:茄且",
            "QIN:秦钦沁勤", "QING:庆青清箐晴", "QIONG:琼邛", "QIU:丘邱", "QU:区衢曲渠朐", "QUAN:泉劝全权圈", "QUE:确",
            "RANG:让壤", "RAO:饶", "REN:仁任", "RI:日", "RONG:荣蓉容榕融", "ROU:柔", "RU:乳如汝", "RUI:瑞芮",
            "RUN:润", "RUO:若", "SA:萨", "SAI:赛塞", "SAN:三", "SANG:桑", "SE:色", "SHA:厦沙莎", "SHAN:山陕善汕鄯",
            "SHANG:上商尚", "SHAO:绍邵韶", "SHE:射歙社涉", "SHEN:沈神深什审申莘", "SHENG:省嵊胜圣", "SHI:市石十施氏狮始浉师示事",
            "SHOU:寿首手", "SHU:树舒墅蜀熟曙沭疏术", "SHUANG:双", "SHUI:水税", "SHUN:顺", "SHUO:朔硕", "SI:四斯思泗寺",
            "SONG:松嵩淞", "SU:苏肃宿僳", "SUI:绥随遂睢濉穗", "SUN:孙", "SUO:索", "TA:塔", "TAI:台太泰", "TAN:潭滩坛覃郯",
            "TANG:唐堂塘汤棠", "TAO:桃陶洮", "TE:特", "TENG:腾藤滕", "TI:提", "TIAN:天田", "TIE:铁", "TING:亭汀",
            "TONG:同通铜潼桐", "TOU:头", "TU:土吐图徒涂突", "TUAN:团", "TUN:屯", "TUO:陀托拖脱", "WA:瓦洼", "WAI:外",
            "WAN:湾万宛", "WANG:望汪王旺", "WEI:潍威尾渭卫未微为魏尉蔚围伟圩巍维委", "WEN:温文汶闻", "WENG:翁瓮", "WO:涡卧沃",
            "WU:乌无芜武梧五吴巫婺舞伍悟务吾", "XI:西锡溪息淅昔隰喜细浠习", "XIA:夏峡霞下辖", "XIAN:县咸仙贤献",
            "XIANG:香乡襄湘翔相象祥响项镶向厢芗", "XIAO:孝萧小霄猇", "XIE:谢", "XIN:新忻信辛心", "XING:行邢兴星杏陉荥", "XIONG:雄",
            "XIU:秀修休岫", "XU:徐许盱溆叙", "XUAN:宣玄", "XUE:穴薛", "XUN:寻浔逊旬循", "YA:鸭亚雅琊牙崖涯",
            "YAN:彦延盐岩烟堰雁阎兖鄢郾偃炎研沿砚晏焉", "YANG:阳扬杨羊央洋漾", "YAO:瑶姚尧遥要耀", "YE:掖邺叶野冶业",
            "YI:伊宜沂益彝义依驿邑仪眙黟弋易翼猗谊夷峄", "YIN:银音荫阴鄞殷印", "YING:营鹰迎英应颍蓥盈", "YONG:永邕埇雍", "YOU:酉邮犹右友游尤攸油",
            "YU:余玉榆峪渝禺雨于裕虞鱼豫禹舆盂宇屿郁隅", "YUAN:原源远元园袁垣苑沅员", "YUE:岳越月", "YUN:云运郧筠匀蕴郓", "ZA:杂", "ZAI:载",
            "ZAN:赞", "ZAO:枣", "ZE:泽则", "ZENG:增", "ZHA:闸扎札柞", "ZHAI:寨", "ZHAN:湛站沾", "ZHANG:张漳章樟彰丈",
            "ZHAO:照肇昭赵诏招召", "ZHE:浙柘", "ZHEN:镇圳振浈真贞", "ZHENG:政郑正征蒸", "ZHI:治指枝芝至志陟峙植芷织脂直",
            "ZHONG:重中忠钟仲", "ZHOU:州舟周洲", "ZHU:驻株珠竹柱诸主祝助", "ZHUANG:庄壮", "ZHUN:准", "ZHUO:涿卓",
            "ZI:自淄资孜子秭滋紫梓", "ZONG:宗", "ZOU:邹", "ZU:族足", "ZUI:嘴", "ZUN:遵", "ZUO:作左"
    };

    private static Map<Character, String> sTable;
    private static List<PinyinDict> sDicts = Collections.emptyList();

    private Pinyin() {
    }

    /** Uses the dictionaries of config from now on (null: the general table only). */
    public static void init(Config config) {
        sDicts = config == null ? Collections.<PinyinDict>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(config.mDicts));
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Whether c is a Chinese character (CJK unified ideograph, or 〇). */
    public static boolean isChinese(char c) {
        return (c >= '\u4e00' && c <= '\u9fff') || (c >= '\u3400' && c <= '\u4dbf') || c == '\u3007';
    }

    /**
     * Pinyin of c in upper case; c itself when it is not Chinese or has no reading in the
     * dictionaries or the table.
     */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        if (c == '\u3007') {
            return "LING";
        }
        for (PinyinDict dict : sDicts) {
            String pinyin = dict.toPinyin(c);
            if (pinyin != null) {
                return pinyin;
            }
        }
        String pinyin = table().get(c);
        return pinyin != null ? pinyin : String.valueOf(c);
    }

    /**
     * Each character of str converted by toPinyin(char), joined by separator: toPinyin("厦门", "")
     * gives "XIAMEN" with CnCityDict. Null gives null.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        String sep = separator == null ? "" : separator;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    private static synchronized Map<Character, String> table() {
        if (sTable == null) {
            Map<Character, String> map = new HashMap<>(2048);
            for (String entry : TABLE) {
                int colon = entry.indexOf(':');
                String syllable = entry.substring(0, colon);
                for (int i = colon + 1; i < entry.length(); i++) {
                    map.put(entry.charAt(i), syllable);
                }
            }
            sTable = map;
        }
        return sTable;
    }

    /** Dictionaries for init, asked in the order they were added. */
    public static final class Config {
        final List<PinyinDict> mDicts = new ArrayList<>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                mDicts.add(dict);
            }
            return this;
        }
    }
}
