package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The children's history screen and its WeChat QR code. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenHistoryPubActivityTest {
    /** The screen fetches the scene code, then its QR image, and shows it in place of the progress bar. */
    @Test
    public void showsTheQrCode() throws Exception {
        AppStart.server();
        ChildrenHistoryPubActivity screen = AppStart.activity(ChildrenHistoryPubActivity.class, new Intent());
        for (int i = 0; i < 100 && screen.qrImageView.getDrawable() == null; i++) {
            AppStart.run(50);
        }
        Bitmap qr = ((BitmapDrawable) screen.qrImageView.getDrawable()).getBitmap();
        assertEquals(300, qr.getWidth());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(AppStart.screenshot(screen, "children-history").length() > 0);
    }
}
