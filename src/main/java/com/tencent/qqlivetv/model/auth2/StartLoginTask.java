/*
 * Runnable posted to a manager's handler that calls its startLogin on the handler's thread.
 */
package com.tencent.qqlivetv.model.auth2;

class StartLoginTask implements Runnable {
    final AuthManager manager;

    StartLoginTask(AuthManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void run() {
        this.manager.startLogin();
    }
}
