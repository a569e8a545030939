/*
 * Context initializer that runs NetworkBootstrap's H5 HTTP DNS setup once a context is handed to
 * it; NetworkBootstrap.registerH5DnsCallback installs it.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;

import com.tencent.qqlive.utils.ContextInitializer;

final class H5DnsInitCallback implements ContextInitializer {
    H5DnsInitCallback() {
    }

    @Override
    public void onInit(Context context) {
        NetworkBootstrap.initHttpDnsH5(context);
    }
}
