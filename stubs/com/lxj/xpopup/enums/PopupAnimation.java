/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only what this
 * app calls. The show animation of a popup.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Grows from the popup's top right corner while fading in. */
    ScaleAlphaFromRightTop
}
