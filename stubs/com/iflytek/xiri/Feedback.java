/*
 * Stand-in for the voice control SDK's spoken feedback (com.iflytek.xiri.Feedback): with no voice
 * assistant on this machine, the answer to a command goes to the log.
 */
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Feedback {
    public Feedback(Context context) {
    }

    public void begin(Intent intent) {
    }

    public void feedback(String text, int type) {
        Log.i("Feedback", text);
    }
}
