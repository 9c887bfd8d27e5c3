// Stand-in for the TinyPinyin library (com.github.promeg.pinyinhelper), not served by Maven
// Central: only the members this app calls.
package com.github.promeg.pinyinhelper;

/**
 * Readings of a field (place names, for example) that win over Pinyin's general table.
 */
public interface PinyinDict {

    /** Upper-case pinyin of c as this dictionary reads it, or null when it has no reading for c. */
    String toPinyin(char c);
}
