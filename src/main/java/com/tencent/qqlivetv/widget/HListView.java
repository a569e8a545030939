/*
 * Shows an adapter's items in one row for a TV remote. Measuring samples items through obtainView
 * and hands them back as scrap. Every layout pass rebuilds all children from scratch, anchored on
 * the selected item, then fills towards both sides and shifts the row so that no end is left empty
 * without need. The left and right keys move selectedPosition one step and lay out again at once.
 * The centre and enter keys press the selected view on key down and click it on key up.
 * heightMeasureSpec, saved by onMeasure, is the spec that every child is measured against
 * afterwards.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Horizontal list: lays the adapter's items out from left to right with a spacing between them,
 * keeps the selected item on screen, moves the selection with the left and right keys and clicks
 * it with the centre or enter key.
 */
public class HListView extends AbsHListView {
    private int itemSpacing;
    /**
     * This is the last height spec from onMeasure, and measureItem uses it during layout too.
     * Before the first measure it is 0, an UNSPECIFIED spec.
     */
    private int heightMeasureSpec;
    /**
     * Created on the first long-clickable centre press and reused after that.
     */
    private PressReleaseTask pendingCheckForKeyLongPress;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The space between two items, in pixels. */
    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        // With no adapter or a negative position the call does nothing, and the current selection
        // stays.
        if (adapter == null || position < 0) {
            return;
        }
        // A position past the end clamps to the last item: 12 in a 10-item list selects 9. An
        // empty adapter makes the selection -1.
        selectedPosition = Math.min(position, adapter.getCount() - 1);
        // Once the view has a width, layout is redone now so the new selection shows at once;
        // before that, the first layout pass places it.
        if (getWidth() > 0) {
            layoutChildren();
        } else {
            requestLayout();
        }
    }

    // The forms that the screens call the setters and getters above by.

    public void setSpacing(int spacing) {
        setItemSpacing(spacing);
    }

    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void setKeyListener(OnKeyListener listener) {
        setOnKeyListener(listener);
    }

    public void setItemKeyListener(OnKeyListener listener) {
        setOnKeyListener(listener);
    }

    public void setPageKeyListener(OnKeyListener listener) {
        setOnKeyListener(listener);
    }

    public void selectItem(int position) {
        setSelection(position);
    }

    public void selectPosition(int position) {
        setSelection(position);
    }

    public void setSelectedPosition(int position) {
        setSelection(position);
    }

    public void setCurrentPosition(int position) {
        setSelection(position);
    }

    public void setPageIndex(int position) {
        setSelection(position);
    }

    public int getSelection() {
        return getSelectedItemPosition();
    }

    public int getSelectedPosition() {
        return getSelectedItemPosition();
    }

    public int getCurrentPosition() {
        return getSelectedItemPosition();
    }

    public View getSelectedItemView() {
        return getSelectedView();
    }

    public View getCurrentItemView() {
        return getSelectedView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept for measureItem, which also runs during layout after this method has returned.
        this.heightMeasureSpec = heightMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = adapter == null ? 0 : adapter.getCount();
        int paddingH = getPaddingLeft() + getPaddingRight();
        // With no items, or with both dimensions EXACTLY, the given sizes are used as they are and
        // no item is measured.
        if (count > 0 && (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)) {
            int childrenWidth = 0;
            int childHeight = 0;
            // The first item gives the height; the items' widths give a width that isn't fixed.
            for (int i = 0; i < count && (i == 0 || widthMode != MeasureSpec.EXACTLY); i++) {
                View child = obtainView(i);
                measureItem(child);
                // Spacing goes only between items: three 100 px items with spacing 10 add up to
                // 320.
                childrenWidth += (i > 0 ? itemSpacing : 0) + child.getMeasuredWidth();
                childHeight = Math.max(childHeight, child.getMeasuredHeight());
                // Each sampled view is handed back through addScrapView and is not kept as a
                // child.
                addScrapView(child);
                // With an AT_MOST width, sampling stops once the items fill it: a 500 px limit
                // with 20 px of padding stops when the items reach 480 px.
                if (widthMode == MeasureSpec.AT_MOST && childrenWidth + paddingH >= widthSize) {
                    break;
                }
            }
            int height = childHeight + getPaddingTop() + getPaddingBottom();
            // UNSPECIFIED takes the content size, AT_MOST takes the content size up to the limit,
            // and EXACTLY keeps the given size.
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = height;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(height, heightSize);
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = childrenWidth + paddingH;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(childrenWidth + paddingH, widthSize);
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        // A positive layout width fixes the item's width. 0, MATCH_PARENT and WRAP_CONTENT all let
        // the item choose its own width without a bound.
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Lays the items out around the selected one (or the first shown one): the selected item stays
     * where it was and fully on screen, and no space is left at an end while items are hidden at
     * the other.
     */
    @Override
    void layoutChildren() {
        final int start = getPaddingLeft();
        final int end = getWidth() - getPaddingRight();
        // itemCount is read again from the adapter on every pass, so the children always match the
        // adapter's current count.
        itemCount = adapter == null ? 0 : adapter.getCount();
        if (itemCount == 0) {
            recycleAllChildren();
            firstPosition = 0;
            selectedPosition = INVALID_POSITION;
        } else {
            // If the adapter has shrunk below the selection, the selection moves to its last item.
            if (selectedPosition >= itemCount) {
                selectedPosition = itemCount - 1;
            }
            // With no selection, the old first shown item anchors the row, limited to the items
            // that exist, so a list scrolled to item 5 stays at item 5.
            int anchor = selectedPosition >= 0 ? selectedPosition : Math.min(firstPosition, itemCount - 1);
            // If the anchor's old view is still a child, its left edge is kept. An anchor left of
            // the old children has no old view and starts at the left padding.
            View old = getChildCount() > 0 && anchor >= firstPosition ? getChildAt(anchor - firstPosition) : null;
            // An anchor right of the old children, as after the right key from the last shown
            // item, goes flush with the right edge.
            boolean pastRight = getChildCount() > 0 && anchor >= firstPosition + getChildCount();
            int oldLeft = old != null ? old.getLeft() : start;
            recycleAllChildren();
            View child = obtainView(anchor);
            measureItem(child);
            int width = child.getMeasuredWidth();
            int left = pastRight ? end - width : oldLeft;
            // A selected item is kept fully on screen. In a 1000 px list with no padding, a 300 px
            // item at left 800 moves to 700, and one at -50 moves to 0.
            if (selectedPosition >= 0) {
                left = Math.max(start, Math.min(left, end - width));
            }
            // firstPosition must name the anchor before fillGap runs, because fillGap counts on
            // from it; fillGap(false) then lowers it.
            firstPosition = anchor;
            addItem(child, anchor, left, true);
            fillGap(true);
            fillGap(false);
            correctEnds(start, end);
        }
        if (selectedPosition >= 0) {
            selectedRowId = adapter.getItemId(selectedPosition);
            View sel = getSelectedView();
            if (sel != null) {
                positionSelector(selectedPosition, sel);
            }
        } else {
            selectedRowId = INVALID_ROW_ID;
        }
        dataChanged = false;
        invalidate();
        invokeOnItemScrollListener();
        checkSelectionChanged();
    }

    /** Moves the items so that no space is left at an end while items are hidden at the other. */
    private void correctEnds(int start, int end) {
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        // Space is left at the left while the first item shows, so the row moves left to the
        // padding and fillGap(true) fills the room this frees at the right.
        if (firstPosition == 0 && first.getLeft() > start) {
            offsetChildrenLeftAndRight(start - first.getLeft());
            fillGap(true);
        } else if (firstPosition + getChildCount() == itemCount && last.getRight() < end
                && (firstPosition > 0 || first.getLeft() < start)) {
            // The last item ends short of the right edge while items are hidden at the left or cut
            // by it, so the row moves right and fillGap(false) adds the items that come into view.
            offsetChildrenLeftAndRight(end - last.getRight());
            fillGap(false);
            first = getChildAt(0);
            // If that shift left space before item 0, the row goes back to the left padding, so a
            // list shorter than the view stays aligned to the left.
            if (firstPosition == 0 && first.getLeft() > start) {
                offsetChildrenLeftAndRight(start - first.getLeft());
            }
        }
    }

    @Override
    void fillGap(boolean toRight) {
        final int count = getChildCount();
        if (toRight) {
            // The right fill starts one spacing past the last child, or at the left padding when
            // there are no children. It adds items until one starts at or past the right edge, or
            // the adapter runs out.
            int nextLeft = count > 0 ? getChildAt(count - 1).getRight() + itemSpacing : getPaddingLeft();
            for (int pos = firstPosition + count; nextLeft < getWidth() - getPaddingRight() && pos < itemCount; pos++) {
                View child = obtainView(pos);
                measureItem(child);
                addItem(child, pos, nextLeft, true);
                nextLeft = child.getRight() + itemSpacing;
            }
        } else {
            // The left fill works back from one spacing before the first child and puts each new
            // item's right edge there.
            int nextRight = count > 0 ? getChildAt(0).getLeft() - itemSpacing : getWidth() - getPaddingRight();
            for (int pos = firstPosition - 1; nextRight > getPaddingLeft() && pos >= 0; pos--) {
                View child = obtainView(pos);
                measureItem(child);
                addItem(child, pos, nextRight - child.getMeasuredWidth(), false);
                nextRight = child.getLeft() - itemSpacing;
                // firstPosition follows each added item, so it always names the leftmost child.
                firstPosition = pos;
            }
        }
    }

    /** Adds a measured item view at the right end (or the left end) with its left edge at left. */
    private void addItem(View child, int position, int left, boolean atRight) {
        // Index -1 appends and index 0 prepends, which keeps the children in position order.
        // addViewInLayout adds the child without asking for another layout.
        addViewInLayout(child, atRight ? -1 : 0, child.getLayoutParams(), true);
        int top = getPaddingTop();
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        // Only the selected item of a focused list shows as selected.
        child.setSelected(position == selectedPosition && hasFocus());
        child.setActivated(checkStates.get(position));
    }

    /** Moves the selection one item to the left (-1) or the right (1); false at the end. */
    private boolean arrowScroll(int direction) {
        // This moves one step only. Past either end it returns false, so onKeyDown passes the key
        // to the superclass and does not consume it.
        int next = selectedPosition + direction;
        if (adapter == null || next < 0 || next >= adapter.getCount()) {
            return false;
        }
        selectedPosition = next;
        layoutChildren();
        playSoundEffect(direction < 0 ? SoundEffectConstants.NAVIGATION_LEFT : SoundEffectConstants.NAVIGATION_RIGHT);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (arrowScroll(-1)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (arrowScroll(1)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                View selected = getSelectedView();
                if (isEnabled() && selected != null) {
                    // Only the first down event presses; auto-repeat events are still consumed but
                    // start nothing new.
                    if (event.getRepeatCount() == 0) {
                        setPressed(true);
                        selected.setPressed(true);
                        // A long-clickable list posts its long-press task to run after the system
                        // long-press timeout, and notes the window attach count just before. Key
                        // up removes the task.
                        if (isLongClickable()) {
                            if (pendingCheckForKeyLongPress == null) {
                                pendingCheckForKeyLongPress = new PressReleaseTask(this);
                            }
                            pendingCheckForKeyLongPress.rememberWindowAttachCount();
                            postDelayed(pendingCheckForKeyLongPress, ViewConfiguration.getLongPressTimeout());
                        }
                    }
                    // The key is consumed whenever an enabled list has a selected view.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            View selected = getSelectedView();
            if (isEnabled() && selected != null) {
                removeCallbacks(pendingCheckForKeyLongPress);
                // The click fires only if the list is still pressed, so a release whose press was
                // cleared in between clicks nothing.
                if (isPressed()) {
                    setPressed(false);
                    selected.setPressed(false);
                    performItemClick(selected, selectedPosition, selectedRowId);
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A list that gains focus with no selection selects its first shown item, so the left and
        // right keys have a place to start.
        if (gainFocus && selectedPosition < 0 && itemCount > 0) {
            selectedPosition = firstPosition;
        }
        // Layout is redone on every focus change because each item's selected state depends on
        // focus.
        if (getWidth() > 0) {
            layoutChildren();
        }
    }
}
