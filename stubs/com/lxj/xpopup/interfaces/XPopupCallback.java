/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only what this
 * app calls. Lifecycle callbacks of a popup, called in the order onCreated (first show only),
 * beforeShow, onShow, and onDismiss when it closes.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** Called on the back key while the popup shows: true consumes it and keeps the popup open. */
    boolean onBackPressed();
}
