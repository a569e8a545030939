/*
 * Reads one scene's policy from the A/B test content provider by scene id, on the caller's thread,
 * every time it is asked.
 */
package com.tencent.qqlivetv.model.abtest;

import android.database.Cursor;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.provider.contract.AbTestContract;

/**
 * The policy that the server chose for an A/B scene, as the ab_test table keeps it.
 */
public class ABTestUtil {

    private ABTestUtil() {
    }

    /** The scene's policy; 0 when the scene has none. */
    public static int getABTestPolicy(int sceneId) {
        // Only the policy column is asked for, so it is column 0 below, and scene_id is bound as a
        // selection argument.
        Cursor cursor = QQLiveApplication.getAppContext().getContentResolver().query(AbTestContract.CONTENT_URI,
                new String[] {"policy"}, "scene_id=?", new String[] {String.valueOf(sceneId)}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            // Several rows for one scene give the first row's policy, and no row gives 0; the
            // cursor is closed even if getInt throws.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
