/*
 * Lets one activity class run either as a normal activity or as plugin code driven by a proxy
 * activity. fromType picks the mode: 0 uses the FragmentActivity superclass as usual, while any
 * other value sends view, window, resource, context and finish calls to hostActivity and turns
 * lifecycle callbacks into no-ops. In that proxied mode, attach must supply hostActivity and
 * pluginInfo before onCreate, because onCreate then gets PluginManager through baseActivity. The
 * start, stop, bind and unbind helpers route plugin intents through PluginManager. When fromType
 * is 1 and an intent names no package, they fill in this plugin's package.
 */
package com.tencent.qqlivetv.dynamicload.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqlivetv.dynamicload.internal.DLIntent;
import com.tencent.qqlivetv.dynamicload.internal.PluginManager;
import com.tencent.qqlivetv.dynamicload.internal.PluginPackage;

/**
 * In proxied mode attach must run before any delegating call, since those calls dereference
 * hostActivity, which stays null until attach sets it.
 */
public class DLBasePluginFragmentActivity extends FragmentActivity implements PluginHost {

    /*
     * internal保存的实际Activity
     * external保存的ProxyActivity或者系统启动时候启动的Activity
     */
    protected FragmentActivity hostActivity;

    // 实际的Activity,等于this或者hostActivity
    protected FragmentActivity baseActivity;

    // 启动自己的type,依据type决定执行流程
    protected int fromType = 0;
    // 简单用来管理插件
    protected PluginPackage pluginInfo;
    // 核心管理类
    protected PluginManager pluginManager;

    /**
     * Called by the proxy to hand over the real activity and the plugin description. The cast
     * requires the proxy to be a FragmentActivity. baseActivity becomes the proxy too, so
     * PluginManager calls use the proxy as their caller.
     */
    @Override
    public void attach(Activity proxyActivity, PluginPackage pluginInfo) {
        Log.d("DLBasePluginFragment", "attach: proxyActivity= " + proxyActivity);
        this.hostActivity = (FragmentActivity) proxyActivity;
        this.baseActivity = hostActivity;
        this.pluginInfo = pluginInfo;
    }

    /**
     * Every override below with this shape picks its target by fromType: 0 uses this activity's
     * own superclass implementation, and any other value forwards to hostActivity.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (fromType == 0) {
            super.addContentView(view, params);
        } else {
            hostActivity.addContentView(view, params);
        }
    }

    /**
     * Binds a plugin service through PluginManager with baseActivity as the caller and returns
     * whatever PluginManager reports.
     */
    public int bindPluginService(DLIntent pluginIntent, ServiceConnection conn, int flags) {
        // Only mode 1 fills a missing package, so an intent from a proxied plugin defaults to that
        // plugin. In mode 0 pluginInfo may be null and the intent passes through unchanged. Values
        // other than 0 and 1 forward calls to hostActivity but skip this filling.
        if (fromType == 1) {
            // 转换Intent
            if (pluginIntent.getPluginPackage() == null) {
                pluginIntent.setPluginPackage(pluginInfo.packageName);
            }
        }
        return pluginManager.bindPluginService(baseActivity, pluginIntent, conn, flags);
    }

    @Override
    public View findViewById(int id) {
        if (fromType == 0) {
            return super.findViewById(id);
        } else {
            return hostActivity.findViewById(id);
        }
    }

    @Override
    public void finish() {
        if (fromType == 0) {
            super.finish();
        } else {
            hostActivity.finish();
        }
    }

    @Override
    public Context getApplicationContext() {
        if (fromType == 0) {
            return super.getApplicationContext();
        } else {
            return hostActivity.getApplicationContext();
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        if (fromType == 0) {
            return super.getClassLoader();
        } else {
            return hostActivity.getClassLoader();
        }
    }

    @Override
    public Intent getIntent() {
        if (fromType == 0) {
            return super.getIntent();
        } else {
            return hostActivity.getIntent();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (fromType == 0) {
            return super.getLayoutInflater();
        } else {
            return hostActivity.getLayoutInflater();
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (fromType == 0) {
            return super.getMenuInflater();
        }else {
            return hostActivity.getMenuInflater();
        }
    }

    /**
     * In proxied mode this reports the plugin's package name from pluginInfo rather than asking
     * hostActivity, unlike the other getters.
     */
    @Override
    public String getPackageName() {
        if (fromType == 0) {
            return super.getPackageName();
        } else {
            return pluginInfo.packageName;
        }
    }

    @Override
    public Resources getResources() {
        if (fromType == 0) {
            return super.getResources();
        } else {
            return hostActivity.getResources();
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (fromType == 0) {
            return super.getSharedPreferences(name, mode);
        }else {
            return hostActivity.getSharedPreferences(name, mode);
        }
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        if (fromType == 0) {
            return super.getSupportFragmentManager();
        }else {
            return hostActivity.getSupportFragmentManager();
        }
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        if (fromType == 0) {
            return super.getSupportLoaderManager();
        }else {
            return hostActivity.getSupportLoaderManager();
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (fromType == 0) {
            return super.getSystemService(name);
        }else {
            return hostActivity.getSystemService(name);
        }
    }

    @Override
    public Window getWindow() {
        if (fromType == 0) {
            return super.getWindow();
        }else {
            return hostActivity.getWindow();
        }
    }

    @Override
    public WindowManager getWindowManager() {
        if (fromType == 0) {
            return super.getWindowManager();
        }else {
            return hostActivity.getWindowManager();
        }
    }

    /**
     * From here on, lifecycle and input callbacks reach the superclass only in mode 0. In proxied
     * mode their bodies do nothing, so subclasses calling super get no framework work done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fromType == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fromType == 0) {
            super.onBackPressed();
        }
    }

    /**
     * Decides the mode, sets the activity fields in mode 0, and obtains PluginManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode is read only from the saved state key extra.from. With no saved state, fromType
        // keeps its current value, which is 0 unless something set it earlier.
        if (savedInstanceState != null) {
            fromType = savedInstanceState.getInt("extra.from", 0);
        }
        // Only in mode 0 is the real activity created, with this object becoming both host and
        // base. In proxied mode super.onCreate is skipped and the fields from attach are kept.
        if (fromType == 0) {
            super.onCreate(savedInstanceState);
            hostActivity = this;
            baseActivity = hostActivity;
        }

        // Needs baseActivity to be set: by the branch above in mode 0, or by attach in proxied
        // mode.
        pluginManager = PluginManager.getInstance(baseActivity);
        // Logs FROM_INTERNAL for mode 0 and FROM_EXTERNAL for any other value.
        Log.d("DLBasePluginFragment", "onCreate: from= " + (fromType == 0 ? "DLConstants.FROM_INTERNAL" : "FROM_EXTERNAL"));
    }

    /**
     * In proxied mode this reports true without building any menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fromType == 0) {
            return super.onCreateOptionsMenu(menu);
        }else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        if (fromType == 0) {
            super.onDestroy();
        }
    }

    /**
     * Proxied mode returns false, leaving the key-up event unhandled here, as onTouchEvent and
     * onOptionsItemSelected also do.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (fromType == 0) {
            return super.onKeyUp(keyCode, event);
        }else {
            return false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (fromType == 0) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fromType == 0) {
            return super.onOptionsItemSelected(item);
        }else {
            return false;
        }
    }

    @Override
    public void onPause() {
        if (fromType == 0) {
            super.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (fromType == 0) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (fromType == 0) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (fromType == 0) {
            super.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (fromType == 0) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        if (fromType == 0) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (fromType == 0) {
            super.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fromType == 0) {
            return super.onTouchEvent(event);
        }else {
            return false;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (fromType == 0) {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (fromType == 0) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (fromType == 0) {
            super.setContentView(layoutResID);
        }else {
            hostActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (fromType == 0) {
            super.setContentView(view);
        }else {
            hostActivity.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (fromType == 0) {
            super.setContentView(view, params);
        }else {
            hostActivity.setContentView(view, params);
        }
    }

    /**
     * Starts a plugin activity with request code -1, sharing the package-filling path of
     * startPluginActivityForResult.
     */
    public int startPluginActivity(DLIntent pluginIntent) {
        return startPluginActivityForResult(pluginIntent, -1);
    }

    /**
     * Fills in the plugin package in mode 1, then lets PluginManager start the activity from
     * baseActivity with the given request code.
     */
    public int startPluginActivityForResult(DLIntent pluginIntent, int requestCode) {
        if (fromType == 1) {
            // 转换Intent
            if (pluginIntent.getPluginPackage() == null) {
                pluginIntent.setPluginPackage(pluginInfo.packageName);
            }
        }
        return pluginManager.startPluginActivityForResult(baseActivity, pluginIntent, requestCode);
    }

    /**
     * Uses the same package filling as the other helpers, then starts the service through
     * PluginManager from baseActivity.
     */
    public int startPluginService(DLIntent pluginIntent) {
        if (fromType == 1) {
            // 转换pluginIntent
            if (pluginIntent.getPluginPackage() == null) {
                pluginIntent.setPluginPackage(pluginInfo.packageName);
            }
        }
        return pluginManager.startPluginService(baseActivity, pluginIntent);
    }

    /**
     * Gets the same default package as startPluginService, so a proxied plugin's stop request
     * names its own package.
     */
    public int stopPluginService(DLIntent pluginIntent) {
        if (fromType == 1) {
            // 转换pluginIntent
            if (pluginIntent.getPluginPackage() == null) {
                pluginIntent.setPluginPackage(pluginInfo.packageName);
            }
        }
        return pluginManager.stopPluginService(baseActivity, pluginIntent);
    }

    /**
     * Fills in the package the same way as bindPluginService, then unbinds the connection through
     * PluginManager.
     */
    public int unBindPluginService(DLIntent pluginIntent, ServiceConnection conn) {
        if (fromType == 1) {
            // 转换Intent
            if (pluginIntent.getPluginPackage() == null) {
                pluginIntent.setPluginPackage(pluginInfo.packageName);
            }
        }
        return pluginManager.unbindPluginService(baseActivity, pluginIntent, conn);
    }

}
