/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only what this
 * app calls. A popup is a FrameLayout holding the inflated getImplLayoutId() layout; show() puts it
 * into a Dialog window of the hosting activity, placed by the subclass (below/above the atView, or
 * at offsetX/offsetY). Order: onCreate + callback.onCreated (first show only), beforeShow +
 * callback.beforeShow, window shown, onShow + callback.onShow (next frame); dismiss() closes the
 * window, then onDismiss + callback.onDismiss. Back key, shadow tap and outside tap go through
 * dismiss(), so subclasses that override it see every close.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    protected static final int ANIMATION_DURATION = 300;

    public PopupInfo popupInfo;
    private Dialog dialog;
    private View implView;
    private boolean created;
    private boolean showing;
    private boolean dismissing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated, before the first show. */
    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** The inflated content (null before the first show). */
    protected View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                // taps on the content stay in the content, taps around it close the popup
                implView.setClickable(true);
                addView(implView);
            }
            onCreate();
            if (callback != null) callback.onCreated();
        }
        beforeShow();
        if (callback != null) callback.beforeShow();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog.setContentView(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        placeWindow(dialog, window, activity);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                XPopupCallback cb = popupInfo.xPopupCallback;
                if (cb == null || !cb.onBackPressed()) dismiss();
            }
            return true;
        });
        dialog.setOnDismissListener(d -> {
            // closed by the window itself (outside tap): run the popup's own dismiss
            if (showing && !dismissing && d == dialog) dismiss();
        });
        dialog.show();
        showing = true;
        if (implView != null) {
            Animation animation = createShowAnimation();
            if (animation != null) implView.startAnimation(animation);
        }
        post(() -> {
            if (!showing) return;
            onShow();
            XPopupCallback cb = popupInfo.xPopupCallback;
            if (cb != null) cb.onShow();
        });
        return this;
    }

    public void dismiss() {
        if (!showing || dismissing) return;
        dismissing = true;
        Dialog d = dialog;
        dialog = null;
        showing = false;
        if (d != null && d.isShowing()) d.dismiss();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dismissing = false;
        onDismiss();
        XPopupCallback cb = popupInfo == null ? null : popupInfo.xPopupCallback;
        if (cb != null) cb.onDismiss();
    }

    /** Sizes and places the popup window for this kind of popup. */
    protected abstract void placeWindow(Dialog dialog, Window window, Activity activity);

    /** The animation of the content when it appears; the popup's kind gives the default. */
    protected Animation createShowAnimation() {
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromRightTop) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setDuration(ANIMATION_DURATION);
            return set;
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
