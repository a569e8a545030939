/*
 * Builds a dialog from a layout that is looked up by resource name, and can dismiss the dialog on
 * its own after a delay. Builder gathers the title, message, button texts, listeners, a custom
 * view and the style. create() then fills the layout, or uses the custom view alone, and returns
 * the dialog. For a timeout, create() posts message 0 to the dialog's MyHandler. dismiss() removes
 * that message so the timer cannot fire after the dialog is closed by hand. MyHandler only
 * dismisses while the Activity it holds weakly is still alive.
 */
package com.lanvenex.utils.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

@SuppressLint("InflateParams")
public class TVAlertDialog extends Dialog {
	Handler handler;

	public TVAlertDialog(Context context) {
		super(context);
		init(context);

	}

	public TVAlertDialog(Context context, int theme) {
		super(context, theme);
		init(context);

	}

	/**
	 * The context must be an Activity, or the cast throws; both constructors call this before any
	 * timeout is scheduled.
	 */
	private void init(Context context) {

		handler = new MyHandler((Activity) context, this);
	}

	/**
	 * Removing what message 0 in the queue cancels any auto-dismiss that create() posted.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	public static class Builder {

		private int style;

		private LayoutInflater mInflater;

		private View mContentView;

		private String mTitle;

		private String mMessage;

		private String mPositiveButtonText;

		private String mNegativeButtonText;

		/**
		 * Layout inflated from "tv_dialog" once for each Builder. create() fills it, so one
		 * Builder is meant to produce one dialog.
		 */
		private View mRootlayout;

		private Context mContext;

		private TextView mTitleView;

		private TextView mMsgView;

		/**
		 * Gravity for the message text, used only when a message is set.
		 */
		private int mMsgAlign = Gravity.LEFT;

		private int mTitleAlign = Gravity.CENTER_HORIZONTAL;

		DialogInterface.OnClickListener mNegativeButtonClickListener;

		private OnKeyListener mOnKeyListener;

		DialogInterface.OnClickListener mPositiveButtonClickListener;

		/**
		 * When true, a button click only calls its listener, and the dialog stays open until the
		 * listener dismisses it.
		 */
		boolean mDismissSelf = false;
		/**
		 * Delay in milliseconds before the dialog dismisses itself; 0 turns the timer off.
		 */
		private int dismissTimeOut = 0;

		public Builder(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mRootlayout = mInflater.inflate(
					ResHelper.getLayoutResIDByName(mContext, "tv_dialog"),
					null);
			style = ResHelper.getStyleResIDByName(mContext, "Dialog");
		}

		/**
		 * A button whose text was never set is hidden with GONE, so it takes no space. When the
		 * text is set, a click dismisses the dialog first, unless mDismissSelf is true, and then
		 * calls the listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
		 */
		private void setDefaultBtns(final TVAlertDialog dialog) {
			if (mPositiveButtonText != null) {
				((Button) mRootlayout.findViewById(ResHelper.getIdResIDByName(
						mContext, "positiveButton"))).setText(mPositiveButtonText);
				((Button) mRootlayout.findViewById(ResHelper.getIdResIDByName(
						mContext, "positiveButton")))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!mDismissSelf) {
									dialog.dismiss();
								}
								if (mPositiveButtonClickListener != null) {
									mPositiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							}
						});
			} else {
				mRootlayout
						.findViewById(
								ResHelper.getIdResIDByName(mContext,
										"positiveButton"))
						.setVisibility(View.GONE);
			}
			if (mNegativeButtonText != null) {
				((Button) mRootlayout.findViewById(ResHelper.getIdResIDByName(
						mContext, "negativeButton"))).setText(mNegativeButtonText);
				((Button) mRootlayout.findViewById(ResHelper.getIdResIDByName(
						mContext, "negativeButton")))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!mDismissSelf) {
									dialog.dismiss();
								}
								if (mNegativeButtonClickListener != null) {
									mNegativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							}
						});
			} else {
				mRootlayout.findViewById(
						ResHelper.getIdResIDByName(mContext, "negativeButton"))
						.setVisibility(View.GONE);
			}
		}

		public TVAlertDialog create() {
			final TVAlertDialog dialog = new TVAlertDialog(mContext, style);
			// A bare custom view is used only when the title, message and negative text are all
			// null. The positive text is not checked here, so a positive-only setup still takes
			// this branch and ends with mContentView as the whole content.
			if (mContentView != null && mNegativeButtonText == null
					&& mTitle == null && mMessage == null) {
				dialog.addContentView(mRootlayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(mContentView);
			} else {
				dialog.addContentView(mRootlayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mTitleView = (TextView) mRootlayout.findViewById(ResHelper
						.getIdResIDByName(mContext, "title"));
				// The title gets new LinearLayout params, so its parent in tv_dialog must be a
				// LinearLayout for mTitleAlign to take effect.
				if (mTitle != null) {
					mTitleView.setText(mTitle);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = mTitleAlign;
					mTitleView.setLayoutParams(lp);
				} else {
					mTitleView.setVisibility(View.GONE);
				}
				setDefaultBtns(dialog);
				// A message wins over a custom view. The custom view replaces the children of
				// dialog_msg_area only when there is no message.
				if (mMessage != null) {
					mMsgView = (TextView) mRootlayout.findViewById(ResHelper
							.getIdResIDByName(mContext, "message"));
					mMsgView.setText(mMessage);
					mMsgView.setGravity(mMsgAlign);
				} else if (mContentView != null) {
					((LinearLayout) mRootlayout.findViewById(ResHelper
							.getIdResIDByName(mContext, "dialog_msg_area")))
							.removeAllViews();
					((LinearLayout) mRootlayout.findViewById(ResHelper
							.getIdResIDByName(mContext, "dialog_msg_area")))
							.addView(mContentView, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				dialog.setContentView(mRootlayout);
			}
			if (mOnKeyListener != null) {
				dialog.setOnKeyListener(mOnKeyListener);
			}
			// The timer is armed when the dialog is created, not when it is shown, so the delay
			// starts from create().
			if (dismissTimeOut != 0 && dialog.handler != null) {
				dialog.handler.sendEmptyMessageDelayed(0, dismissTimeOut);
			}
			return dialog;
		}

		public Builder setContentView(View v) {
			mContentView = v;
			return this;
		}

		/**
		 * Returns void, unlike the other setters, so it cannot be chained.
		 */
		public void setDismissSelf(boolean dismiss) {
			this.mDismissSelf = dismiss;
		}

		public Builder setDismissTimeOut(int timeOut) {
			this.dismissTimeOut = timeOut;
			return this;
		}

		public Builder setMessage(int message) {
			this.mMessage = (String) mContext.getText(message);
			return this;
		}

		public Builder setMessage(int message, int align) {
			this.mMessage = (String) mContext.getText(message);
			this.mMsgAlign = align;
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		public Builder setMessage(String message, int align) {
			this.mMessage = message;
			this.mMsgAlign = align;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.mNegativeButtonText = (String) mContext
					.getText(negativeButtonText);
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.mNegativeButtonText = negativeButtonText;
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setOnKeyListener(OnKeyListener listener) {
			this.mOnKeyListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.mPositiveButtonText = (String) mContext
					.getText(positiveButtonText);
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.mPositiveButtonText = positiveButtonText;
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setStyle(int styleId) {
			this.style = styleId;
			return this;
		}

		public Builder setTitle(int title) {
			this.mTitle = (String) mContext.getText(title);
			return this;
		}

		public Builder setTitle(int title, int align) {
			this.mTitle = (String) mContext.getText(title);
			this.mTitleAlign = align;
			return this;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setTitle(String title, int align) {
			this.mTitle = title;
			this.mTitleAlign = align;
			return this;
		}
	}

	/**
	 * Keeps the Activity only as a WeakReference, so a pending message does not keep a finished
	 * Activity in memory. The dialog itself is held strongly.
	 */
	static class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;
		TVAlertDialog tvAlertDialog;

		MyHandler(Activity activity, TVAlertDialog tvAlertDialog) {
			this.tvAlertDialog = tvAlertDialog;
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activity = mActivityReference.get();
			// If the Activity has been collected, the message is dropped and nothing is dismissed.
			if (activity != null) {
				if (tvAlertDialog != null) {
					tvAlertDialog.dismiss();
				}
			}
		}
	}
}
