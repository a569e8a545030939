/*
 * Periodic tick for WatchTimeStat, run on its handler thread. Each run counts one tick, adds a
 * minute to both pending counters only while the view is playing, and feeds the per-video watched
 * check. Every tickThreshold ticks it flushes the pending minutes into the daily total and the
 * time-add report, then clears them. Finally it reposts itself for as long as a handler exists.
 */
package com.tencent.qqlivetv.model.videoplayer;

class WatchTimeCheckTask
  implements Runnable
{
  WatchTimeCheckTask(WatchTimeStat watchTimeStat)
  {
      this.watchTimeStat = watchTimeStat;
  }

  public void run()
  {
    this.watchTimeStat.tickCount = (1 + this.watchTimeStat.tickCount);
      if ((this.watchTimeStat.videoView != null) && (this.watchTimeStat.videoView.isPlaying()))
    {
      this.watchTimeStat.pendingWatchMinutes = (1 + this.watchTimeStat.pendingWatchMinutes);
      this.watchTimeStat.pendingTimeAdds = (1 + this.watchTimeStat.pendingTimeAdds);
    }
      this.watchTimeStat.sendVideoWatchedStat();
      // With tickThreshold at 10, the integer division gives 0 for ticks 1 to 9 and 1 at tick 10,
      // so a flush happens on every tenth run.
      if (this.watchTimeStat.tickCount / WatchTimeStat.tickThreshold > 0)
      {
          this.watchTimeStat.tickCount = 0;
          this.watchTimeStat.checkWatchTimeOneDay(this.watchTimeStat.pendingWatchMinutes);
          this.watchTimeStat.sendTimeAdd(this.watchTimeStat.pendingTimeAdds);
          this.watchTimeStat.pendingWatchMinutes = 0;
          this.watchTimeStat.pendingTimeAdds = 0;
      }
      // stopWatchTimeCheckThread sets handler to null, which ends this self-reposting loop.
      if (this.watchTimeStat.handler != null)
          this.watchTimeStat.handler.postDelayed(this.watchTimeStat.checkRunnable, WatchTimeStat.checkInterval);
  }

  final WatchTimeStat watchTimeStat;
}
