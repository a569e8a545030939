/*
 * Keeps mSelectedPosition up to date from three directions. setSelectedPosition and its smooth
 * form set it and scroll there. requestChildFocus updates it whenever a child takes focus. When
 * focus enters through addFocusables, onRequestFocusInDescendants or onLayout, it goes to the item
 * at that position. The LinearLayoutManager is fixed at construction, so subclasses choose only
 * its orientation. An item decoration puts mItemMargin before every item but the first.
 */
package com.tencent.qqlivetv.widget.sports;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A one-line RecyclerView for the D-pad: it keeps a selected position that focus enters the grid
 * at and that follows the focused child, a margin between items, and can draw the focused child
 * last so that its zoom overlaps its neighbours.
 */
public abstract class BaseGridView extends RecyclerView {
    /**
     * The adapter position of the item that focus should go to. It starts at 0 and is never
     * checked against the adapter's count.
     */
    private int mSelectedPosition = 0;
    private int mItemMargin = 0;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
        // The grid takes focus itself only when no child does, which lets onLayout hand that focus
        // to the selected item later.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Position 0 gets no offset, so n items have n - 1 gaps. A view with no adapter
                // position (-1) gets none either.
                if (parent.getChildAdapterPosition(view) > 0) {
                    if (getLayoutManager().canScrollHorizontally()) {
                        outRect.left = mItemMargin;
                    } else {
                        outRect.top = mItemMargin;
                    }
                }
            }
        });
    }

    void setItemMargin(int margin) {
        mItemMargin = margin;
        // Item offsets are cached per child, so they must be invalidated for the new margin to
        // take effect.
        invalidateItemDecorations();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Scrolls to the position; when the grid holds focus, the item there takes it. */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
        focusSelectedLater();
    }

    public void setSelectedPositionSmooth(int position) {
        mSelectedPosition = position;
        smoothScrollToPosition(position);
        focusSelectedLater();
    }

    private void focusSelectedLater() {
        if (hasFocus()) {
            // This is posted so the scroll can lay the item out first. If the item is still not
            // laid out then, as during a long smooth scroll, focus stays where it is.
            post(new Runnable() {
                @Override
                public void run() {
                    View view = getLayoutManager().findViewByPosition(mSelectedPosition);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
            });
        }
    }

    public void setFocusDrawingOrderEnabled(boolean enabled) {
        setChildrenDrawingOrderEnabled(enabled);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        int focusedIndex = focused == null ? -1 : indexOfChild(focused);
        if (focusedIndex < 0) {
            return i;
        }
        // The focused child is drawn last and the rest keep their order. With 4 children and focus
        // at index 1, the drawing order is 0, 2, 3, 1.
        if (i == childCount - 1) {
            return focusedIndex;
        }
        return i < focusedIndex ? i : i + 1;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        // A child without an adapter position leaves the selection as it was.
        if (position != NO_POSITION) {
            mSelectedPosition = position;
        }
    }

    /**
     * Focus that the grid took itself before its items were laid out goes to the selected item
     * once it is laid out, not to the first item that RecyclerView's own recovery would pick.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean waiting = isFocused();
        // While the grid itself holds focus, RecyclerView does not restore focus during this
        // layout. The setting is turned back on afterwards so later layouts keep focus as usual.
        setPreserveFocusAfterLayout(!waiting);
        super.onLayout(changed, l, t, r, b);
        setPreserveFocusAfterLayout(true);
        View selected = waiting ? getLayoutManager().findViewByPosition(mSelectedPosition) : null;
        if (selected != null) {
            selected.requestFocus();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = getLayoutManager().findViewByPosition(mSelectedPosition);
        // Falls back to RecyclerView's own choice when the selected item is not laid out or
        // refuses focus.
        if (view != null && view.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /** Focus that comes from outside the grid enters it at the selected item. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View selected = getLayoutManager().findViewByPosition(mSelectedPosition);
        // This applies only while focus is outside the grid; inside it, all children are offered
        // so the D-pad can move from item to item.
        if (!hasFocus() && selected != null && selected.getVisibility() == VISIBLE) {
            selected.addFocusables(views, direction, focusableMode);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }
}
