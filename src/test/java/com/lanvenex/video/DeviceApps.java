/*
 * Registers, in Robolectric's package manager, the device programs that the app reaches by intent
 * action or content URI. First it creates the message content provider under its authority and
 * adds the message list activity. Then it sets a new AccountCenter as the static sCenter and adds
 * its service and login activity, each with its own action. This has to run for each application
 * before the app starts, because resolving those actions finds nothing otherwise.
 */
package com.lanvenex.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import accountcenter.AccountCenter;
import systemmessage.SystemMessages;

/**
 * The programs that the TV holds beside the app, installed by the host for each run of the app as
 * a device has them: the system's message center (stubs/systemmessage: its message table and list
 * screen) and the account center (stubs/accountcenter: its package, service and login screen).
 */
final class DeviceApps {
    private DeviceApps() {
    }

    static void install(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Creating the provider under AUTHORITY is what lets the app's content resolver reach
        // SystemMessages by URI.
        Robolectric.buildContentProvider(SystemMessages.class).create(SystemMessages.AUTHORITY);
        activity(pm, new ComponentName(SystemMessages.PACKAGE, SystemMessages.MsgList.class.getName()), SystemMessages.ACTION_LIST);

        AccountCenter.sCenter = new AccountCenter();
        ComponentName service = new ComponentName(AccountCenter.PACKAGE, AccountCenter.Service.class.getName());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(AccountCenter.ACTION_SERVICE));
        activity(pm, new ComponentName(AccountCenter.PACKAGE, AccountCenter.Login.class.getName()), AccountCenter.ACTION_LOGIN);
    }

    private static void activity(ShadowPackageManager pm, ComponentName name, String action) {
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts are matched with CATEGORY_DEFAULT added, so a filter without it
        // would never resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The if-not-present form lets install run again without duplicating the component.
        pm.addActivityIfNotPresent(name);
        pm.addIntentFilterForActivity(name, filter);
    }
}
