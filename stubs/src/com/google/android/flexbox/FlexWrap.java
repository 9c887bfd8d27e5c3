// Stand-in for the Flexbox library for the support library (com.google.android.flexbox), not served
// by Maven Central: only the members this app calls.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Whether items that do not fit start a new line. */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
