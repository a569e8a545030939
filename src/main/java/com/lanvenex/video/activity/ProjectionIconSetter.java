package com.lanvenex.video.activity;

/**
 * Sets the decoded cover bitmap on the loading icon. It does nothing if either the bitmap or the
 * icon is null.
 */
class ProjectionIconSetter implements Runnable {
  final ProjectionPlayerActivity activity;
  
  ProjectionIconSetter(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    if (this.activity.coverBitmap != null && this.activity.loadingIcon != null)
      this.activity.loadingIcon.setImageBitmap(this.activity.coverBitmap); 
  }
}
