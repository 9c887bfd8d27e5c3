/*
 * Streams a city list XML document with a pull parser and returns one City per city element that
 * ends with a non-empty name. Attributes on the city tag are applied first, then the text of each
 * child element, so a child overrides a same-named attribute.
 */
package com.cymelio.passenger.update;

import android.util.Xml;

import com.cymelio.passenger.busbean.City;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表 XML 的解析：每个 &lt;city&gt; 一座城市，其子元素 name、serverIP、serverPort、logoUrl、
 * updateServer、appStats 为城市的各项（也可写成 &lt;city&gt; 的同名属性）。
 */
public class ParseXmlService {

    public static List<City> parseCityInfoXml(InputStream inStream) throws Exception {
        List<City> lstCity = new ArrayList<City>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        City city = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("city".equals(tag)) {
                    city = new City();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        setField(city, parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (city != null) {
                    // Child tags outside any city are skipped; nextText reads and trims the
                    // child's text, and it throws if that child holds further elements, which
                    // aborts the whole parse.
                    setField(city, tag, parser.nextText().trim());
                }
            } else if (event == XmlPullParser.END_TAG && "city".equals(parser.getName()) && city != null) {
                if (city.getName() != null && city.getName().length() > 0) {
                    lstCity.add(city);
                }
                city = null;
            }
        }
        return lstCity;
    }

    /**
     * Names other than the six listed here are ignored.
     */
    private static void setField(City city, String name, String value) {
        if ("name".equals(name)) {
            city.setName(value);
        } else if ("serverIP".equals(name)) {
            city.setServerIP(value);
        } else if ("serverPort".equals(name)) {
            city.setServerPort(value);
        } else if ("logoUrl".equals(name)) {
            city.setLogoUrl(value);
        } else if ("updateServer".equals(name)) {
            city.setUpdateServer(value);
        } else if ("appStats".equals(name)) {
            city.setAppStats(value);
        }
    }
}
