package com.tencent.qqlive.utils;

import android.content.Context;

/**
 * Callback that receives a context for initialization.
 */
public interface ContextInitializer {
    /**
     * Implementations receive the context passed in for their setup work.
     */
    void onInit(Context appContext);
}
