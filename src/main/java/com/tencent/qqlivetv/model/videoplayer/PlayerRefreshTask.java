package com.tencent.qqlivetv.model.videoplayer;

class PlayerRefreshTask implements Runnable {
    final ClearStackTask task;

    PlayerRefreshTask(ClearStackTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing while the owner has no trailer button.
        if (this.task.owner.mTrailerButton != null) {
            this.task.owner.mTrailerButton.refresh();
        }
    }
}
