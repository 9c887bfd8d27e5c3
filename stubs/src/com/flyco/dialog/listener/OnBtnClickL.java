// Stand-in for the FlycoDialog library (com.flyco.dialog), not served by Maven Central: only the
// members this app calls.
package com.flyco.dialog.listener;

/**
 * Click on one button of a FlycoDialog dialog.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
