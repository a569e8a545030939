/*
 * Lays a ListAdapter's items out in one row from the right edge towards the left, and scrolls them
 * by drag, fling or D-pad keys. Gestures and keys only move the target offset mNextX or start the
 * Scroller, then request a layout. onLayout does the work: it computes the shift dx, recycles
 * children that left the viewport, fetches adapter views to fill the gaps and places every child.
 * Only the adapter positions mLeftViewIndex to mRightViewIndex exist as children, and key focus is
 * kept as a child index that is reported through the listeners.
 */
package com.lanvenex.statusbarbase.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListViewRtL extends AdapterView<ListAdapter> {

	public static final String TAG = HorizontalListViewRtL.class
			.getSimpleName();

	/**
	 * Static count of constructed instances, shared by all instances and raised once per
	 * constructor call.
	 */
	public static int countRtL = 0;

	public boolean mAlwaysOverrideTouch = true;
	protected ListAdapter mAdapter;
	/**
	 * Adapter position of child 0, so child i shows position mLeftViewIndex + i, as the tap
	 * handlers assume.
	 */
	int mLeftViewIndex = 0;
	/**
	 * Adapter position of the last child; -1 means none is attached, so the first fill starts at
	 * position 0.
	 */
	private int mRightViewIndex = -1;

	/**
	 * Child index, not adapter position, of the item holding key focus.
	 */
	private int mCurrenChildIndex;

	/**
	 * How many children, counted from child 0, fit the inner width; measured once on the first
	 * layout.
	 */
	private int mCompleteVisibleItemCount;

	private int mSelectedViewIndex;
	private int mLastSelectedViewIndex;

	private int mLastItemRightPadding;

	/**
	 * mCurrentX is the offset already applied to the children and mNextX the offset the next
	 * layout should reach; their difference drives each pass.
	 */
	protected int mCurrentX;
	protected int mNextX;
	/**
	 * Upper bound for mNextX, unknown until the last adapter item has been added.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/**
	 * Shift between the inner right edge and child 0's right edge, changed by each dx and by
	 * children removed or added at the front.
	 */
	private int mDisplayOffset = 0;

	protected Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * Removed views, handed back to the adapter as convertView so getView can reuse them.
	 */
	private Queue<View> mRemovedViewQueue = new LinkedList<View>();
	OnItemSelectedListener mOnItemSelectedListener;
	OnItemLongClickListener mOnItemLongClicked;
	OnItemClickListener mOnItemClicked;
	private OnItemUnselectedListener mOnItemUnselectedListener;

	/**
	 * Set by the data observer and consumed by the next onLayout, which rebuilds the children but
	 * keeps the scroll offset.
	 */
	boolean mDataChanged = false;

	private boolean mIsCenterVerticle = false;
	/**
	 * Lets onLayout choose the initial focus once; reset() does not set it back.
	 */
	private boolean mFirstLayout = true;
	private long mLastOnkeyTime = 0;

	public void setCenterVerticle(boolean useCenter) {
		mIsCenterVerticle = useCenter;
	}

	public HorizontalListViewRtL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		countRtL++;
	}

	/**
	 * onChanged only flags the change so that the rebuild happens in onLayout; onInvalidated calls
	 * reset(), which returns the offset to 0.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			synchronized (HorizontalListViewRtL.this) {
				StatusBarLog.d(TAG, "onChange");
				mDataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			StatusBarLog.d(TAG, "onInvalidated");
			reset();
			invalidate();
			requestLayout();
		}

	};

	/**
	 * Empties the window, zeroes the offsets and builds a fresh Scroller and GestureDetector,
	 * which drops any running fling.
	 */
	private void initView() {

		synchronized (HorizontalListViewRtL.this) {
			mLeftViewIndex = 0;
			mRightViewIndex = -1;
			mDisplayOffset = 0;
			mCurrentX = 0;
			mNextX = 0;
			mMaxX = Integer.MAX_VALUE;

			mScroller = new Scroller(getContext());

			mGesture = new GestureDetector(getContext(), mOnGesture);
		}

	}

	@Override
	public void setOnItemSelectedListener(
			OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClicked = listener;
	}

	public void setOnItemLongClickListener(
			OnItemLongClickListener listener) {
		mOnItemLongClicked = listener;
	}

	/**
	 * Moves the observer from the old adapter to the new one before resetting. A null adapter is
	 * accepted, and onLayout then returns early.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
	}

	/**
	 * The removed children are not offered to mRemovedViewQueue.
	 */
	final synchronized void reset() {

		initView();
		removeAllViewsInLayout();
		requestLayout();

	}

	/**
	 * Selection lives in mSelectedViewIndex and the listeners, so this returns null and
	 * setSelection ignores its argument.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {

	}

	/**
	 * Children without layout params get MATCH_PARENT both ways. The child is added without
	 * requesting another layout, since this runs inside onLayout, and it is measured with at most
	 * the list's own size.
	 */
	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		addViewInLayout(child, viewPos, params, true);
		child.measure(
				MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * Order matters: stale children are recycled first, then gaps are filled and all children
	 * placed with the same dx, and only then does mCurrentX catch up. Example: mCurrentX 0 and
	 * mNextX 120 give dx -120.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		synchronized (HorizontalListViewRtL.this) {
			super.onLayout(changed, left, top, right, bottom);

			if (mAdapter == null) {
				return;
			}

			// mCurrentX is reset to 0 but the old offset stays the target, so the refilled
			// children are shifted by the whole old offset.
			if (mDataChanged) {
				int oldCurrentX = mCurrentX;
				initView();
				removeAllViewsInLayout();
				mNextX = oldCurrentX;
				mDataChanged = false;
			}
			// computeScrollOffset returns true while the Scroller is still animating, and its
			// position then becomes the target.
			boolean scrollComplete = mScroller.computeScrollOffset();
			if (scrollComplete) {
				mNextX = mScroller.getCurrX();
			}

			// Clamp the target to 0..mMaxX and stop any fling that reaches either end.
			if (mNextX <= 0) {
				mNextX = 0;
				mScroller.forceFinished(true);
			}
			if (mNextX >= mMaxX) {
				mNextX = mMaxX;
				mScroller.forceFinished(true);
			}

			int dx = mCurrentX - mNextX;

			removeNonVisibleItems(dx);
			fillList(dx);
			positionItemsRtL(dx);

			mCurrentX = mNextX;

			// While a scroll or fling runs, another layout is posted so each frame advances to the
			// Scroller's next position.
			if (!mScroller.isFinished()) {
				post(new Runnable() {
					@Override
					public void run() {
						requestLayout();
					}
				});
			}

			// Focus goes to the highest-index enabled child, or 0 if none. Listeners are told only
			// when the view has focus, and child 0 is reported unselected because
			// mSelectedViewIndex starts at 0.
			if (mFirstLayout) {
				mFirstLayout = false;

				mCompleteVisibleItemCount = getCompleteVisibleItemNum();
				mCurrenChildIndex = getMaxFocusableItemIndex();
				View oldSelectedChild = getChildAt(mSelectedViewIndex);
				View currentSelectedChild = getChildAt(mCurrenChildIndex);

				if (mOnItemUnselectedListener != null && hasFocus()
						&& oldSelectedChild != null) {
					mOnItemUnselectedListener.onItemUnselected(this,
							oldSelectedChild, mSelectedViewIndex,
							oldSelectedChild.getId());
				}

				if (mOnItemSelectedListener != null && hasFocus()
						&& currentSelectedChild != null) {
					mOnItemSelectedListener.onItemSelected(
							this,
							currentSelectedChild,
							mCurrenChildIndex,
							currentSelectedChild.getId());
				}

				mSelectedViewIndex = mCurrenChildIndex;
				mLastSelectedViewIndex = mSelectedViewIndex;
			}
		}
	}

	/**
	 * The TranslateAnimation's X delta runs from getLeft() to getLeft() + moveLeftLeveage while Y
	 * stays at getTop(). fromXSet decides whether the end position is kept.
	 */
	private void performAnimation(final int moveLeftLeveage, int duration,
			int repeateMode, int count, boolean fromXSet) {
		Animation animation = new TranslateAnimation(getLeft(), getLeft()
				+ moveLeftLeveage, getTop(), getTop());
		animation.setDuration(duration);
		animation.setRepeatMode(repeateMode);
		animation.setRepeatCount(count);
		animation.setFillAfter(fromXSet);
		startAnimation(animation);
	}

	/**
	 * Free space is measured from the last child's left edge and from child 0's left edge, with 0
	 * when there are no children. Views are appended after the last child first, then inserted
	 * before child 0.
	 */
	private void fillList(final int dx) {
		int right = 0;
		int left = 0;
		View rightChild = getChildAt(getChildCount() - 1);
		if (rightChild != null) {
			right = getWidth() - rightChild.getLeft();
		}
		fillListRight(right, dx);

		View leftChild = getChildAt(0);
		if (leftChild != null) {
			left = leftChild.getLeft();
		}
		fillListLeft(left, dx);

	}

	/**
	 * Inserts earlier adapter positions at index 0 while child 0's shifted left edge is still
	 * right of the left padding. Each width is taken off mDisplayOffset so that the positions stay
	 * consistent.
	 */
	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > getPaddingLeft() && mLeftViewIndex > 0) {
			mLeftViewIndex--;
			View child = mAdapter.getView(mLeftViewIndex,
					mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			int childWidth = getChildXDimension(child);
			leftEdge -= childWidth;
			mDisplayOffset -= childWidth;
		}
	}

	/**
	 * Example: width 1000, no padding, no children and 300-wide items give edges 0, 300, 600 and
	 * 900, each short of 1000, so four views are added.
	 */
	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() - getPaddingRight()
				&& mRightViewIndex < mAdapter.getCount() - 1) {

			mRightViewIndex++;
			View child = mAdapter.getView(mRightViewIndex,
					mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			int childWidth = getChildXDimension(child);
			rightEdge += childWidth;

			// mMaxX is set once the last adapter item is placed. Example: three 300-wide items at
			// offset 0 give 900 - 1000 = -100, clamped to 0, so that list cannot scroll.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				mMaxX = mCurrentX + rightEdge - getWidth();
			}

			if (mMaxX < 0) {
				mMaxX = 0;
			}
		}
	}

	/**
	 * Measured width plus the child's own left and right padding; for example 200 with 10 on each
	 * side gives 220.
	 */
	private int getChildXDimension(final View child) {
		int dimention = child.getPaddingLeft() + child.getMeasuredWidth()
				+ child.getPaddingRight();
		return dimention;
	}

	/**
	 * Front children whose shifted right edge is at or left of the left padding are queued for
	 * reuse and removed. Each width moves into mDisplayOffset, and mLeftViewIndex advances.
	 */
	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= getPaddingLeft()) {
			mDisplayOffset += getChildXDimension(child);
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);

		}

		// From the back, children whose shifted left edge is at or past the inner right bound are
		// recycled, and mRightViewIndex steps back.
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()
				- getPaddingRight()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	// Lays the children out from the right edge towards the left.
	private void positionItemsRtL(final int dx) {
		// Example: width 1000, no padding, offset 0 and 300-wide children give 700..1000, 400..700
		// and 100..400, so child 0 is rightmost.
		if (getChildCount() > 0) {
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;

			// A negative dx, from a growing mNextX, moves the right edge and every child to the
			// right.
			mDisplayOffset += dx;
			int rightEdge = getWidth() - getPaddingRight()
					- mLastItemRightPadding - mDisplayOffset;

			for (int i = 0; i < getChildCount(); i++) {
				// Centring takes top from the child's current laid-out height and bottom from its
				// measured height; otherwise children are top-aligned.
				top = (getHeight() - getChildAt(i).getHeight()) / 2;

				View child = getChildAt(i);
				if (mIsCenterVerticle) {
					left = rightEdge - getChildXDimension(child);
					right = rightEdge;
					bottom = top + child.getMeasuredHeight();
					child.layout(left, top, right, bottom);
				} else {
					left = rightEdge - getChildXDimension(child);
					right = rightEdge;
					top = 0;
					bottom = child.getMeasuredHeight();
					child.layout(left, top, right, bottom);
				}

				rightEdge -= getChildXDimension(child);
			}
		}
	}

	/**
	 * Animates the target from mNextX to x over 200 ms; each layout reads the Scroller's position
	 * and clamps it.
	 */
	public synchronized void scrollTo(int x) {
		mScroller.startScroll(mNextX, 0, x - mNextX, 0, 200);
		requestLayout();
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		// Compares raw screen coordinates with the child's on-screen bounds, so no offset
		// conversion is needed.
		private boolean isEventWithinView(MotionEvent e, View child) {
			Rect viewRect = new Rect();
			int[] childPosition = new int[2];
			child.getLocationOnScreen(childPosition);
			int left = childPosition[0];
			int right = left + child.getWidth();
			int top = childPosition[1];
			int bottom = top + child.getHeight();
			viewRect.set(left, top, right, bottom);
			int rawX = (int) e.getRawX();
			int rawY = (int) e.getRawY();
			return viewRect.contains(rawX, rawY);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return HorizontalListViewRtL.this.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return HorizontalListViewRtL.this.onFling(e1, e2, velocityX,
					velocityY);
		}

		// distanceX is the previous x minus the current x, so dragging left raises mNextX; the
		// bounds are applied in onLayout.
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			synchronized (HorizontalListViewRtL.this) {
				mNextX += (int) distanceX;
				requestLayout();
			}

			return true;
		}

		// Only the first child under the tap is reported, as position mLeftViewIndex + i, to the
		// click listener and then the selected listener. The tap is consumed even when no child
		// matches.
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {

				View child = getChildAt(i);
				if (isEventWithinView(e, child)) {
					if (mOnItemClicked != null) {
						mOnItemClicked.onItemClick(HorizontalListViewRtL.this,
								child, mLeftViewIndex + i,
								mAdapter.getItemId(mLeftViewIndex + i));
					}
					if (mOnItemSelectedListener != null) {
						mOnItemSelectedListener.onItemSelected(
								HorizontalListViewRtL.this, child,
								mLeftViewIndex + i,
								mAdapter.getItemId(mLeftViewIndex + i));
					}
					break;
				}

			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (isEventWithinView(e, child)) {
					if (mOnItemLongClicked != null) {
						mOnItemLongClicked.onItemLongClick(
								HorizontalListViewRtL.this, child, mLeftViewIndex + i,
								mAdapter.getItemId(i + mLeftViewIndex));
					}
					break;
				}

			}
		}

	};

	public interface OnItemUnselectedListener {
		void onItemUnselected(AdapterView<?> parent, View view, int position,
				long id);
	}

	public void setOnItemUnselectedListener(
			OnItemUnselectedListener listener) {
		mOnItemUnselectedListener = listener;
	}

	/**
	 * A touch down stops any fling, so the finger takes over at the current position.
	 */
	protected boolean onDown(MotionEvent e) {
		mScroller.forceFinished(true);
		return true;
	}

	/**
	 * The velocity is negated so that a leftward fling, like a leftward drag, raises the offset.
	 */
	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		synchronized (HorizontalListViewRtL.this) {
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
		}
		requestLayout();

		return true;
	}

	/**
	 * The gesture detector sees every event even after the children handle it, so dragging works
	 * over clickable children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getChildAt(int index) {
		return super.getChildAt(index);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Key downs within 180 ms of the last accepted one are swallowed, and only accepted keys
	 * update the timestamp. Keys not handled here, or whose handling threw, go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {

		if (System.currentTimeMillis() - mLastOnkeyTime < 180) {
			return true;
		} else {
			mLastOnkeyTime = System.currentTimeMillis();
		}

		switch (keycode) {

		// Passes the focused child index and the view's id, not an adapter id.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:

			try {
				if (mOnItemClicked != null) {
					mOnItemClicked.onItemClick(HorizontalListViewRtL.this,
							getChildAt(mCurrenChildIndex), mCurrenChildIndex,
							getChildAt(mCurrenChildIndex).getId());
				}
				return true;
			} catch (Exception e) {
				StatusBarLog.e(TAG,
						"HorizontalListViewRtL onKeyDown error: "
								+ e.getMessage());
			}

			break;

		// Focus moves to a higher child index, which lies further left in this layout.
		case KeyEvent.KEYCODE_DPAD_LEFT:

			try {

				if (mCurrenChildIndex < mAdapter.getCount() - 1) {

					// Returns the same index when no later child is enabled, and the key is
					// consumed with no change.
					int nextChildIndex = getNextLeftFocusableItemIndex(mCurrenChildIndex);

					if (mCurrenChildIndex == nextChildIndex) {
						return true;
					}

					// itemCount is negative here: moving from child 2 to child 3 gives -1, so the
					// target is mNextX minus the old selection's width.
					int itemCount = mCurrenChildIndex - nextChildIndex;
					mCurrenChildIndex = nextChildIndex;

					int width = getChildXDimension(getChildAt(mSelectedViewIndex));

					boolean needScroll = false;
					synchronized (this) {

						// A scroll is considered only when the old selection is one of the last
						// two children.
						if (mSelectedViewIndex >= getChildCount() - 2) {

							if (needUpdateLayout()) {
								scrollTo(mNextX + width * itemCount);
								needScroll = true;
							}
						}
						mLastSelectedViewIndex = mSelectedViewIndex;
						mSelectedViewIndex = mCurrenChildIndex;

						if (mOnItemUnselectedListener != null) {
							mOnItemUnselectedListener.onItemUnselected(this,
									getChildAt(mLastSelectedViewIndex),
									mLastSelectedViewIndex,
									getChildAt(mLastSelectedViewIndex).getId());
						}

						if (mOnItemSelectedListener != null) {
							mOnItemSelectedListener.onItemSelected(
									HorizontalListViewRtL.this,
									getChildAt(mSelectedViewIndex),
									mSelectedViewIndex,
									getChildAt(mSelectedViewIndex).getId());
						}

						// After a scroll the stored indices are shifted by -itemCount, for example
						// +1 after a one-step move.
						if (needScroll) {
							if (mCurrenChildIndex < mAdapter.getCount() - 1) {
								mLastSelectedViewIndex -= itemCount;
								mSelectedViewIndex -= itemCount;
							}
						}

					}
				}
				return true;
			} catch (Exception e) {
				StatusBarLog.e(TAG,
						"HorizontalListViewRtL onKeyDown error: "
								+ e.getMessage());
			}

			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT: // send right

			try {
				// At child 0 the key is consumed with no change.
				if (mCurrenChildIndex == 0) {
					return true;
				}

				synchronized (this) {

					int nextChildIndex = getNextRightFocusableItemIndex(mCurrenChildIndex);
					if (mCurrenChildIndex == nextChildIndex) {
						return true;
					}

					// itemCount is positive here: moving from child 3 to child 2 gives 1, so the
					// target is mNextX - width. A scroll is considered only when the old selection
					// is child 0 or 1.
					int itemCount = mCurrenChildIndex - nextChildIndex;
					mCurrenChildIndex = nextChildIndex;

					int width = getChildXDimension(getChildAt(mSelectedViewIndex));

					boolean needScroll = false;
					if (mSelectedViewIndex <= 1) {
						if (needUpdateLayout()) {
							scrollTo(mNextX - width * itemCount);
							needScroll = true;
						}
					}

					mLastSelectedViewIndex = mSelectedViewIndex;
					mSelectedViewIndex = mCurrenChildIndex;
					// On this path both listeners receive 0 as the id.
					if (mOnItemUnselectedListener != null) {
						mOnItemUnselectedListener.onItemUnselected(this,
								getChildAt(mLastSelectedViewIndex),
								mLastSelectedViewIndex, 0);
					}

					if (mOnItemSelectedListener != null) {
						mOnItemSelectedListener.onItemSelected(
								HorizontalListViewRtL.this,
								getChildAt(mSelectedViewIndex),
								mSelectedViewIndex, 0);
					}

					if (needScroll) {
						if (mCurrenChildIndex > 0) {
							mLastSelectedViewIndex += itemCount;
							mSelectedViewIndex += itemCount;

						}
					}
				}
				return true;
			} catch (Exception e) {
				StatusBarLog.e(TAG,
						"HorizontalListViewRtL onKeyDown error: "
								+ e.getMessage());

			}

			break;

		}
		StatusBarLog.d(TAG, "not intercept keycode --->" + keycode);

		return super.onKeyDown(keycode, event);

	}

	/**
	 * Scans the children from the last one down and returns the first whose tag is an enabled
	 * StatusBarItem.
	 */
	private int getMaxFocusableItemIndex() {
		StatusBarItem childItem = null;
		for (int index = getChildCount() - 1; index >= 0; index--) {
			childItem = getChild(index);
			if (childItem != null && childItem.isEnabled()) {
				return index;
			}
		}
		return 0;
	}

	/**
	 * Returns the first later child whose StatusBarItem tag is enabled, or index when none is
	 * found.
	 */
	private int getNextLeftFocusableItemIndex(int index) {
		for (int i = index + 1; i < getChildCount(); i++) {
			if ((getChildAt(i) == null || getChildAt(i).getTag() != null)
					&& ((StatusBarItem) getChildAt(i).getTag())
							.isEnabled()) {
				return i;
			}
		}
		return index;
	}

	private int getNextRightFocusableItemIndex(int index) {
		for (int i = index - 1; i >= 0; i--) {
			StatusBarItem childItem = getChild(i);
			if (childItem != null && childItem.isEnabled()) {
				return i;
			}
		}
		return index;
	}

	/**
	 * Returns null for a missing child, a missing tag or a tag of another type; the failed cast is
	 * logged, not thrown.
	 */
	private StatusBarItem getChild(int index) {
		StatusBarItem childItem = null;

		if (getChildAt(index) == null) {
			return null;
		}

		Object tag = getChildAt(index).getTag();
		if (tag == null) {
			childItem = null;
		} else {
			try {
				childItem = (StatusBarItem) tag;
			} catch (Exception e) {
				childItem = null;
				StatusBarLog.d(TAG,
						" getChild item error:" + e.getMessage());
				
			}
		}

		return childItem;
	}

	/**
	 * Sums child widths from child 0 until the sum reaches the inner width, capped at one less
	 * than the child count. Example: width 1000 and four 300-wide children reach the cap at 900
	 * and return 3. No children return 0.
	 */
	private int getCompleteVisibleItemNum() {
		int leftWithPadding = getPaddingLeft();
		int rightWithPadding = getWidth() - getPaddingRight();

		int itemWidth = 0;
		int count = 0;
		while (leftWithPadding + itemWidth < rightWithPadding) {
			if (count >= getChildCount() - 1) {
				break;
			}

			itemWidth += getChildXDimension(getChildAt(count));
			count++;
		}

		return count;
	}

	/**
	 * True when focus is at least mCompleteVisibleItemCount away from either end of the window,
	 * and the adapter has more items than that count.
	 */
	private boolean needUpdateLayout() {
		return (((mCurrenChildIndex - mLeftViewIndex >= mCompleteVisibleItemCount) || (mRightViewIndex
				- mCurrenChildIndex >= mCompleteVisibleItemCount)) && mCompleteVisibleItemCount < mAdapter
				.getCount());
	}

}
