// Stand-in for the QQ open SDK (com.tencent.tauth), not served by Maven Central: only the members
// this app calls.
package com.tencent.tauth;

/**
 * Outcome of a QQ request: done, failed, or left by the user.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
