/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only what this
 * app calls. A popup whose content sits at the Builder's offsetX/offsetY (screen pixels) over a
 * dimmed screen; a tap outside the content closes it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Dialog dialog, Window window, Activity activity) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = popupInfo.offsetX;
        params.y = popupInfo.offsetY;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }
}
