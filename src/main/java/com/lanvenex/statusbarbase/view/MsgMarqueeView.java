/*
 * prepareText measures the current text and, when an icon is shown, adds its width plus padding,
 * so the scroll distance covers the whole message. updateBaseline centres the text and the icon
 * vertically from the view height. start sets the text and icon, resets the offset and pass count,
 * and turns running on. onDraw then draws at rightX minus scrollOffset, advances the offset by
 * scrollSpeed and invalidates itself so that drawing repeats. stop and resume only toggle running,
 * so a resumed marquee continues from the same offset.
 */
package com.lanvenex.statusbarbase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;

/**
 * 跑马灯文字视图：从右向左滚动显示一条信息，左边可带图标，每滚完一次通过 LoopListener 回调已滚动次数。
 */

public class MsgMarqueeView extends TextView {
	/**
	 * Replaced by the real height in updateBaseline; onDraw compares against it to detect a height
	 * change.
	 */
	private float viewHeight = 75f;
	private boolean running = false;
	private Paint paint = null;			//绘制信息的画笔
	private String text ="";			//显示的信息
	private float textWidth = 0f;		//信息宽度（显示图标时包含图标和padding）
	private float rightX = 0f;			//文字的右边点位置
	private int loopCount = 0;			//已经滚动的次数
	private Bitmap icon = null;			//左边图标
	private int iconPadding = 15;		//左边图标和文字的padding
	private LoopListener loopListener;
	//文字滚动的速度,可以根据实际情况做微调
	private float scrollSpeed = 1;		//文字每次绘制滚动的像素 
	private boolean hasIcon = true;   //显示图标，true， false不显示
	private float iconHeight = 0f;		//图标高度（根据图标素材获取，不需要设置）
	private float iconWidth = 0f;		//图标宽度（根据图标素材获取，不需要设置）
	private float iconY = 0f;			//文字垂直居中计算之后得到的图标的Y位置
	private float scrollOffset = 0f;	//文字左边的点滚动的像素值
	private float baselineY = 0f;		//文字滚动的底部基线线的位置

	
	public MsgMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prepareText();
	}

	public MsgMarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		prepareText();
	}

	private void prepareText() {
		paint = this.getPaint();
		text = this.getText().toString();
		
		textWidth = paint.measureText(text);

		//加载图标
		if (icon == null) {
			// On OutOfMemoryError the error is logged, icon stays null, and iconWidth and
			// iconHeight keep their previous values.
			try {
				icon = BitmapFactory.decodeResource(this.getResources(), ResourceIdUtils.getDrawableId(this.getContext(), "statusbar_msg_system"));
				//获取图标宽和高
				iconHeight = icon.getHeight();
				iconWidth = icon.getWidth();
			} catch (OutOfMemoryError e) {
				StatusBarLog.e("MsgMarqueeView", "OutOfMemoryError " + e.toString());
			}
		}
		// A wider textWidth makes the wrap check in onDraw wait until the icon has also scrolled
		// off.
		if (hasIcon) {
			textWidth += iconWidth + iconPadding;
		}
		loopCount = 0;
		scrollOffset = 0;
		
		updateBaseline();
	}

	private void updateBaseline() {
		// Example: height 75, text size 30, icon height 40 gives baselineY = 30 + 22.5 - 3 = 49.5
		// and iconY = 17.5.
		viewHeight = this.getHeight();
		//基线.使文字在textview中垂直居中。
		baselineY = (this.getTextSize() + (viewHeight - this.getTextSize()) / 2) - 3;
		iconY = (viewHeight - iconHeight) / 2;
	}
	
	public void stop() {
		this.running = false;
		this.invalidate();
	}
	
	/**
	 * iconid<=0,不显示图标
	 */
	public void start(String text, int _iconid, LoopListener loopListener) {
		// This must come before prepareText, which measures the text through getText.
		this.setText(text);
		if (_iconid > 0) {
			hasIcon = true;
			try{
				icon = BitmapFactory.decodeResource(getResources(), _iconid);
				//获取图标宽和高
				iconHeight = icon.getHeight();
				iconWidth = icon.getWidth();
			} catch (OutOfMemoryError e) {
				StatusBarLog.e("MsgMarqueeView", "OutOfMemoryError " + e.toString());
			}
		} else {
			hasIcon = false; 
		}
		// Runs after the icon is decoded so that textWidth includes the new icon width.
		prepareText();
		this.loopListener = loopListener;
		this.running = true;
		this.invalidate();
	}
	
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Unlike start, this keeps scrollOffset and loopCount.
	 */
	public void resume() {
		this.running = true;
		this.invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int leftP = getCompoundPaddingLeft();
		int topP = getCompoundPaddingTop();
		int rightP = getCompoundPaddingRight();
		int bottomP = getCompoundPaddingBottom();
		
		// Each pass starts with the message's left edge at rightX, so it enters from the right.
		rightX = getRight() - rightP;
		
		if (paint == null) {
			paint = this.getPaint();
		}
		
		// Hides anything drawn in the compound padding or beyond the view's edges.
		canvas.clipRect((float) leftP, (float) topP, (float) (this.getRight() - this.getLeft() - rightP), (float) (this.getBottom() - this.getTop() - bottomP));
		// The constructors run before layout, when the height is still 0, so the first draw at
		// real size recomputes the positions.
		if (viewHeight != this.getHeight()) {
			updateBaseline();
		}
		paint.setColor(this.getCurrentTextColor());
		if (hasIcon) {
			canvas.drawBitmap(icon, (rightX - scrollOffset), iconY, paint);
			canvas.drawText(text, (rightX - scrollOffset + iconWidth + iconPadding), baselineY, paint);
		} else {
			canvas.drawText(text, (rightX -  scrollOffset), baselineY, paint);
		}
		// A stopped marquee is still drawn at its current offset, but no further frame is
		// requested.
		if (!running) {
			return;
		}
		this.invalidate();
		scrollOffset = scrollOffset + scrollSpeed;
		
		// 整条信息滚出左边界后重新开始
		if ((rightX - scrollOffset) < leftP - textWidth) {
			scrollOffset = 0;
			loopCount++;
			if (loopListener != null) {
				loopListener.onLoop(loopCount);
			}
		}
		this.invalidate();
	}
}
