package com.tencent.qqlivetv.model.videoplayer;

class PlayerRefreshTask implements Runnable {
    final PreparedListener task;

    PlayerRefreshTask(PreparedListener task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing while no view waits for the preloaded definition.
        if (this.task.manager.playerView != null) {
            this.task.manager.playerView.onDefPreloadPrepared();
        }
    }
}
