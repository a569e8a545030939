/*
 * Shows the image URLs passed in the launching Intent as a full-screen pager, with a slideshow
 * mode and buttons that rotate the current image. onCreate reads the extras, builds the views and
 * listeners, then hands off to the handler. Key, click, focus and hover callbacks update shared
 * state (currentPosition, focusedIndex, autoPlaying) and post handler messages timed at 3 seconds
 * to hide the focus and buttons. Slideshow mode schedules a Timer task every 3 seconds and
 * switches the pager to a slower fade transition. The previous/next buttons and D-pad keys call
 * stopAutoPlay, which restores the normal transition; rotation angles are kept per image view and
 * reset on page change.
 */
package com.lanvenex.video.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.ImagePagerAdapter;
import com.tencent.qqlivetv.model.imageslide.JazzyViewPager;
import com.tencent.qqlivetv.model.imageslide.JazzyViewPager.TransitionEffect;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("HandlerLeak")
public class ImageSlideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnFocusChangeListener,
		View.OnGenericMotionListener, View.OnKeyListener, View.OnTouchListener {

	private static final String TAG = ImageSlideActivity.class.getSimpleName();

	/** 传入图片组预览 */
	public static final String TV_IMAGE_URL_LIST = "tv_image_url_list";
	/** 传入用户点击的图片位置 */
	public static final String TV_IMAGE_SHOW_POSITION = "tv_image_show_position";

	/** 用户点击触发的图片切换消息 */
	private static final int TV_IMAGE_SLIDE_MSG_USER = 1;
	/** 无用户操作需要禁用焦点切换消息 */
	private static final int TV_IMAGE_SLIDE_MSG_HIDE_FOCUS = 3;
	/** 无用户操作时隐藏按钮的消息 */
	private static final int TV_IMAGE_SLIDE_MSG_BUTTON_GONE = 5;

	/** 需要展示的图片集合 */
	ArrayList<String> imageUrls;
	/** 当前展示的图片位置 */
	int currentPosition = 0;

	/**
	 * Index of the highlighted menu button: 0 slide, 1 rotate left, 2 rotate right, -1 none. Focus
	 * and hover callbacks set it, and onKey reads it to restore focus when the menu reopens.
	 */
	int focusedIndex = -1;

	/** 是否正在播放幻灯片中 */
	private boolean autoPlaying = false;
	/** 是否禁用焦点切换 */
	boolean focusLocked = false;

	boolean busy = false;

	/** A long press showed the menu, so the tap that ends it is ignored. */
	boolean longPressed = false;

	/** 界面处理逻辑 */
	Handler handler;
	/** 界面3分之一宽度 */
	int thirdScreenWidth = -1;
	/** 界面宽度 */
	int screenWidth = -1;

	/** 自动播放提示Toast */
	private Toast toast;
	/** 自动播放定时器 */
	private Timer autoPlayTimer;
	/** 自动播放循环事件 */
	private TimerTask autoPlayTask;

	/** 上一张图片按钮 */
	View backButton;
	/** 菜单布局 */
	View menuLayout;
	/** 下一张图片按钮 */
	View beforeButton;
	/** 幻灯片、左旋、右旋按钮布局 */
	private View slideLayout, leftLayout, rightLayout;
	/** 布局上面遮罩层 */
	private View slideLock, leftLock, rightLock;

	/** 图片滑动控件 */
	JazzyViewPager viewPager;
	ImagePagerAdapter adapter;
	protected GestureDetector gestureDetector;

	/**
	 * Installed in place of the pager's internal scroller so that transition length can change:
	 * 500 ms normally, 1000 ms during the slideshow.
	 */
	private ImageSlideScroller scroller;

	/**
	 * The handler is created here rather than in onCreate, so it already exists when onCreate
	 * posts its first messages.
	 */
	public ImageSlideActivity() {
		super();
		handler = new ImageSlideHandler(this);
	}

	private void initViews() {
		viewPager = (JazzyViewPager) findViewById(ResHelper.getIdResIDByName(
				this, "viewPager"));

		// ViewPager keeps its scroller in the private field mScroller, so reflection is used to
		// inject one with a settable duration; any failure is only logged.
		try {
			// 通过反射机制，将我们自定义的scroller 设置到 viewPager
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			scroller = new ImageSlideScroller(ImageSlideActivity.this,
					viewPager.getContext(), new LinearInterpolator());
			f.set(viewPager, scroller);
			// 设置间隔时间
			scroller.setDuration(500);
		} catch (Exception e) {
			TVCommonLog.e(TAG, "", e);
		}

		backButton = findViewById(ResHelper.getIdResIDByName(this,
				"loacl_back"));

		beforeButton = findViewById(ResHelper.getIdResIDByName(this,
				"loacl_before"));

		menuLayout = findViewById(ResHelper.getIdResIDByName(this,
				"menu_layout"));

		slideLayout = findViewById(ResHelper.getIdResIDByName(this,
				"slide_layout"));

		slideLock = findViewById(ResHelper.getIdResIDByName(this,
				"loack_view_slide"));

		leftLayout = findViewById(ResHelper.getIdResIDByName(this,
				"left_layout"));

		leftLock = findViewById(ResHelper.getIdResIDByName(this,
				"loack_view_left"));

		rightLayout = findViewById(ResHelper.getIdResIDByName(this,
				"right_layout"));

		rightLock = findViewById(ResHelper.getIdResIDByName(this,
				"loack_view_right"));

		// All three masks start at half opacity; the focused button's mask is later raised to full
		// opacity.
		slideLock.setAlpha(0.5f);
		leftLock.setAlpha(0.5f);
		rightLock.setAlpha(0.5f);

	}

	/**
	 * show the toast, reusing the existing instance
	 */
	void showToast(int resId, int duration) {
		// A single Toast instance is reused, so repeated messages update one toast rather than
		// creating a new one each time. The duration 0 that callers pass is Toast.LENGTH_SHORT.
		if (toast == null) {
			toast = Toast.makeText(
					QQLiveApplication.getAppContext(), resId, duration);
		} else {
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 按指定角度旋转图片
	 */
	void rotateImage(TVImageView vImg, int alpha) {
		if (vImg == null)
			return;
		// Rotation always starts from the cached original bitmap, not the view's current rotated
		// one, so repeated turns do not compound scaling or quality loss. If the image is not
		// cached nothing changes, including the stored angle.
		Bitmap bitmap = GlobalManager.getInstance().getImageLoader().getBitMapFromCache(vImg.imageUrl);
		if (bitmap != null) {

			// vImg.alpha accumulates the total angle and is wrapped back toward zero. For example,
			// 270 + 90 = 360 becomes 0 and -270 - 90 = -360 becomes 0, so four turns in one
			// direction show the original bitmap again.
			vImg.alpha += alpha;
			if (vImg.alpha >= 360) {
				vImg.alpha -= 360;
			} else if (vImg.alpha <= -360) {
				vImg.alpha += 360;
			}

			// After wrapping, this is zero only when the angle is 0; the original bitmap is then
			// shown without allocating a rotated copy.
			if (vImg.alpha % 360 != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(vImg.alpha);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
			vImg.setImageBitmap(bitmap);
		} else {
			TVCommonLog.d(TAG, "rotate error: bitmap is null!");
		}
	}

	/**
	 * 关闭自动播放幻灯片的处理
	 */
	final boolean stopAutoPlay() {
		// Returns false when no slideshow is running, which lets onKey tell whether a key press
		// was spent stopping it.
		if (!autoPlaying)
			return false;
		autoPlaying = false;

		// Restores the standard transition and the 500 ms duration that startAutoPlay replaced.
		viewPager.setTransitionEffect(TransitionEffect.Standard);
		scroller.setDuration(500);

		if (autoPlayTask != null) {
			showToast(ResHelper.getStringResIDByName(this, "auto_play_end"), 0);
			// purge drops the cancelled task from the Timer's queue; the Timer itself is kept for
			// reuse by startAutoPlay.
			autoPlayTask.cancel();
			autoPlayTask = null;
			autoPlayTimer.purge();
		}
		return true;
	}

	/**
	 * The page that the slideshow shows next; the pager's positions go on past the last image and
	 * wrap around it.
	 */
	int autoNextIndex() {
		return currentPosition + 1;
	}

	/**
	 * 为当前界面增加按键事件
	 */
	private void bindListeners() {
		// The pager gets key, touch and hover input. The three menu layouts also get click and
		// focus callbacks, which drive the highlight masks. The previous and next buttons get only
		// click and hover, so focusing them leaves focusedIndex unchanged.
		viewPager.setOnKeyListener(this);
		viewPager.setOnTouchListener(this);
		viewPager.setOnGenericMotionListener(this);

		slideLayout.setOnKeyListener(this);
		slideLayout.setOnClickListener(this);
		slideLayout.setOnFocusChangeListener(this);
		slideLayout.setOnGenericMotionListener(this);

		leftLayout.setOnKeyListener(this);
		leftLayout.setOnClickListener(this);
		leftLayout.setOnFocusChangeListener(this);
		leftLayout.setOnGenericMotionListener(this);

		rightLayout.setOnKeyListener(this);
		rightLayout.setOnClickListener(this);
		rightLayout.setOnFocusChangeListener(this);
		rightLayout.setOnGenericMotionListener(this);

		backButton.setOnClickListener(this);
		backButton.setOnGenericMotionListener(this);

		beforeButton.setOnClickListener(this);
		beforeButton.setOnGenericMotionListener(this);
	}

	/**
	 * 开始播放图片幻灯片
	 */
	private void startAutoPlay() {
		// This guard keeps a second task from being scheduled on the same Timer.
		if (autoPlaying)
			return;

		showToast(ResHelper.getStringResIDByName(this, "auto_play_start"), 0);

		autoPlaying = true;

		// Slideshow pages fade and scale with a 1000 ms scroll, twice the manual duration.
		viewPager.setTransitionEffect(TransitionEffect.FadeScale);
		scroller.setDuration(1000);

		// A new task is built each time because a cancelled TimerTask cannot be scheduled again.
		// The first run comes after 3000 ms and then every 3000 ms.
		autoPlayTask = new ImageSlideAutoPlayTask(this);
		if (autoPlayTimer == null) {
			autoPlayTimer = new Timer();
		}
		autoPlayTimer.schedule(autoPlayTask, 3000, 3000);
	}

	@Override
	public void onClick(View v) {
		// 幻灯片按钮点击
		if (v.getId() == ResHelper.getIdResIDByName(this, "slide_layout")) {
			// Toggles the slideshow, then posts the focus-hide message at once instead of after
			// the usual 3-second delay.
			if (autoPlaying) {
				stopAutoPlay();
			} else {
				startAutoPlay();
			}
			handler.sendEmptyMessage(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
		}
		// 逆时针旋转图片
		else if (v.getId() == ResHelper
				.getIdResIDByName(this, "left_layout")) {
			rotateImage(adapter.getPrimaryItem(), -90);

			// Removing before re-sending keeps one pending focus-hide message, so each rotation
			// restarts the 3-second countdown.
			handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
			handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);
		}
		// 顺时针旋转图片
		else if (v.getId() == ResHelper.getIdResIDByName(this,
				"right_layout")) {
			rotateImage(adapter.getPrimaryItem(), 90);

			handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
			handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);
		}
		// 上一张图片按钮
		else if (v.getId() == ResHelper.getIdResIDByName(this,
				"loacl_back")) {
			// Manual navigation always ends the slideshow first, even when the move is then
			// refused.
			stopAutoPlay();

			int p = currentPosition - 1;
			// At position 0 the move is refused with a toast and the pager is left where it is.
			if (p < 0) {
				showToast(
						ResHelper.getStringResIDByName(this,
								"last_img_already"), 0);
				return;
			}
			currentPosition = p;
			viewPager.setCurrentItem(currentPosition);
		}
		// 下一张图片按钮
		else if (v.getId() == ResHelper.getIdResIDByName(this,
				"loacl_before")) {
			stopAutoPlay();

			int p = currentPosition + 1;
			// The modulo maps pager positions onto image indexes. For example, with 5 images
			// position 4 gives 4 % 5 = 4, which is the last index, so forward movement is refused.
			if (currentPosition % imageUrls.size() == imageUrls.size() - 1) {
				showToast(
						ResHelper.getStringResIDByName(this,
								"last_img_already"), 0);
				return;
			}
			currentPosition = p;
			viewPager.setCurrentItem(currentPosition);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResHelper.getLayoutResIDByName(this,
				"activity_imageslide"));
		// Views and listeners are set up before the Intent is read, so they exist even when
		// finish() is called below. onCreate carries on after finish(), so the screen metrics are
		// still read.
		initViews();
		bindListeners();

		gestureDetector = new GestureDetector(ImageSlideActivity.this,
				new ImageSlideGestureListener(ImageSlideActivity.this));

		imageUrls = getIntent().getStringArrayListExtra(TV_IMAGE_URL_LIST);
		// A missing or empty URL list closes the activity.
		if (imageUrls == null || imageUrls.size() <= 0) {
			finish();
		} else {
			currentPosition = getIntent().getIntExtra(TV_IMAGE_SHOW_POSITION,
					0);

			// The first message is sent immediately; the focus-hide message follows after 3
			// seconds.
			handler.sendEmptyMessage(TV_IMAGE_SLIDE_MSG_USER);
			handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);
		}

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// For example, a display 1920 pixels wide gives 640.
		thirdScreenWidth = metrics.widthPixels / 3;
	}

	@Override
	protected void onDestroy() {

		// The slideshow task is cancelled and all queued handler messages are removed before the
		// pager and adapter are released. No further tick is then scheduled, and no queued message
		// is delivered afterwards.
		stopAutoPlay();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		viewPager.removeAllViews();
		viewPager.release();
		viewPager = null;

		adapter.releaseImages();
		adapter = null;

		// The shared image cache is cleared only after the adapter has released its images.
		GlobalManager.getInstance().clearImageCache();
		System.gc();
		super.onDestroy();
	}

	// ----------------------------------OnFocusChangeListener---------------------------------
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a view gaining focus updates the highlight. The loss-of-focus call is ignored
		// because the newly focused menu view repaints all three masks. Each branch also restarts
		// the 3-second focus-hide countdown.
		if (v.getId() == ResHelper.getIdResIDByName(this, "slide_layout")) {
			if (hasFocus) {
				focusedIndex = 0;

				slideLock.setAlpha(1.0f);
				leftLock.setAlpha(0.5f);
				rightLock.setAlpha(0.5f);

				handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
				handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS,
						3000);
			}
		} else if (v.getId() == ResHelper.getIdResIDByName(this,
				"left_layout")) {
			if (hasFocus) {
				focusedIndex = 1;

				slideLock.setAlpha(0.5f);
				leftLock.setAlpha(1.0f);
				rightLock.setAlpha(0.5f);

				handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
				handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS,
						3000);
			}
		} else if (v.getId() == ResHelper.getIdResIDByName(this,
				"right_layout")) {
			if (hasFocus) {
				focusedIndex = 2;

				slideLock.setAlpha(0.5f);
				leftLock.setAlpha(0.5f);
				rightLock.setAlpha(1.0f);

				handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
				handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS,
						3000);
			}
		}

	}

	// -----------------------------GenericLinster-------------------------------------
	@Override
	public boolean onGenericMotion(View v, MotionEvent event) {
		// Hover or other generic motion over any bound view reveals the menu and both arrow
		// buttons. It then restarts two 3-second countdowns, one for focus-hide and one for
		// button-hide.
		if (menuLayout.getVisibility() == View.GONE) {
			menuLayout.setVisibility(View.VISIBLE);
		}
		if (backButton.getVisibility() == View.GONE) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (beforeButton.getVisibility() == View.GONE) {
			beforeButton.setVisibility(View.VISIBLE);
		}

		// 3秒钟自动关闭焦点按钮
		handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
		handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);

		// 3秒钟自动隐藏所有按钮
		handler.removeMessages(TV_IMAGE_SLIDE_MSG_BUTTON_GONE);
		handler.sendEmptyMessageDelayed(TV_IMAGE_SLIDE_MSG_BUTTON_GONE, 3000);

		// A hovered menu button is highlighted; hovering the pager or an arrow button sets
		// focusedIndex to -1 and dims all three masks.
		if (v.getId() == ResHelper.getIdResIDByName(this, "slide_layout")) {
			focusedIndex = 0;

			slideLock.setAlpha(1.0f);
			leftLock.setAlpha(0.5f);
			rightLock.setAlpha(0.5f);
		} else if (v.getId() == ResHelper.getIdResIDByName(this,
				"left_layout")) {
			focusedIndex = 1;

			slideLock.setAlpha(0.5f);
			leftLock.setAlpha(1.0f);
			rightLock.setAlpha(0.5f);
		} else if (v.getId() == ResHelper.getIdResIDByName(this,
				"right_layout")) {
			focusedIndex = 2;

			slideLock.setAlpha(0.5f);
			leftLock.setAlpha(0.5f);
			rightLock.setAlpha(1.0f);
		} else {
			focusedIndex = -1;

			slideLock.setAlpha(0.5f);
			leftLock.setAlpha(0.5f);
			rightLock.setAlpha(0.5f);
		}
		// Returning false leaves the event to the view's default handling.
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// On the pager, the return value decides whether the key is consumed or passed on to the
		// pager's own paging.
		if (v.getId() == ResHelper.getIdResIDByName(this, "viewPager")) {
			if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// While the slideshow runs, the first left press only stops it: stopAutoPlay
				// returns true, so the key is consumed. Otherwise false lets the pager move back
				// one page. At image index 0 the key is consumed and a toast is shown.
				boolean isStoped = stopAutoPlay();
				if (currentPosition % imageUrls.size() == 0) {
					showToast(
							ResHelper.getStringResIDByName(this,
									"first_img_already"), 0);
					return true;
				}
				return isStoped;
			} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				boolean isStoped = stopAutoPlay();
				// Right follows the same rule and is refused at the last image index.
				if (currentPosition % imageUrls.size() == imageUrls.size() - 1) {
					showToast(
							ResHelper.getStringResIDByName(this,
									"last_img_already"), 0);
					return true;
				}
				return isStoped;
			} else if ((KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Center or Enter stops a running slideshow. When none is running, it rotates the
				// current image 90 degrees clockwise and still returns false.
				boolean isStoped = stopAutoPlay();
				if (isStoped) {
					return isStoped;
				} else {
					rotateImage(adapter.getPrimaryItem(), 90);
				}
				return isStoped;
			} else if ((KeyEvent.KEYCODE_MENU == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// With the menu hidden, focus returns to the last highlighted button and the menu
				// is shown. With the menu shown and focus not locked, the key focuses the slide
				// button if nothing is highlighted; otherwise it posts the focus-hide message at
				// once.
				if (menuLayout.getVisibility() == View.GONE) {
					switch (focusedIndex) {
					case 0:
						slideLayout.requestFocus();
						break;
					case 1:
						leftLayout.requestFocus();
						break;
					case 2:
						rightLayout.requestFocus();
						break;
					default:
						break;
					}
					menuLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(
							TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);
				} else if (!focusLocked) {
					if (focusedIndex == -1) {
						focusedIndex = 0;
						slideLayout.requestFocus();
						handler.removeMessages(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
						handler.sendEmptyMessageDelayed(
								TV_IMAGE_SLIDE_MSG_HIDE_FOCUS, 3000);
					} else {
						handler.sendEmptyMessage(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
					}
				}
				// Menu and Down keys on the pager always end the slideshow and are consumed.
				stopAutoPlay();
				return true;
			}
			return false;
		} else if (v.getId() == ResHelper.getIdResIDByName(this,
				"slide_layout")
				|| v.getId() == ResHelper.getIdResIDByName(this,
						"left_layout")
				|| v.getId() == ResHelper.getIdResIDByName(this,
						"right_layout")) {
			// On a menu button, Menu, Up or Down post the focus-hide message at once and are
			// consumed, so default focus movement does not run for these keys.
			if ((KeyEvent.KEYCODE_MENU == keyCode
					|| KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				handler.sendEmptyMessage(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the platform matched by getPt(), Back is not intercepted here. Elsewhere, Back while
		// the menu is visible posts the focus-hide message and is consumed; otherwise default
		// handling runs.
		boolean isSharp = Cocos2dxHelper.getPt().equals("SHARP"); // 是否是夏普机器
		if (!isSharp && KeyEvent.KEYCODE_BACK == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (menuLayout.getVisibility() == View.VISIBLE) {
				handler.sendEmptyMessage(TV_IMAGE_SLIDE_MSG_HIDE_FOCUS);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// --------------------------------OnPageChangeListener------------------------------------
	@Override
	public void onPageSelected(int position) {
		// currentPosition feeds the modulo bounds checks in onClick and onKey.
		currentPosition = position;
		TVImageView vImg = adapter.getPrimaryItem();
		// A rotated image is reset: the angle is zeroed, then rotateImage with 0 redraws the
		// unrotated cached bitmap.
		if (vImg != null && vImg.alpha != 0) {
			vImg.alpha = 0;
			rotateImage(vImg, 0);
		}
	}

	/** OnTouchListener表示用手势去处理幻灯片切换 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture detector's result decides whether the touch is consumed.
		return gestureDetector.onTouchEvent(event);
	}

}
