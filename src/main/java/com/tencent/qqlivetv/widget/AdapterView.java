/*
 * Base view group for adapter lists, holding the position bookkeeping that subclasses lay children
 * out against. firstPosition maps child index i to adapter position firstPosition + i, and
 * itemCount follows the adapter through AdapterDataSetObserver. Clicks go through performItemClick
 * to a single listener. Selection changes are reported only when checkSelectionChanged finds a
 * selected position different from the last one reported, so subclasses call it after they change
 * selectedPosition.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an Adapter: it keeps the first shown position, the item count,
 * the selected position, and tells its listeners of clicks and selection changes.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    /** Adapter position of the first child. */
    int firstPosition = 0;
    int itemCount;
    int oldItemCount;
    /** Set when the adapter's data changed and the children are not laid out again yet. */
    boolean dataChanged;
    int selectedPosition = INVALID_POSITION;
    long selectedRowId = INVALID_ROW_ID;
    /** The selection last reported to the listener. */
    int oldSelectedPosition = INVALID_POSITION;
    ItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /** Selects the item at the position. */
    public abstract void setSelection(int position);

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Hands the selection changes to an ItemActionListener. */
    public void setItemActionListener(final ItemActionListener listener) {
        // A selection calls the listener's onItemClicked with the item, and losing the selection
        // calls its onItemSelected with only the parent. A null listener removes the selection
        // listener.
        setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClicked(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onItemSelected(parent);
            }
        });
    }

    /**
     * Calls the click listener, if any; returns whether there was one.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        // The click sound plays only when a listener exists, and before the listener runs.
        playSoundEffect(SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public int getCount() {
        return itemCount;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        // With no children this gives firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public long getSelectedItemId() {
        return selectedRowId;
    }

    /** The child that shows the selected item, or null. */
    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            // Null when the selected item is off screen, since getChildAt returns null for an
            // index out of range.
            return getChildAt(selectedPosition - firstPosition);
        }
        return null;
    }

    /** Tells the selection listener when the selected position changed since the last call. */
    void checkSelectionChanged() {
        if (selectedPosition == oldSelectedPosition) {
            return;
        }
        // The new position is remembered even with no listener, so a listener set later hears only
        // later changes.
        oldSelectedPosition = selectedPosition;
        if (onItemSelectedListener == null) {
            return;
        }
        View view = getSelectedView();
        // A selection whose child is not on screen is reported as nothing selected.
        if (selectedPosition >= 0 && view != null) {
            onItemSelectedListener.onItemSelected(this, view, selectedPosition, getAdapter().getItemId(selectedPosition));
        } else {
            onItemSelectedListener.onNothingSelected(this);
        }
    }

    /** Follows the adapter: its changes mark the data changed and lay the children out again. */
    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Only marks the data as changed and recounts the items; the children are rebuilt in
            // the layout that requestLayout schedules.
            dataChanged = true;
            oldItemCount = itemCount;
            itemCount = getAdapter().getCount();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidation is handled exactly like a change.
            onChanged();
        }
    }
}
