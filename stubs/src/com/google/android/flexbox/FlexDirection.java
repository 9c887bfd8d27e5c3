// Stand-in for the Flexbox library for the support library (com.google.android.flexbox), not served
// by Maven Central: only the members this app calls.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Direction of the main axis: items follow each other along it. */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
