// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.help;

/**
 * An input-tip question: the typed keyword, the city (name, adcode or city code; empty for any),
 * and whether only that city's places are wanted.
 */
public class InputtipsQuery {
    private final String mKeyword;
    private final String mCity;
    private boolean mCityLimit;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getCity() {
        return mCity;
    }

    public void setCityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
    }

    public boolean getCityLimit() {
        return mCityLimit;
    }
}
