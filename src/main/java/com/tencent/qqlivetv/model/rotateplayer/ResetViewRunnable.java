package com.tencent.qqlivetv.model.rotateplayer;

class ResetViewRunnable implements Runnable {
    ResetViewRunnable(PreAdListener preadlistener)
    {

        super();
        listener = preadlistener;
    }

    @Override
    public void run()
    {
        // Setting this flag first makes PreparingRunnable skip scheduleHideChannel for this load.
        listener.view.loadingPending = true;
        listener.view.playerInfoListener.reset();
        // 4 is View.INVISIBLE: the view is hidden but keeps its layout space.
        listener.view.watermarkView.setVisibility(4);
        listener.view.showLoading();
        if(listener.view.stateListener != null)
            listener.view.stateListener.onLoadingStart();
    }

    final PreAdListener listener;
}
