/*
 * Carries the saved cms name and round-play id into setCheckRotate(true, ...) on the activity; it
 * is run on the GL thread when the source is the detail page.
 */
package com.lanvenex.video;

class RotateDetailRunnable
        implements Runnable {
    final RotateSetupRunnable outer;
    final String cmsName;
    final String roundPlayId;

    RotateDetailRunnable(RotateSetupRunnable paramRotateSetupRunnable, String paramString1, String paramString2) {
        this.outer = paramRotateSetupRunnable;
        this.cmsName = paramString1;
        this.roundPlayId = paramString2;
    }

    public void run() {
        this.outer.activity.setCheckRotate(true, this.cmsName, this.roundPlayId);
    }
}
