package com.dratatix.datamanager.tools;

import android.os.AsyncTask;

/**
 * A task whose doInBackground runs off the calling thread; execute hands it its parameters.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
