/*
 * Carries one muted/vibrant color pair onto the GL thread and hands it to the helper's native
 * deliveryColors method there.
 */
package com.lanvenex.video.palette;

import com.lanvenex.utils.log.TVCommonLog;

class ColorDeliveryTask implements Runnable {
	ColorDeliveryTask(PaletteHelper p, int muted, int vibrant) {
        this.helper = p;
        this.mutedColor = muted;
        this.vibrantColor = vibrant;
    }

    @Override
    public void run() {
        try {
            // Anything thrown by the native call, including errors, is logged here instead of
            // being propagated into the GL thread's run loop.
            helper.deliveryColors(mutedColor, vibrantColor);
        } catch (Exception ex) {
            TVCommonLog.e(PaletteHelper.TAG, "Exception error: " + ex.getMessage());
        } catch (Throwable ta) {
            TVCommonLog.e(PaletteHelper.TAG, "Throwable error: " + ta.getMessage());
        }					
    }

    final PaletteHelper helper;
    final int mutedColor;
    final int vibrantColor;
}
