/*
 * Shows a dialog whose title, message and button labels come from intent extras, with string
 * resources used when an extra is missing or empty. onCreate binds the views, applies the extras,
 * attaches listeners and sets RESULT_OK, in that order. The back key and onClick both call
 * BaseActivity.terminateApp.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

public class DialogActivity extends Activity implements android.view.View.OnClickListener {
	
	/**
	 * Extra keys that callers put on the launching intent; all are strings except BUTTON_COUNT,
	 * which is an int.
	 */
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String POSITVE_BUTTON_TEXT = "positive_button_text";
	public static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";
	public static final String BUTTON_COUNT = "button_count";
	
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	
	private void bindViews() {
		titleView = (TextView)findViewById(ResHelper.getIdResIDByName(this, "title"));
		messageView = (TextView)findViewById(ResHelper.getIdResIDByName(this, "message"));
		positiveButton = (Button)findViewById(ResHelper.getIdResIDByName(this, "positiveButton"));
		negativeButton = (Button)findViewById(ResHelper.getIdResIDByName(this, "negativeButton"));
		
		// The negative button starts hidden; applyIntentExtras can only hide buttons and never
		// makes one visible.
		negativeButton.setVisibility(View.GONE);
	}
	
	private void applyIntentExtras() {
		String s = getIntent().getStringExtra(TITLE);
		// Both a missing extra and an empty string fall back to the resource title.
		if (TextUtils.isEmpty(s)) {
			titleView.setText(ResHelper.getStringResIDByName(this, "alertdialog_title"));
		} else {
			titleView.setText(s);
		}
		s = getIntent().getStringExtra(MESSAGE);
		if (TextUtils.isEmpty(s)) {
			// With no message extra, the message view is set to empty text.
			messageView.setText("");
		} else {
			messageView.setText(s);
		}
		s = getIntent().getStringExtra(POSITVE_BUTTON_TEXT);
		if (TextUtils.isEmpty(s)) {
			positiveButton.setText(ResHelper.getStringResIDByName(this, "alertdialog_ok"));
		} else {
			positiveButton.setText(s);
		}
		s = getIntent().getStringExtra(NEGATIVE_BUTTON_TEXT);
		if (TextUtils.isEmpty(s)) {
			negativeButton.setText(ResHelper.getStringResIDByName(this, "alertdialog_cancel"));
		} else {
			negativeButton.setText(s);
		}
		// Defaults to 2 when absent; 1 hides the negative button, 0 hides both, and 2 or any other
		// value leaves visibility as it is.
		int buttonCount = getIntent().getIntExtra(BUTTON_COUNT, 2);;
		switch (buttonCount) {
			case 0:
				positiveButton.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);
				break;
			case 1:
				negativeButton.setVisibility(View.GONE);
				break;
			case 2:
			default:
				break;
		}
	}
	
	private void bindListeners() {
		// Each button gets its own listener class, constructed with this activity.
		positiveButton.setOnClickListener(new DialogExitClickListener(this));
		negativeButton.setOnClickListener(new DialogTerminateClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResHelper.getLayoutResIDByName(this, "tv_dialog"));
		
		bindViews();
		applyIntentExtras();
		bindListeners();
		
		// Set during creation, so a caller that started this for a result gets RESULT_OK.
		setResult(RESULT_OK);
	}

	@Override
	public void onClick(View v) {
		// The switch has only a default case, so every view id takes the same path.
		switch (v.getId()) {
		default:
			break;
		}
		BaseActivity.terminateApp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK ends the app; the event still passes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseActivity.terminateApp();
		}
		return super.onKeyDown(keyCode, event);
	}
}
