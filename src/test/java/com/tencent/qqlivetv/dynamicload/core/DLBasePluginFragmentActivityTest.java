/*
 * Checks how a plugin fragment activity starts other plugin activities through the plugin manager.
 * The plugin helper builds a DLIntent with a plugin package and a class name resolved in the app's
 * context. startPluginActivity returns one of PluginManager's result codes. On success the test
 * steps the app to get the new top activity, and on refusal it checks that nothing was started.
 */
package com.tencent.qqlivetv.dynamicload.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.dynamicload.internal.DLIntent;
import com.tencent.qqlivetv.dynamicload.internal.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DLBasePluginFragmentActivityTest {
    /**
     * A null package is used where the caller's own package is meant; a named package must be
     * known to the plugin manager.
     */
    private static DLIntent plugin(String pkg, String cls) {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage(pkg);
        intent.setClassName(AppStart.app(), cls);
        return intent;
    }

    /** A plugin activity starts another plugin activity of its package through the plugin manager. */
    @Test
    public void startsAPluginActivity() throws Exception {
        DLBasePluginFragmentActivity host = AppStart.activity(DLBasePluginFragmentActivity.class, new Intent());
        int result = host.startPluginActivity(plugin(null, DLBasePluginFragmentActivity.class.getName()));
        assertEquals(PluginManager.START_RESULT_SUCCESS, result);
        // run returns the activity on top after 200 ms of app time, which must be a new instance
        // of the same class.
        Activity started = AppStart.run(200);
        assertNotSame(host, started);
        assertEquals(DLBasePluginFragmentActivity.class, started.getClass());
    }

    /** An unknown plugin package, an unknown class and a class that is no plugin activity start nothing. */
    @Test
    public void refusesWhatIsNoPluginActivity() throws Exception {
        DLBasePluginFragmentActivity host = AppStart.activity(DLBasePluginFragmentActivity.class, new Intent());
        String cls = DLBasePluginFragmentActivity.class.getName();
        // Each refusal has its own code: an unknown package, a class that doesn't exist, and a
        // class that exists but isn't a plugin activity.
        assertEquals(PluginManager.START_RESULT_NO_PKG, host.startPluginActivity(plugin("com.example.none", cls)));
        assertEquals(PluginManager.START_RESULT_NO_CLASS, host.startPluginActivity(plugin(null, cls + "Missing")));
        // android.app.Activity loads but is no plugin activity, so the result is the type error.
        assertEquals(PluginManager.START_RESULT_TYPE_ERROR, host.startPluginActivity(plugin(null, "android.app.Activity")));
        // None of the three refused calls started an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
