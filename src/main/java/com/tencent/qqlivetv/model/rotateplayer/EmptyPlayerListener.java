package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Play state listener that ignores pause and play events. It only keeps a reference to its
 * controller.
 */
class EmptyPlayerListener implements PlayStateListener {
    final RotatePlayController controller;
    @Override
    public void onPause() {
    }
    @Override
    public void onPlay() {
    }

    EmptyPlayerListener(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }
}
