/*
 * A focusable LinearLayout used as a title strip, where each child carries an ItemViewHolder2 tag
 * whose title and underline views mark the current item. selectItem is the one place that moves
 * the highlight. Key presses and focus changes both go through it, and selectedIndex is the state
 * they all read. Arrow keys move only along the axis given by getOrientation(), and the click
 * listener gets the current child when Center or Enter is released.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title strip whose children each carry an ItemViewHolder2 tag with title and underline. It
 * keeps exactly one selected index, starting at 0.
 */
public class CarouselTitleLayout extends LinearLayout {
    /**
     * Gets the child at selectedIndex from onKeyUp; when it is null, Center and Enter are still
     * consumed.
     */
    private OnItemClickListener itemClickListener;
    private TVLinearLayoutItemListener itemSelectedListener;
    private int selectedIndex;

    /**
     * Making the layout itself focusable lets it receive the D-pad events handled in onKeyDown and
     * onKeyUp.
     */
    private void init() {
        this.selectedIndex = 0;
        setFocusable(true);
    }

    public CarouselTitleLayout(Context context) {
        super(context);
        this.selectedIndex = 0;
        init();
    }

    public CarouselTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedIndex = 0;
        init();
    }

    public CarouselTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedIndex = 0;
        init();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Returns null and changes nothing for an index outside 0 to childCount-1. Otherwise the old
     * title goes back to scale 1.0 and the new one to 1.1, and the new underline is shown. For
     * example, moving from 2 to 3 leaves child 2 unselected with an invisible underline and child
     * 3 enlarged with a visible one; child 3's title is selected only while this layout has focus.
     */
    public View selectItem(int index) {
        if (index < 0 || index > getChildCount() - 1) {
            return null;
        }
        // The previous item is read before selectedIndex is overwritten, so the current index must
        // still point at an existing tagged child.
        ItemViewHolder2 holder = (ItemViewHolder2) getChildAt(this.selectedIndex).getTag();
        TextView selectedView = holder.title;
        ImageView iconView = holder.underline;
        // When the same index is chosen again, old and new item are one view, so it is not hidden
        // here; the steps below refresh it.
        if (this.selectedIndex != index) {
            selectedView.setSelected(false);
            iconView.setVisibility(4);
        }
        this.selectedIndex = index;
        View view = getChildAt(this.selectedIndex);
        ItemViewHolder2 holder2 = (ItemViewHolder2) view.getTag();
        TextView textView = holder2.title;
        holder2.underline.setVisibility(0);
        // Resetting first means the title ends up selected exactly when the layout is focused,
        // which lets onFocusChanged refresh it by reselecting the same index.
        textView.setSelected(false);
        if (isFocused()) {
            textView.setSelected(true);
        }
        // The old scale is reset before the new one is set, so when both are the same view the 1.1
        // scale is what remains.
        selectedView.setScaleX(1.0f);
        selectedView.setScaleY(1.0f);
        textView.setScaleX(1.1f);
        textView.setScaleY(1.1f);
        if (this.itemSelectedListener != null) {
            this.itemSelectedListener.onTVLinearLayoutItemSelected(view);
        }
        return view;
    }

    public void setOnItemSelectedListener(TVLinearLayoutItemListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Reselecting the current index checks isFocused() again, which turns the title's selected
        // state on when focus arrives and off when it leaves.
        if (gainFocus) {
            if (this.selectedIndex >= 0 && this.selectedIndex < getChildCount()) {
                View view = selectItem(this.selectedIndex);
                if (this.itemSelectedListener != null) {
                    this.itemSelectedListener.onTVLinearLayoutItemSelected(view);
                }
            }
        } else if (this.selectedIndex >= 0 && this.selectedIndex < getChildCount()) {
            selectItem(this.selectedIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View targetView = null;
        boolean processed = false;
        // Selection never moves past index 0 or the last child, so there is no wrap-around; Up or
        // Down that does not move falls through to the parent handler below.
        switch (keyCode) {
            case 19:
                if (getOrientation() == 1 && this.selectedIndex > 0) {
                    targetView = selectItem(this.selectedIndex - 1);
                }
                break;
            case 20:
                if (getOrientation() == 1 && this.selectedIndex < getChildCount() - 1) {
                    targetView = selectItem(this.selectedIndex + 1);
                }
                break;
            case 21:
                // left/right keys are always consumed, even at the edges
                if (getOrientation() == 0 && this.selectedIndex > 0) {
                    selectItem(this.selectedIndex - 1);
                }
                return true;
            case 22:
                if (getOrientation() == 0 && this.selectedIndex < getChildCount() - 1) {
                    selectItem(this.selectedIndex + 1);
                }
                return true;
            // Center and Enter are consumed on key down; the click itself is sent from onKeyUp.
            case 23:
            case 66:
                processed = true;
                break;
            default:
                processed = false;
                break;
        }
        if (targetView != null) {
            processed = true;
        }
        if (!processed && !super.onKeyDown(keyCode, event)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;
        switch (keyCode) {
            case 23:
            case 66:
                if (this.itemClickListener != null) {
                    this.itemClickListener.onCarouselTitleLayoutItemClick(getChildAt(this.selectedIndex));
                }
                processed = true;
                break;
        }
        if (!processed && !super.onKeyDown(keyCode, event)) {
            return false;
        }
        return true;
    }
}
