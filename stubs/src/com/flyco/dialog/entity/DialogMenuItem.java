// Stand-in for the FlycoDialog library (com.flyco.dialog), not served by Maven Central: only the
// members this app calls.
package com.flyco.dialog.entity;

/**
 * One entry of a menu dialog: its text and an optional icon resource (0 for none).
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
