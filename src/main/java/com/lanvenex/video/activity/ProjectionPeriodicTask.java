package com.lanvenex.video.activity;

/**
 * Saves play history with the arguments (false, 0) and then reposts itself on dbHandler. It keeps
 * running until it is removed from that handler.
 */
class ProjectionPeriodicTask implements Runnable {
  final ProjectionPlayerActivity activity;
  
  ProjectionPeriodicTask(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.savePlayHistory(false, 0);
    // runs again every 30 seconds
    this.activity.dbHandler.postDelayed(this, 30000L);
  }
}
