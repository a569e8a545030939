/*
 * AsyncTask whose background step does nothing and returns null; it only keeps a reference to the
 * player-test activity.
 */
package com.lanvenex.video.activity;

import android.os.AsyncTask;

class EmptyTask extends AsyncTask<Void, Void, Void> {

    EmptyTask(PlayerTestActivity parent) {
        activity = parent;
    }

    @Override
    protected Void doInBackground(Void... args) {
        return null;
    }

    final PlayerTestActivity activity;
}
