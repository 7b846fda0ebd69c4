/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview, com.contrarywind), which no
 * registry here serves: only what this app calls. The picker panel: the app's custom layout (setLayoutRes,
 * handed to its CustomListener) with the wheels put into the layout's container of the given id name
 * ("optionspicker" / "timepicker"; when the layout has none, the wheels go under it). show() lays
 * the panel at the bottom of the activity's content over a dim shade; a tap on the shade or the
 * back key dismisses it. Each wheel is a NumberPicker column.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Builds the picker panel from plain framework views. newWheel() adds a NumberPicker column to
 * wheelsLayout, and setWheelItems() fills it. show() attaches the shaded rootView over the
 * activity's content and dismiss() detaches it, with the showing flag turning repeated calls of
 * either into no-ops.
 */
public abstract class BasePickerView {
    private static final int SHADE_COLOR = 0x60000000;

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    /** The container of the wheel columns. */
    protected final LinearLayout wheelsLayout;
    private final FrameLayout rootView;
    private final View contentView;
    private boolean showing;

    protected BasePickerView(PickerOptions options, String containerIdName) {
        mPickerOptions = options;
        context = options.context;
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);

        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, null, false);
            int id = context.getResources().getIdentifier(containerIdName, "id", context.getPackageName());
            View container = id == 0 ? null : content.findViewById(id);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).removeAllViews();
                ((ViewGroup) container).addView(wheelsLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(content);
                column.addView(wheelsLayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content = column;
            }
            if (options.customListener != null) options.customListener.customLayout(content);
        } else {
            content = defaultLayout();
        }
        content.setClickable(true);
        contentView = content;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(SHADE_COLOR);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> dismiss());
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
                dismiss();
                return true;
            }
            return false;
        });
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Title bar with cancel / confirm for a picker built without a layout of its own. */
    private View defaultLayout() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        View space = new View(context);
        TextView submit = barButton("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        column.addView(bar);
        column.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xFF057dff);
        int pad = dp(15);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        if (showing) return;
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) return;
        ViewGroup decor = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (decor == null) return;
        if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        rootView.requestFocus();
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        contentView.startAnimation(in);
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        contentView.clearAnimation();
        if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public boolean isShowing() {
        return showing;
    }

    /** A wheel column styled from the builder's options. */
    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                context.getResources().getDisplayMetrics());
        // NumberPicker gains these setters only at API 29, so below it the centre text colour,
        // text size and divider keep the platform look, unlike the Android-PickerView wheels,
        // which apply them on every version. textColorOut is never applied on any version, and of
        // dividerColor only the alpha is used, to hide the divider when it is zero.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(textPx);
            wheel.setSelectionDividerHeight(Color.alpha(mPickerOptions.dividerColor) == 0 ? 0 : dp(1));
        }
        int height = (int) (textPx * mPickerOptions.lineSpacingMultiplier * Math.max(3, mPickerOptions.itemsVisibleCount));
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, height, 1f));
        return wheel;
    }

    /** Shows the texts on the wheel and selects the given position (kept in range). */
    protected static void setWheelItems(NumberPicker wheel, String[] items, int position) {
        if (items.length == 0) items = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(Math.max(0, Math.min(position, items.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
