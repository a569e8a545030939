/*
 * Builds and shows a system overlay dialog with an optional title, a message and up to two
 * buttons. The Builder constructor inflates the "tv_dialog" layout and gets the system
 * WindowManager. The setters only record text, alignment and listeners. create() adds the inflated
 * view as a window and then wires those values into it. The TVAlertWindow it returns holds only a
 * showing flag: create() sets it true, and the button handlers and the BACK key path remove the
 * view and set it false.
 */
package com.lanvenex.utils.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;

public class TVAlertWindow {
	/**
	 * True from the end of create() until a button click or an unhandled BACK removes the window;
	 * nothing else here changes it.
	 */
	boolean isShow=false;
	
	/**
	 * The context is not kept; an instance holds only the showing flag.
	 */
	public TVAlertWindow(Context context){
	}
	
	public boolean isShowing(){
		return isShow;
	}
	
	public static class Builder {
		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * Inflated once in the constructor; create() adds this same view to the WindowManager and
		 * looks up the title, message and button views inside it.
		 */
		View mRootlayout;
		private String mTitle;
		private String mMessage;
		WindowManager mWindowManager = null;
		private TextView mTitleView; //标题
		private int mTitleAlign = Gravity.CENTER_HORIZONTAL;  //标题对齐位置
		private TextView mMsgView;  //内容
		private int mMsgAlign = Gravity.LEFT;  // 内容对齐　位置
		private String mPositiveButtonText;
		private String mNegativeButtonText;
		View.OnClickListener mPositiveButtonClickListener,mNegativeButtonClickListener;
		View.OnKeyListener mOnKeyListener;
		
		/**
		 * Layout and view ids are resolved by name through ResHelper, so the app must ship a
		 * "tv_dialog" layout with views whose ids are title, message, positiveButton and
		 * negativeButton.
		 */
		public Builder(Context _context) {
			mContext = _context;
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			
			mInflater = LayoutInflater.from(mContext);
			mRootlayout = mInflater.inflate(ResHelper.getLayoutResIDByName(mContext,"tv_dialog"), null);	
		}
		
		/**
		 * The string resource must have no styling, because getText returns a CharSequence and the
		 * String cast throws ClassCastException for styled text; every int overload here has the
		 * same rule.
		 */
		public Builder setTitle(int _titleId) {
			setTitle((String) mContext.getText(_titleId));
			return this;
		}
		
		/**
		 * 设定标题。
		 * @param _titleId 标题的字串资源
		 * @param _align 标题的对齐方式（GRAVITY.XXX）
		 * @return Builder的instance
		 */
		public Builder setTitle(int _titleId,int _align) {
			setTitle((String) mContext.getText(_titleId),_align);
			return this;
		}
		
		public Builder setTitle(String _title) {
			mTitle = _title;
			return this;
		}
		
		/**
		 * 设定标题。
		 * @param _title 标题的字串
		 * @param _align 标题的对齐方式（GRAVITY.XXX）
		 * @return Builder的instance
		 */
		public Builder setTitle(String _title,int _align) {
			mTitle = _title;
			mTitleAlign = _align;
			return this;
		}
		
		public Builder setMessage(String _message) {
			mMessage = _message;
			return this;
		}
		
		/**
		 * 设定内容。
		 * @param _message 内容字串
		 * @param _align 内容的对齐方式（GRAVITY.XXX）
		 * @return Builder的instance
		 */
		public Builder setMessage(String _message,int _align) {
			mMessage = _message;
			mMsgAlign = _align;
			return this;
		}
		
		public Builder setMessage(int _messageId) {
			mMessage = (String) mContext.getText(_messageId);
			return this;
		}
		
		/**
		 * 和TITLE相同。设定内容。
		 * @param _messageId 内容字串资源
		 * @param _align 内容的对齐方式（GRAVITY.XXX）
		 * @return Builder的instance
		 */
		public Builder setMessage(int _messageId,int _align) {
			mMessage = (String) mContext.getText(_messageId);
			mMsgAlign = _align;
			return this;
		}
		
		public Builder setPositiveButton(int _textId, View.OnClickListener _listener) {
			mPositiveButtonText = (String) mContext.getText(_textId);
			mPositiveButtonClickListener = _listener;
			return this;
		}
		
		public Builder setPositiveButton(String _text, View.OnClickListener _listener) {
			mPositiveButtonText = _text;
			mPositiveButtonClickListener = _listener;
			return this;
		}
		
		public Builder setNegativeButton(int _textId, View.OnClickListener _listener) {
			mNegativeButtonText = (String) mContext.getText(_textId);
			mNegativeButtonClickListener = _listener;
			return this;
		}
		
		public Builder setNegativeButton(String _text, View.OnClickListener _listener) {
			mNegativeButtonText = _text;
			mNegativeButtonClickListener = _listener;
			return this;
		}
		
		public Builder setOnKeyListener(View.OnKeyListener _listener){
			mOnKeyListener=_listener;
			return this;
		}
		
		/**
		 * A button with null text is set to GONE. A button with text always gets a wrapper
		 * listener, so it closes the window even when the caller passed a null listener.
		 */
		private void setDefaultBtns(final TVAlertWindow _toSet){
			//PositiveButton
			if(mPositiveButtonText!=null){
				//设置按钮文字
				((Button)mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"positiveButton"))).setText(mPositiveButtonText);
				//重写OnClickListener，加入移除Window的逻辑
				((Button)mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"positiveButton"))).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The window is removed and the flag cleared before the caller's listener
						// runs, so that listener already sees isShowing() as false.
						mWindowManager.removeView(mRootlayout);
						_toSet.isShow=false;
						if(mPositiveButtonClickListener!=null){
							mPositiveButtonClickListener.onClick(arg0);
						}		
					}
				});
			}else{
				mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"positiveButton")).setVisibility(View.GONE);
			}
			//NegativeButton
			if(mNegativeButtonText!=null){
				//设置按钮文字
				((Button)mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"negativeButton"))).setText(mNegativeButtonText);
				//重写OnClickListener，加入移除Window的逻辑
				((Button)mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"negativeButton"))).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mWindowManager.removeView(mRootlayout);
						_toSet.isShow=false;
						if(mNegativeButtonClickListener!=null){
							mNegativeButtonClickListener.onClick(arg0);
						}	
					}
				});
			}else{
				mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"negativeButton")).setVisibility(View.GONE);
			}
		}
		/**
		 * 创建TVAlertWindow模态窗
		 * @return TVAlertWindow的实例
		 */
		public TVAlertWindow create(){
			final TVAlertWindow ret=new TVAlertWindow(mContext);
			
			//设置Root布局
			LayoutParams params = new LayoutParams();  
			// TYPE_SYSTEM_ALERT makes an overlay window that is not tied to an activity; adding it
			// needs the SYSTEM_ALERT_WINDOW permission.
			params.type = LayoutParams.TYPE_SYSTEM_ALERT;  
			params.gravity = Gravity.CENTER;  
			params.format = PixelFormat.RGBA_8888; 
			params.width=LayoutParams.WRAP_CONTENT;
			params.height=LayoutParams.WRAP_CONTENT;
			// The view is attached before its contents are filled in, so the text and visibility
			// changes below apply to a window already on screen.
			mWindowManager.addView(mRootlayout, params);  
			
			//初始化标题
			mTitleView=(TextView)this.mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"title"));

			if (mTitle!=null){
				mTitleView.setText(mTitle);
				// The title's alignment is set as its layout gravity inside a WRAP_CONTENT box,
				// which works when the parent is a LinearLayout. The message instead uses text
				// gravity within its own view.
				LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				titleParams.gravity=mTitleAlign;
				mTitleView.setLayoutParams(titleParams);
			}else{
				mTitleView.setVisibility(View.GONE);
			}
			//设置默认按钮
			setDefaultBtns(ret);
			
			//设置内容
			if (mMessage != null) {
				// Runs only for a non-null message; with a null message the view is neither filled
				// nor hidden, so it shows whatever the layout defines.
				mMsgView = ((TextView) this.mRootlayout.findViewById(ResHelper.getIdResIDByName(mContext,"message")));
				mMsgView.setText(mMessage);
				mMsgView.setGravity(mMsgAlign);
			}
			
			if(mOnKeyListener!=null){
				setOnKeyListener(mOnKeyListener);
			}
			
			mRootlayout.setOnKeyListener(new View.OnKeyListener(){

				@Override
				public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
					// With no caller listener this returns false for every key, so BACK never
					// closes the window. With one, BACK closes the window only when that listener
					// returns false, meaning it did not consume the key.
					if(mOnKeyListener!=null){
						boolean t=mOnKeyListener.onKey(arg0, arg1, arg2);
						if((!t) && (arg1==KeyEvent.KEYCODE_BACK)){
							//执行返回操作
							mWindowManager.removeView(mRootlayout);
							ret.isShow=false;
						}
						return t;
					}else{
						return false;
					}
				}				
			});
			
			ret.isShow=true;
			return ret; 
		}
	}
	
}
