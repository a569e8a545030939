/*
 * Runs one status request, then queues the next poll.
 */
package com.tencent.qqlive.utils;

class PollTask implements Runnable{
    final LivePoller poller;
    PollTask(LivePoller poller){
        this.poller = poller;
    }
    public void run(){
        poller.requestLiveStatus();
        // Clearing pending copies first keeps at most one poll queued. The next poll starts
        // POLL_INTERVAL_MS after this request ends.
        poller.mainHandler.removeCallbacks(poller.pollTask, null);
        poller.mainHandler.postDelayed(poller.pollTask, LivePoller.POLL_INTERVAL_MS);
    }
}
