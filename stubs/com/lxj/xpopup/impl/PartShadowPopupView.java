/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only what this
 * app calls. A popup that opens under its atView (or above it when the view sits in the lower half
 * of the screen), as wide as the screen, with a dim shadow over the rest of that side; tapping the
 * shadow closes it.
 */
package com.lxj.xpopup.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    private static final int SHADOW_COLOR = 0x7F000000;
    private boolean showUp;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(SHADOW_COLOR);
        setOnClickListener(v -> dismiss());
    }

    @Override
    protected void placeWindow(Dialog dialog, Window window, Activity activity) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        View anchor = popupInfo.atView;
        int anchorTop = 0;
        int anchorBottom = 0;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            anchorTop = location[1];
            anchorBottom = location[1] + anchor.getHeight();
        }
        showUp = anchor != null && (anchorTop + anchorBottom) / 2 > screenHeight / 2;
        int y = showUp ? 0 : anchorBottom;
        int height = showUp ? anchorTop : screenHeight - anchorBottom;

        View impl = getPopupImplView();
        if (impl != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) impl.getLayoutParams();
            lp.gravity = showUp ? Gravity.BOTTOM : Gravity.TOP;
            impl.setLayoutParams(lp);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = y;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = Math.max(height, 1);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Animation createShowAnimation() {
        Animation animation = super.createShowAnimation();
        if (animation != null) return animation;
        // slides out of the anchor's edge
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, showUp ? 1f : -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
