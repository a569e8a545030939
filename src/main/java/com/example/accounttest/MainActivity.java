/*
 * Shows the account stored under a fixed app name through an account service proxy, and lets the
 * user log in, log out or mark the account expired. Account data arrives two ways: when the proxy
 * set up in onCreate reports a connection, the activity fetches the account for APP_NAME; and when
 * the login activity returns a result. Both paths store the account in mAccountInfo and call
 * refreshAccountInfo, which redraws the text views and enables or disables the buttons. Logout and
 * expire change the service first and then the local copy. The proxy is initialised in onCreate
 * and released in onDestroy.
 */
package com.example.accounttest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.libtvaccount.R;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;
import com.tencent.qqlivetv.accountcenter.AccountInfo;
import com.tencent.qqlivetv.accountcenter.AccountUtils;

public class MainActivity extends Activity implements OnClickListener {
  private static final String TAG = "MainActivity";

  /**
   * Ties the startActivityForResult call in doLogin to its case in onActivityResult; if one is
   * changed without the other, the login result is ignored.
   */
  private static final int REQUEST_CODE_LOGIN = 100;

  private Button mLoginButton, mLogoutButton, mExpireButton;
  private TextView mAppnameTextView, mNickTextView, mLogoTextView, mOpenIdTextView, mAccessTokenTextView, mExpiredTextView, mThdNameTextView, mThdIdTextView;
  /**
   * Null means no account is known. It is set by the connection callback or a login result,
   * cleared by doLogout, and its isExpired flag is set by doExpired. refreshAccountInfo reads it
   * to fill the views and choose the enabled buttons.
   */
  private AccountInfo mAccountInfo;

  /**
   * Passed to the proxy's getAccountInfo, logout and setExpired calls and to the login intent, and
   * shown in the first text view.
   */
  private static final String APP_NAME = "TV_TEST";
  private Handler mHandler;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Must be assigned before the first refreshAccountInfo call below, which posts through it.
    // Because it is created here on the UI thread, every posted refresh runs on that thread.
    mHandler = new Handler();

    mLoginButton = (Button) findViewById(R.id.login_btn);
    mLogoutButton = (Button) findViewById(R.id.logout_btn);
    mExpireButton = (Button) findViewById(R.id.expire_btn);

    mLoginButton.setOnClickListener(this);
    mLogoutButton.setOnClickListener(this);
    mExpireButton.setOnClickListener(this);

    mAppnameTextView = (TextView) findViewById(R.id.account_appname);
    mNickTextView = (TextView) findViewById(R.id.account_nick);
    mLogoTextView = (TextView) findViewById(R.id.account_logo);
    mOpenIdTextView = (TextView) findViewById(R.id.account_openid);
    mAccessTokenTextView = (TextView) findViewById(R.id.account_accesstoken);
    mExpiredTextView = (TextView) findViewById(R.id.account_expired);
    mThdNameTextView = (TextView) findViewById(R.id.account_thd_name);
    mThdIdTextView = (TextView) findViewById(R.id.account_thd_id);

    // On this first refresh mAccountInfo is still null, so every field shows an empty value and
    // only the login button is enabled.
    refreshAccountInfo();

    AccountCenterProxy.getInstance(this).init(new AccountCenterProxy.IAccountConnectionListener(){
      @Override
      public void onConnectionStatusChanged(boolean connect) {
        // A false status leaves the account currently shown unchanged.
        if(connect) {
          AccountInfo info = AccountCenterProxy.getInstance(MainActivity.this).getAccountInfo(APP_NAME);
          if(info == null) {
            Log.e(TAG, "getAccountInfo got nothing:  " + APP_NAME);
            return;
          }

          // The token is passed through AccountUtils.uninit with the account's app name, and the
          // returned value replaces it before the info is stored and shown.
          info.accessToken = AccountUtils.uninit(info.accessToken, info.appName);
          Log.e(TAG, "info: " + info.toString());
          mAccountInfo = info;
          refreshAccountInfo();
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    Log.i(TAG, "onDestroy");
    // Releases the proxy that onCreate set up, before the superclass teardown.
    AccountCenterProxy.getInstance(this).destory();
    super.onDestroy();
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  // 刷新显示的帐号信息
  private void refreshAccountInfo() {
    // Posting lets callers on any thread trigger a redraw. The runnable reads mAccountInfo when it
    // runs, not when it is posted, so it shows the latest value.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mAppnameTextView.setText("应用名称：" + APP_NAME);
        mNickTextView.setText("帐号昵称：" + (mAccountInfo != null ? mAccountInfo.nick : ""));
        mLogoTextView.setText("帐号头像：" + (mAccountInfo != null ? mAccountInfo.logo : ""));
        mOpenIdTextView.setText("OpenId：" + (mAccountInfo != null ? mAccountInfo.openId : ""));
        mAccessTokenTextView.setText("AccessToken：" + (mAccountInfo != null ? mAccountInfo.accessToken : ""));
        mExpiredTextView.setText("是否过期：" + (mAccountInfo != null ? (mAccountInfo.isExpired ? "是" : "否") : ""));
        mThdNameTextView.setText("第三方帐号名称：" + (mAccountInfo != null ? mAccountInfo.thirdAccountName : ""));
        mThdIdTextView.setText("第三方帐号ID：" + (mAccountInfo != null ? mAccountInfo.thirdAccountId : ""));

        // For example, with no account or an expired one only login is enabled; with a valid
        // account, logout and expire are enabled and login is not.
        mLoginButton.setEnabled(mAccountInfo == null || mAccountInfo.isExpired ? true : false);
        mLogoutButton.setEnabled(mAccountInfo != null && !mAccountInfo.isExpired ? true : false);
        mExpireButton.setEnabled(mAccountInfo != null && !mAccountInfo.isExpired ? true : false);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and other request codes are ignored. A null intent or a missing
    // "tv.account.info" extra also leaves the current account as it is.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case REQUEST_CODE_LOGIN:
        if (data != null) {
          AccountInfo info = (AccountInfo) data.getParcelableExtra("tv.account.info");
          if(info != null) {
            Log.e(TAG, "onActivityResult info: " + info.toString());
            mAccountInfo = info;
            refreshAccountInfo();
          }
        }
        break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
    case R.id.login_btn:  // 登录操作
      doLogin();
      break;
    case R.id.logout_btn: // 登出操作
      doLogout();
      break;
    case R.id.expire_btn: // 标记帐号过期
      doExpired();
      break;
    default:
      break;
    }
  }

  // 帐号登录操作，登录结果通过Intent返回
  private void doLogin() {
    Log.i(TAG, "doLogin");
    try{
      Intent intent = new Intent();
      intent.setAction("com.tencent.qqlivetv.action.ACCOUNT_LOGIN");
      intent.putExtra("tv.account.appname", APP_NAME);
      intent.putExtra("tv.account.guid", "11111111112222222222333333333344");
      // If no activity handles the action, the exception is only logged and the screen state does
      // not change.
      startActivityForResult(intent, REQUEST_CODE_LOGIN);
    } catch(ActivityNotFoundException e) {
      Log.e(TAG, "startActivityForResult:  " + e);
    }
  }

  // 帐号登出
  private void doLogout() {
    Log.i(TAG, "doLogout");
    AccountCenterProxy.getInstance(this).logout(APP_NAME);
    // The local account is cleared whatever the proxy's logout call does, so the screen returns to
    // the logged-out button state.
    mAccountInfo = null;
    refreshAccountInfo();
  }

  // 将当前帐号标记为过期
  private void doExpired() {
    Log.i(TAG, "doExpired");
    // Without an account this does nothing; the expire button is disabled in that state anyway.
    if(mAccountInfo != null) {
      AccountCenterProxy.getInstance(this).setExpired(APP_NAME, mAccountInfo.openId, mAccountInfo.md5);
      // Setting the flag locally lets the refresh enable login again without fetching the account
      // from the service.
      mAccountInfo.isExpired = true;
      refreshAccountInfo();
    }
  }


}
