package com.lanvenex.video.activity;

import android.graphics.BitmapFactory;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Decodes a loading-icon image from a file path into the activity's coverBitmap, then asks the
 * activity to post a UI task to show it. Out-of-memory errors and exceptions are caught and
 * logged, leaving coverBitmap as it was and posting nothing.
 */
class ProjectionIconDecoder implements Runnable {
  final ProjectionPlayerActivity activity;
  
  final String path;
  
  ProjectionIconDecoder(ProjectionPlayerActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }
  
  @Override
  public void run() {
    try {
      // BitmapFactory returns null for an undecodable file, so coverBitmap can become null here
      // and the UI task still gets posted.
      this.activity.coverBitmap = BitmapFactory.decodeFile(this.path);
      this.activity.postUiTask();
      return;
    } catch (OutOfMemoryError outOfMemoryError) {
      TVCommonLog.d("ProjectionPlayerActivity", "checkLoadingIcon.decode oom.");
      return;
    } catch (Exception exception) {
      TVCommonLog.d("ProjectionPlayerActivity", "checkLoadingIcon.decode error.");
      return;
    } 
  }
}
