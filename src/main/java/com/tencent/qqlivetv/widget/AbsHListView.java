/*
 * Base of a horizontal adapter list. Item views come from obtainView, which reuses scrapped views
 * per view type, and leave through addScrapView when a scroll or a full recycle takes them off
 * screen. Touch input runs a state machine in touchMode: a down posts a tap check, a move past the
 * touch slop becomes a scroll applied by trackMotionScroll, and an up either clicks through
 * ActionRunnable or flings by the measured velocity. Subclasses supply layoutChildren and fillGap,
 * and fillGap is called whenever a scroll opens space at an edge.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Base of the horizontal lists: takes item views from a ListAdapter and recycles them, scrolls
 * them by touch and fling (ScrollerRunnable), presses and clicks items by touch (PressStartTask,
 * LongPressCheckTask, PressResetRunnable, ActionRunnable), keeps the checked items of a choice
 * mode and tells an OnScrollListener of its moves. HListView lays the items out.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {
    /** touchMode: -1 at rest, 0 down, 1 tapped, 2 waiting for the long press, 3 scrolling, 4 flinging, 6 overflinging. */
    static final int TOUCH_MODE_REST = -1;
    static final int TOUCH_MODE_DOWN = 0;
    static final int TOUCH_MODE_TAP = 1;
    static final int TOUCH_MODE_DONE_WAITING = 2;
    static final int TOUCH_MODE_SCROLL = 3;
    static final int TOUCH_MODE_FLING = 4;
    static final int TOUCH_MODE_OVERFLING = 6;

    static final Interpolator flingInterpolator = new LinearInterpolator();

    ListAdapter adapter;
    /**
     * Registered on the adapter while the list is attached. It is set to null on detach, so
     * onAttachedToWindow knows it must register a new one.
     */
    private DataSetObserver dataSetObserver;
    int touchMode = TOUCH_MODE_REST;
    /** 0: the next layout keeps the children where they are. */
    int layoutMode = 0;
    /**
     * Adapter position under the finger at the down, or INVALID_POSITION when the down hit no
     * child. onTouchUp and cancelPress turn it into a child index by subtracting firstPosition.
     */
    int motionPosition;
    int motionViewOriginalLeft;
    /**
     * X of the down; the touch slop is measured from it.
     */
    private int motionX;
    /**
     * X of the last applied move, so each move scrolls only by the change since the previous one.
     */
    private int lastX;
    /**
     * -1 while no touch is tracked; endTouch resets it to that.
     */
    int activePointerId = -1;
    VelocityTracker velocityTracker;
    int minimumVelocity;
    int maximumVelocity;
    private int touchSlop;
    int overscrollDistance;
    int overflingDistance;
    EdgeEffect leftEdgeGlow;
    EdgeEffect rightEdgeGlow;
    final ViewHelper viewHelper;
    Drawable selector;
    final Rect selectorRect = new Rect();
    private ScrollerRunnable flingRunnable;
    /** The scroller of a smooth scroll to a position; keys move the selection by layout instead. */
    ScrollerRunnable positionScroller;
    private Runnable pendingCheckForTap;
    LongPressCheckTask pendingCheckForLongPress;
    private ActionRunnable performClick;
    private OnScrollListener onScrollListener;
    /**
     * 0 idle, 1 scrolling by touch, 2 flinging, as passed to reportScrollStateChange, which
     * reports only changes of this value.
     */
    private int lastScrollState = 0;
    int choiceMode = 0;
    /**
     * Checked flags keyed by adapter position, not by child index, so they survive scrolling.
     */
    final SparseBooleanArray checkStates = new SparseBooleanArray();
    /** Item views taken off the screen, by view type, for the adapter to reuse. */
    private final ArrayList<ArrayList<View>> scrapViews = new ArrayList<ArrayList<View>>();

    /**
     * Touch slop, fling velocity limits and overscroll distances come from the platform's
     * ViewConfiguration, scaled for the screen. setWillNotDraw(false) is needed because draw
     * paints the edge glows and dispatchDraw paints the selector. FOCUS_BLOCK_DESCENDANTS keeps
     * focus on the list itself, never on a child. The selector comes from the theme's listSelector
     * attribute and may be null.
     */
    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        overscrollDistance = configuration.getScaledOverscrollDistance();
        overflingDistance = configuration.getScaledOverflingDistance();
        leftEdgeGlow = new EdgeEffect(context);
        rightEdgeGlow = new EdgeEffect(context);
        viewHelper = ViewHelperFactory.create(this);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listSelector});
        selector = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old observer is removed first, so the old adapter can no longer change this list's
        // counts or request layouts.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // The scrap lists are rebuilt for the new adapter's view type count. A type index from the
        // old adapter would otherwise land in the wrong list.
        scrapViews.clear();
        removeAllViewsInLayout();
        checkStates.clear();
        firstPosition = 0;
        selectedPosition = INVALID_POSITION;
        oldItemCount = itemCount;
        itemCount = adapter == null ? 0 : adapter.getCount();
        if (adapter != null) {
            dataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(dataSetObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                scrapViews.add(new ArrayList<View>());
            }
            // A non-empty adapter starts with its first item selected; an empty or null one leaves
            // INVALID_POSITION.
            if (itemCount > 0) {
                selectedPosition = 0;
            }
        }
        // While dataChanged is set, a down starts no press and ActionRunnable clicks nothing.
        dataChanged = true;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        // Called at once, so a new listener learns the current first position, child count and
        // item count without waiting for a scroll.
        invokeOnItemScrollListener();
    }

    /** 0: no choice, 1: one checked item. */
    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        checkStates.clear();
    }

    public void setItemChecked(int position, boolean value) {
        // In single choice mode, checking an item first clears every other mark, while unchecking
        // clears nothing else. For example, with position 3 checked, checking 5 leaves only 5
        // true.
        if (choiceMode == 1 && value) {
            checkStates.clear();
        }
        checkStates.put(position, value);
        // Only the children on screen are refreshed, where child i shows position firstPosition +
        // i.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(checkStates.get(firstPosition + i));
        }
    }

    public boolean isItemChecked(int position) {
        return checkStates.get(position);
    }

    /** Unchecks the item at the position. */
    public void clearSelectionAt(int position) {
        setItemChecked(position, false);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The item is marked checked before the listener runs, so the listener already sees the
        // new check state.
        if (choiceMode == 1) {
            setItemChecked(position, true);
        }
        return super.performItemClick(view, position, id);
    }

    /** Lays the children out from the adapter. */
    abstract void layoutChildren();

    /** Fills the space that a scroll opened on the right (true) or on the left. */
    abstract void fillGap(boolean toRight);

    /** Adapter position of the child under the point, or -1. */
    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        // Walks the children from last to first, so where children overlap the one drawn on top
        // wins. Children that are not VISIBLE are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    /**
     * The view of the item at the position: a recycled one of its type handed to the adapter, with
     * this list's layout params.
     */
    View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        // A negative or out-of-range view type gets no scrap view, so the adapter builds a new
        // one.
        ArrayList<View> scrap = type >= 0 && type < scrapViews.size() ? scrapViews.get(type) : null;
        View scrapView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View child = adapter.getView(position, scrapView, this);
        // When the adapter returned a different view instead of the offered one, the scrap view
        // goes back into its list and is not lost.
        if (scrapView != null && child != scrapView) {
            scrap.add(scrapView);
        }
        ViewGroup.LayoutParams vlp = child.getLayoutParams();
        // Missing params, or params of another class, are replaced by this list's LayoutParams,
        // keeping the original size. This lets viewType be stored for addScrapView.
        LayoutParams lp = vlp == null ? generateDefaultLayoutParams()
                : !checkLayoutParams(vlp) ? generateLayoutParams(vlp) : (LayoutParams) vlp;
        lp.viewType = type;
        child.setLayoutParams(lp);
        return child;
    }

    /** Keeps a child taken off the screen for reuse. */
    void addScrapView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Views without this list's params, or with a type the scrap lists do not cover, are not
        // kept. Pressed and selected states are cleared so that a reused view never shows them for
        // another item.
        int type = lp instanceof LayoutParams ? ((LayoutParams) lp).viewType : -1;
        if (type >= 0 && type < scrapViews.size()) {
            child.setPressed(false);
            child.setSelected(false);
            scrapViews.get(type).add(child);
        }
    }

    /** Takes all children off the screen into the scrap. */
    void recycleAllChildren() {
        // The children stay attached while they are scrapped and are removed together afterwards,
        // so indices do not shift inside the loop.
        for (int i = 0; i < getChildCount(); i++) {
            addScrapView(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    void offsetChildrenLeftAndRight(int offset) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).offsetLeftAndRight(offset);
        }
    }

    /**
     * Moves the children by incrementalDeltaX, recycles those that leave and fills the gap. Returns
     * true when the list is already at the edge it would move past.
     */
    boolean trackMotionScroll(int deltaX, int incrementalDeltaX) {
        final int childCount = getChildCount();
        // With no children there is nothing to move, and true tells the caller the list is at its
        // edge.
        if (childCount == 0) {
            return true;
        }
        final int firstLeft = getChildAt(0).getLeft();
        final int lastRight = getChildAt(childCount - 1).getRight();
        final int start = getPaddingLeft();
        final int end = getWidth() - getPaddingRight();
        final int width = end - start;
        // The step is clamped to one less than the content width, so a single call never carries
        // every child past the edge before fillGap runs. For example, with a width of 1000, a
        // delta of -1500 becomes -999.
        incrementalDeltaX = incrementalDeltaX < 0 ? Math.max(-(width - 1), incrementalDeltaX)
                : Math.min(width - 1, incrementalDeltaX);
        // A positive delta moves the content right, toward earlier items. It is blocked when item
        // 0 is the first child and its left edge is already at the padding. The next test mirrors
        // this for the last item at the right padding.
        final boolean cannotScrollRight = firstPosition == 0 && firstLeft >= start && incrementalDeltaX >= 0;
        final boolean cannotScrollLeft = firstPosition + childCount == itemCount && lastRight <= end
                && incrementalDeltaX <= 0;
        if (cannotScrollRight || cannotScrollLeft) {
            // At a blocked edge, true is returned only for a non-zero step; a zero step returns
            // false.
            return incrementalDeltaX != 0;
        }
        final boolean toLeft = incrementalDeltaX < 0;
        int from = 0;
        int count = 0;
        if (toLeft) {
            // Moving left, leading children whose right edge will lie left of start after the move
            // are scrapped. For example, with start 0 and a delta of -50, a child with right 30
            // ends at -20 and is scrapped. Moving right scraps trailing children whose left edge
            // will pass end.
            for (int i = 0; i < childCount && getChildAt(i).getRight() < start - incrementalDeltaX; i++) {
                addScrapView(getChildAt(i));
                count++;
            }
        } else {
            for (int i = childCount - 1; i >= 0 && getChildAt(i).getLeft() > end - incrementalDeltaX; i--) {
                addScrapView(getChildAt(i));
                // from ends at the lowest scrapped index, so the removed run is from through the
                // last child.
                from = i;
                count++;
            }
        }
        if (count > 0) {
            removeViewsInLayout(from, count);
        }
        offsetChildrenLeftAndRight(incrementalDeltaX);
        if (toLeft) {
            // Only a leftward move shifts firstPosition, since only then were the children removed
            // from the front.
            firstPosition += count;
        }
        final int absDelta = Math.abs(incrementalDeltaX);
        // Uses the edges from before the move. Space opens when the first child began less than
        // absDelta left of start, or the last ended less than absDelta past end. For example, with
        // lastRight 1010, end 1000 and a delta of -30, 10 < 30, so fillGap(true) fills the right
        // side.
        if (start - firstLeft < absDelta || lastRight - end < absDelta) {
            fillGap(toLeft);
        }
        invalidate();
        invokeOnItemScrollListener();
        return false;
    }

    void invokeOnItemScrollListener() {
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
        }
    }

    void reportScrollStateChange(int newState) {
        // Repeated states are dropped. With no listener the state is not recorded, so a listener
        // set later still hears the next change.
        if (newState != lastScrollState && onScrollListener != null) {
            lastScrollState = newState;
            onScrollListener.onScrollStateChanged(this, newState);
        }
    }

    /** No drawing cache is kept while scrolling, so there is nothing to drop. */
    void clearScrollingCache() {
    }

    /** True when all items are on screen, within the padding. */
    boolean contentFits() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return true;
        }
        // When some items have no child on screen, the content cannot fit.
        if (childCount != itemCount) {
            return false;
        }
        return getChildAt(0).getLeft() >= getPaddingLeft()
                && getChildAt(childCount - 1).getRight() <= getWidth() - getPaddingRight();
    }

    int windowAttachCount() {
        return getWindowAttachCount();
    }

    /** Long-pressing an item shows its context menu; returns whether one was shown. */
    boolean performLongPress(View child, int longPressPosition, long longPressId) {
        boolean handled = super.showContextMenuForChild(this);
        // Haptic feedback is given only when a context menu was actually shown.
        if (handled) {
            performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    /** Puts the selector over the child that shows the position. */
    void positionSelector(int position, View sel) {
        // Copies the child's bounds as laid out now, so the selector must be placed again after
        // the child moves.
        selectorRect.set(sel.getLeft(), sel.getTop(), sel.getRight(), sel.getBottom());
        if (selector != null) {
            selector.setBounds(selectorRect);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The selector is drawn after the children, on top of them, and only while the list is
        // focused or pressed. Its state follows the list's drawable state.
        if (selector != null && !selectorRect.isEmpty() && (isFocused() || isPressed())) {
            selector.setState(getDrawableState());
            selector.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final int scrollX = getScrollX();
        // Each glow is drawn in a rotated canvas so that its edge lies along the left or the right
        // side, and the translation follows scrollX while the list is overscrolled. While draw
        // returns true the glow is still animating, so another frame is requested.
        if (!leftEdgeGlow.isFinished()) {
            final int restoreCount = canvas.save();
            canvas.rotate(270);
            canvas.translate(-getHeight(), Math.min(0, scrollX));
            leftEdgeGlow.setSize(getHeight(), getWidth());
            if (leftEdgeGlow.draw(canvas)) {
                invalidate();
            }
            canvas.restoreToCount(restoreCount);
        }
        if (!rightEdgeGlow.isFinished()) {
            final int restoreCount = canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -(Math.max(getWidth(), scrollX + getWidth())));
            rightEdgeGlow.setSize(getHeight(), getWidth());
            if (rightEdgeGlow.draw(canvas)) {
                invalidate();
            }
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The new horizontal scroll is applied through viewHelper and redrawn only when it differs
        // from the current one.
        if (getScrollX() != scrollX) {
            viewHelper.setScrollX(scrollX);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled list still consumes touches when it is clickable or long-clickable, but does
        // nothing with them.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        // One tracker lives from the first event until endTouch recycles it at the up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int x = (int) ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                motionX = lastX = x;
                // A down during a fling stops the fling and goes straight to scrolling, so the
                // finger catches the list without starting a press.
                if (touchMode == TOUCH_MODE_FLING || touchMode == TOUCH_MODE_OVERFLING) {
                    flingRunnable().stop();
                    touchMode = TOUCH_MODE_SCROLL;
                    reportScrollStateChange(1);
                    motionPosition = pointToPosition(x, (int) ev.getY());
                } else {
                    motionPosition = pointToPosition(x, (int) ev.getY());
                    // A down on a child starts the press path, and PressStartTask runs after the
                    // tap timeout. A down on empty space, or while the data has changed, leaves
                    // touchMode unchanged.
                    if (motionPosition >= 0 && !dataChanged) {
                        touchMode = TOUCH_MODE_DOWN;
                        if (pendingCheckForTap == null) {
                            pendingCheckForTap = new PressStartTask(this);
                        }
                        postDelayed(pendingCheckForTap, ViewConfiguration.getTapTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Modes DOWN through DONE_WAITING become a scroll once the finger is more than the
                // touch slop from the down, and the pending press checks are dropped then.
                if (touchMode <= TOUCH_MODE_DONE_WAITING && touchMode >= TOUCH_MODE_DOWN
                        && Math.abs(x - motionX) > touchSlop) {
                    touchMode = TOUCH_MODE_SCROLL;
                    cancelPress();
                    reportScrollStateChange(1);
                }
                if (touchMode == TOUCH_MODE_SCROLL && x != lastX) {
                    // Each move scrolls by the change since the last move. For example, a down at
                    // 100 followed by moves to 120 and 135 scrolls by 20, then by 15.
                    trackMotionScroll(x - motionX, x - lastX);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(x);
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                cancelPress();
                endTouch();
                break;
            default:
                break;
        }
        // Always true, so the list keeps getting the rest of the gesture.
        return true;
    }

    private void onTouchUp(int x) {
        if (touchMode >= TOUCH_MODE_DOWN && touchMode <= TOUCH_MODE_DONE_WAITING) {
            final int position = motionPosition;
            // Null when the item has scrolled off screen or the down hit no item, and then no
            // click happens. No click is made either for a child that has focusable views.
            final View child = getChildAt(position - firstPosition);
            if (child != null && !child.hasFocusable()) {
                // Outside DOWN the child may already show as pressed, and that is cleared first.
                if (touchMode != TOUCH_MODE_DOWN) {
                    child.setPressed(false);
                }
                if (performClick == null) {
                    performClick = new ActionRunnable(this);
                }
                performClick.clickMotionPosition = position;
                // Recorded here and tested by sameWindow in ActionRunnable before the click is
                // made.
                performClick.rememberWindowAttachCount();
                if (touchMode == TOUCH_MODE_DOWN || touchMode == TOUCH_MODE_TAP) {
                    // An up before the long-press wait ends removes the pending check. The item is
                    // then selected, laid out, pressed and given the selector. The click is posted
                    // through PressResetRunnable to run after the pressed-state duration.
                    removeCallbacks(touchMode == TOUCH_MODE_DOWN ? pendingCheckForTap : pendingCheckForLongPress);
                    layoutMode = 0;
                    if (!dataChanged && adapter.isEnabled(position)) {
                        touchMode = TOUCH_MODE_TAP;
                        selectedPosition = position;
                        layoutChildren();
                        child.setPressed(true);
                        positionSelector(position, child);
                        setPressed(true);
                        postDelayed(new PressResetRunnable(this, child, performClick),
                                ViewConfiguration.getPressedStateDuration());
                    } else {
                        // A disabled item or changed data gives no click, and the list returns to
                        // rest.
                        touchMode = TOUCH_MODE_REST;
                    }
                    endTouch();
                    return;
                } else if (!dataChanged && adapter.isEnabled(position)) {
                    // In DONE_WAITING the click runs at once, with no pressed-state display.
                    performClick.run();
                }
            }
            touchMode = TOUCH_MODE_REST;
        } else if (touchMode == TOUCH_MODE_SCROLL) {
            // Velocity is in pixels per second, capped at maximumVelocity. A fling starts only
            // above minimumVelocity and when the items do not all fit on screen. Its sign is
            // flipped: a finger moving right at 2000 px/s gives fling(-2000).
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            final int velocity = (int) velocityTracker.getXVelocity(activePointerId);
            if (Math.abs(velocity) > minimumVelocity && !contentFits()) {
                reportScrollStateChange(2);
                flingRunnable().fling(-velocity);
            } else {
                touchMode = TOUCH_MODE_REST;
                reportScrollStateChange(0);
            }
        }
        setPressed(false);
        endTouch();
    }

    private void cancelPress() {
        removeCallbacks(pendingCheckForTap);
        removeCallbacks(pendingCheckForLongPress);
        setPressed(false);
        // When motionPosition is INVALID_POSITION or off screen, getChildAt returns null and no
        // child is unpressed.
        View motionView = getChildAt(motionPosition - firstPosition);
        if (motionView != null) {
            motionView.setPressed(false);
        }
    }

    private void endTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        activePointerId = -1;
    }

    private ScrollerRunnable flingRunnable() {
        if (flingRunnable == null) {
            flingRunnable = new ScrollerRunnable(this);
        }
        return flingRunnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending fling step is removed so that it cannot run on a detached view. The observer
        // is dropped and set to null, and onAttachedToWindow registers a new one and recounts the
        // items, because changes made while detached were never seen.
        if (flingRunnable != null) {
            removeCallbacks(flingRunnable);
        }
        if (adapter != null && dataSetObserver != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && dataSetObserver == null) {
            dataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(dataSetObserver);
            dataChanged = true;
            oldItemCount = itemCount;
            itemCount = adapter.getCount();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items default to wrapping their width and filling the list's height.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout params of the list's item views: the view type that they are recycled under. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Set by obtainView from the adapter's item view type, and read by addScrapView to choose
         * the scrap list.
         */
        int viewType;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
