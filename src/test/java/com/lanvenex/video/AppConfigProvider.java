/*
 * Supplies Robolectric's global Config, whose only setting is the Application class. That class is
 * the one named by the start.app property, AppStart.APP by default, or PlainApplication when the
 * named class cannot be loaded. A class that cannot be loaded is recorded through AppStart.notice.
 */
package com.lanvenex.video;

import android.app.Application;

import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import javax.annotation.Priority;

/**
 * Robolectric plug-in (META-INF/services) for the tests and the start: Android creates the
 * Application that the manifest names; -Dstart.app names another program's Application (the status
 * bar app's com.lanvenex.statusbarbase.MainApp). Where that class is not in the build yet, a plain
 * Application stands in and the start says so.
 */
@Priority(1)
public class AppConfigProvider implements GlobalConfigProvider {
    @Override
    public Config get() {
        // The property is read on every get(), so each run can name a different Application.
        String name = System.getProperty("start.app", AppStart.APP);
        Class<? extends Application> app;
        try {
            // not initialised here: its static block loads native libraries, which belong to the sandbox
            app = Class.forName(name, false, getClass().getClassLoader()).asSubclass(Application.class);
        } catch (ClassNotFoundException e) {
            // notice() appends to a system property, so the message is still readable after the
            // run, outside the sandbox.
            AppStart.notice("the start stops before the app: " + name
                    + " is not in the build yet, a plain Application stands in");
            app = PlainApplication.class;
        }
        return new Config.Builder().setApplication(app).build();
    }

    /** The plain Application that stands in (Robolectric reads Application itself as "none set"). */
    public static class PlainApplication extends Application {
    }
}
