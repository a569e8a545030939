/*
 * Follows which activity is on screen and whether the app is in the foreground by installing
 * activity lifecycle callbacks on the Application through the shared singleton. Nothing is tracked
 * until register has been called. After that, each resume stores the activity's class name in
 * state and marks AppState as foreground. Each pause records the pause time, sets state to
 * "background" and marks AppState as background. On API levels below 14 no callbacks are
 * installed, and state stays "unknown".
 */
package com.tencent.feedback.proguard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.feedback.common.AppState;
import com.tencent.feedback.common.Logger;

public final class SessionTracker
{
  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static SessionTracker instance = new SessionTracker();
  private boolean apiRegistered;
  private long lastPauseTime;
  private boolean registered;
  /**
   * Public and written by the callbacks, so readers see either "unknown", "background" or the last
   * resumed activity's fully qualified class name.
   */
  public String state = "unknown";

  public static SessionTracker getInstance()
  {
    return instance;
  }

  public final void register(Context context)
  {
    // registered is set before any check, so a second call is ignored even when the first one
    // installed nothing.
    if (!this.registered)
    {
      this.registered = true;
      Application application = null;
      // Activity lifecycle callbacks need API level 14.
      if (Build.VERSION.SDK_INT < 14)
      {
        this.apiRegistered = false;
        return;
      }
      // If the application context is not an Application, apiRegistered stays false and the method
      // returns without installing anything or logging.
      if ((context.getApplicationContext() instanceof Application))
      {
        application = (Application)context.getApplicationContext();
        this.apiRegistered = true;
      }
      if (application != null)
      {
        try
        {
          application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        }
        catch (Exception exception)
        {
          // Clearing the flag here skips the success log when registration throws.
          this.apiRegistered = false;
        }
        if (this.apiRegistered)
        {
          Logger.info("[session] registed by api");
          return;
        }
      }
    }
  }

  @TargetApi(14)
  final class LifecycleCallbacks
    implements Application.ActivityLifecycleCallbacks
  {
    private SessionTracker outer = SessionTracker.this;

    LifecycleCallbacks()
    {
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    public final void onActivityDestroyed(Activity activity)
    {
    }

    public final void onActivityPaused(Activity activity)
    {
      // elapsedRealtime keeps counting through deep sleep, so the stored time stays comparable
      // across the device sleeping.
      this.outer.lastPauseTime = SystemClock.elapsedRealtime();
      // A null activity leaves the state at "unknown" and not "background".
      if (activity != null)
        this.outer.state = "background";
      else
        this.outer.state = "unknown";
      AppState appState = AppState.getInstance();
      // AppState may be null, and then only this tracker's own state changes.
      if (appState != null)
      {
        appState.setForeground(false);
        appState.setCurrentState(this.outer.state);
      }
    }

    public final void onActivityResumed(Activity activity)
    {
      // For example, resuming an activity class com.sample.MainActivity sets state to
      // "com.sample.MainActivity".
      if (activity != null)
        this.outer.state = activity.getClass().getName();
      else
        this.outer.state = "unknown";
      AppState appState = AppState.getInstance();
      if (appState != null)
      {
        appState.setForeground(true);
        appState.setCurrentState(this.outer.state);
      }
      SystemClock.elapsedRealtime();
      long pausedAt = this.outer.lastPauseTime;
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    public final void onActivityStarted(Activity activity)
    {
    }

    public final void onActivityStopped(Activity activity)
    {
    }
  }
}
