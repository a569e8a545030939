/*
 * Runnable posted to a manager's handler that calls its handleAuthError on the handler's thread.
 */
package com.tencent.qqlivetv.model.auth2;

class AuthErrorTask implements Runnable {
    final AuthManager manager;

    AuthErrorTask(AuthManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void run() {
        this.manager.handleAuthError();
    }
}
