/*
 * Stand-in for the ConsecutiveScroller library (com.donkingliang.consecutivescroller), which no
 * registry here serves: only what this app calls. A vertical container that stacks its children and
 * scrolls them by drag and fling as one page. Plain children take their full height; scrolling
 * children (RecyclerView and other scrolling views) get at most the layout's height (less the pinned
 * sticky child above them), and once such a child reaches the top the drag or fling scrolls its
 * content before the page moves on. A child with app:layout_isSticky="true" stays pinned
 * stickyOffset pixels below the top once scrolled past; the sticky and scroll listeners hear of
 * every change.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.syvedex.fire_cloud.R;

/**
 * The library's layout also takes part in nested scrolling, as both parent and child, so that a
 * nested scrolling view inside or around it hands scroll and fling on to the page; this stub
 * overrides none of those callbacks, so such a view scrolls on its own here.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public interface OnStickyChangeListener {
        /** oldStickyView / newStickyView: the pinned child before and after, null when none. */
        void onStickyChange(View oldStickyView, View newStickyView);
    }

    private OnScrollChangeListener scrollChangeListener;
    private OnStickyChangeListener stickyChangeListener;
    private int stickyOffset;
    private View currentStickyView;
    private int contentHeight;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean laidOut;
    /** The height spec this layout was given, for its scrolling children. */
    private int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private int lastFlingY;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downX;
    private float lastY;
    private boolean dragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setChildrenDrawingOrderEnabled(true);
        setVerticalScrollBarEnabled(true);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setStickyOffset(int offset) {
        if (stickyOffset == offset) return;
        stickyOffset = offset;
        requestLayout(); // scrolling children below a sticky child get less height
        updateSticky();
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        stickyChangeListener = listener;
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /** Scrolls so that the child (or the child holding the given view) starts at the top. */
    public void scrollToChild(View view) {
        View child = view;
        while (child != null && child.getParent() != this) {
            child = child.getParent() instanceof View ? (View) child.getParent() : null;
        }
        if (child == null) return;
        scroller.abortAnimation();
        scrollTo(0, child.getTop());
    }

    // ------------------------------------------------------------------ measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // children are stacked as tall as they want (see measureChildWithMargins); this view is as
        // tall as its parent allows
        heightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = mode == MeasureSpec.EXACTLY ? size
                : mode == MeasureSpec.AT_MOST ? Math.min(contentHeight, size) : contentHeight;
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Plain children: their own height, unbounded. Scrolling children: at most the height left
     * in this layout below the pinned sticky child above them (all of it for match_parent).
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int childHeightSpec;
        int mode = MeasureSpec.getMode(heightSpec);
        int avail = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom()
                - lp.topMargin - lp.bottomMargin - insetAbove(child);
        if (lp.height >= 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, avail), MeasureSpec.EXACTLY);
        } else if (isScrollingChild(child)) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, avail), MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private static boolean isScrollingChild(View child) {
        if (child instanceof AbsListView || child instanceof ScrollView || child instanceof WebView) return true;
        // RecyclerView, NestedScrollView, ...: androidx's ScrollingView (named, as these stand-ins
        // compile against the platform classes alone)
        for (Class<?> c = child.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i.getName().equals("androidx.core.view.ScrollingView")) return true;
            }
        }
        return false;
    }

    /** Height covered at the top by the sticky child pinned above this child (0 when none). */
    private int insetAbove(View child) {
        int index = indexOfChild(child);
        for (int i = index - 1; i >= 0; i--) {
            View above = getChildAt(i);
            if (above.getVisibility() != GONE && isSticky(above)) {
                return stickyOffset + above.getMeasuredHeight();
            }
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        if (getScrollY() > maxScrollY()) scrollTo(0, maxScrollY());
        updateSticky();
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    // ------------------------------------------------------------------ scrolling

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        if (scrollChangeListener != null) scrollChangeListener.onScrollChange(this, t, oldt, scrollState);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int dy = scroller.getCurrY() - lastFlingY;
            lastFlingY = scroller.getCurrY();
            if (dy == 0 || scrollContent(dy)) {
                postInvalidateOnAnimation();
            } else {
                scroller.abortAnimation(); // both ends reached
                setScrollState(SCROLL_STATE_IDLE);
            }
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /** The page or one of its scrolling children can still move that way. */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0 ? getScrollY() < maxScrollY() : getScrollY() > 0) return true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isScrollingChild(child)
                    && child.canScrollVertically(direction)) return true;
        }
        return false;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dy = Math.abs(ev.getY() - lastY);
                if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                    lastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocity();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!dragging && Math.abs(y - lastY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollContent((int) (lastY - y));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastFlingY = 0;
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        setScrollState(SCROLL_STATE_SETTLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                dragging = false;
                recycleVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setScrollState(SCROLL_STATE_IDLE);
                recycleVelocity();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Scrolls the page by dy as one: a scrolling child that has reached the top (or is shown while
     * the page is at its end) scrolls its own content first; otherwise the page moves, stopping
     * where the next scrolling child that can still scroll reaches the top. False when nothing moved.
     */
    private boolean scrollContent(int dy) {
        boolean moved = false;
        int direction = dy > 0 ? 1 : -1;
        for (int guard = 0; dy != 0 && guard < 2 * getChildCount() + 2; guard++) {
            int scrollY = getScrollY();
            View inner = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || !isScrollingChild(child)) continue;
                boolean shown = child.getBottom() > scrollY && child.getTop() < scrollY + getHeight();
                boolean atTop = child.getTop() - insetAbove(child) <= scrollY || scrollY >= maxScrollY();
                if (shown && atTop && child.canScrollVertically(direction)) {
                    inner = child;
                    if (direction > 0) break; // the upper one scrolls first going down, the lower one going up
                }
            }
            if (inner != null) {
                inner.scrollBy(0, dy);
                return true;
            }
            int target = Math.max(0, Math.min(scrollY + dy, maxScrollY()));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || !isScrollingChild(child)
                        || !child.canScrollVertically(direction)) continue;
                int stop = child.getTop() - insetAbove(child);
                if (direction > 0 && stop > scrollY && stop < target) target = stop;
                if (direction < 0 && stop < scrollY && stop > target) target = stop;
            }
            if (target == scrollY) break;
            scrollTo(0, target);
            moved = true;
            dy -= target - scrollY;
        }
        return moved;
    }

    private void setScrollState(int state) {
        if (scrollState == state) return;
        scrollState = state;
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ------------------------------------------------------------------ sticky children

    /** Pins the last sticky child whose top has reached the sticky line, and reports a change. */
    private void updateSticky() {
        if (!laidOut) return; // children have no positions yet
        int line = getScrollY() + stickyOffset;
        View sticky = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isSticky(child) && child.getTop() <= line
                    && (getScrollY() > 0 || child.getTop() < line)) {
                sticky = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isSticky(child)) continue;
            // Only the pinned child is moved, so when the next sticky child reaches the line it
            // takes over at once and the old one drops back to its place; in the library, the
            // arriving sticky child instead pushes the pinned one up and out.
            child.setTranslationY(child == sticky ? Math.max(0, line - child.getTop()) : 0f);
        }
        if (sticky != currentStickyView) {
            View old = currentStickyView;
            currentStickyView = sticky;
            invalidate();
            if (stickyChangeListener != null) stickyChangeListener.onStickyChange(old, sticky);
        }
    }

    private static boolean isSticky(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams && ((LayoutParams) lp).isSticky;
    }

    /** The pinned child is drawn (and touched) on top of the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int stickyIndex = currentStickyView == null ? -1 : indexOfChild(currentStickyView);
        if (stickyIndex < 0) return drawingPosition;
        if (drawingPosition == childCount - 1) return stickyIndex;
        return drawingPosition >= stickyIndex ? drawingPosition + 1 : drawingPosition;
    }

    // ------------------------------------------------------------------ layout params

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        LayoutParams params = new LayoutParams(lp.width, lp.height);
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            params.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        if (lp instanceof LayoutParams) params.isSticky = ((LayoutParams) lp).isSticky;
        return params;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LinearLayout.LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /** app:layout_isSticky */
        public boolean isSticky;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ConsecutiveScrollerLayout_Layout);
            // Only layout_isSticky is read here. The library's other child attributes, such as
            // layout_isConsecutive, are ignored, so every scrolling child is linked to the page's
            // scroll as if that attribute were left at its default of true.
            isSticky = a.getBoolean(R.styleable.ConsecutiveScrollerLayout_Layout_layout_isSticky, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
