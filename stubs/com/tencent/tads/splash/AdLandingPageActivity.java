/*
 * Stand-in for the ads SDK's landing page of an ad, which is not rebuilt: the stand-in SDK has no
 * ads, so there is no page to show, and it closes at once.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.os.Bundle;

public class AdLandingPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
