/*
 * Shows a message with the error_code extra and two buttons; the retry button gets focus first,
 * whichever button is clicked sets the result and finishes, and the back key sets RESULT_BACK and
 * leaves closing the page to the default key handling.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;

/**
 * The error page of an open jump that found no video: it shows the error code, and answers
 * RESULT_RETRY when the user tries again or RESULT_BACK when the user goes back.
 */
public class ErrorPageActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ErrorPageActivity";

    public static final int RESULT_RETRY = 101;
    public static final int RESULT_BACK = 102;

    private View mRetryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_error_page"));
        // A missing extra is shown as 0.
        int errorCode = getIntent().getIntExtra("error_code", 0);
        TVCommonLog.i(TAG, "error_code: " + errorCode);
        TextView message = (TextView) findViewById(ResHelper.getIdResIDByName(this, "error_page_message"));
        // The string resource must hold one format argument, which receives the code.
        message.setText(getString(ResHelper.getStringResIDByName(this, "error_page_message"), errorCode));
        mRetryButton = findViewById(ResHelper.getIdResIDByName(this, "error_page_retry"));
        mRetryButton.setOnClickListener(this);
        findViewById(ResHelper.getIdResIDByName(this, "error_page_back")).setOnClickListener(this);
        // Focus starts on retry, so pressing the remote's OK key right away retries.
        mRetryButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than retry, which here can only be the back button, yields
        // RESULT_BACK.
        setResult(v == mRetryButton ? RESULT_RETRY : RESULT_BACK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the key and finishes, so the caller sees
            // RESULT_BACK instead of RESULT_CANCELED.
            setResult(RESULT_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }
}
