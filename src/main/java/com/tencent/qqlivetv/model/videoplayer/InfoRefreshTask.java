/*
 * Refresh tick for the info overlay. If the view exists, it fires event 1 and pushes the current
 * infoItems to it. It then reposts itself after 1000 ms until event 2 removes it.
 */
package com.tencent.qqlivetv.model.videoplayer;

class InfoRefreshTask implements Runnable {
    final VideoPlayerInfoController controller;

    InfoRefreshTask(VideoPlayerInfoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.infoView != null) {
            this.controller.onInfoEvent(1);
            this.controller.infoView.setInfoItems(this.controller.infoItems);
        }
        if (this.controller.getMainHandler() != null) {
            // Reposting the controller's own refreshTask instance lets
            // removeCallbacks(refreshTask) cancel the loop.
            this.controller.getMainHandler().postDelayed(this.controller.refreshTask, 1000);
        }
    }
}
