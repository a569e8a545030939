/*
 * Binder stub for IH5TVAPIService that forwards each call to the H5TVAPlClientImpl of its
 * H5TVAPIService. Nearly every method takes a single JSON string and returns the client's string,
 * so the request and reply formats are set entirely by the client. Only the two page-load
 * callbacks take positional arguments and return nothing. No method here throws RemoteException
 * itself; the throws clauses follow the interface's declarations.
 */
package com.lanvenex.video.h5;

import android.os.RemoteException;

import com.tencent.qqlivetv.aidl.IH5TVAPIService;

class H5TVAPIServiceStub extends IH5TVAPIService.Stub {
    /**
     * Each call reads mH5lClientImpl through this reference; H5TVAPIService.onCreate sets that
     * field before any bind can create the stub.
     */
    final H5TVAPIService service;

    H5TVAPIServiceStub(H5TVAPIService service)
    {
        this.service = service;
    }
    @Override
    public String h5PageReport(String json) throws RemoteException {
        // Unlike IH5Service.h5PageReport, this version returns the client's string reply to the
        // caller.
        return this.service.mH5lClientImpl.h5PageReport(json);
    }

    @Override
    public String getQUA(String json) throws RemoteException {
        // getQUA takes a JSON argument here, whereas the IH5Service version takes none.
        return this.service.mH5lClientImpl.getQUA(json);
    }

    @Override
    public String startPlayer(String json) throws RemoteException {
        return this.service.mH5lClientImpl.startPlayer(json);
    }

    @Override
    public String getTvskey(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getTvskey(json);
    }

    @Override
    public String jumpAppPage(String json) throws RemoteException {
        return this.service.mH5lClientImpl.jumpAppPage(json);
    }

    @Override
    public String getUserInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getUserInfo(json);
    }

    @Override
    public String getAppInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getAppInfo(json);
    }

    @Override
    public String getWebkeyFlag(String json) throws RemoteException {
        // The flag comes back as a string from the client rather than the int used by IH5Service.
        return this.service.mH5lClientImpl.getWebkeyFlag(json);
    }

    @Override
    public String getDeviceInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getDeviceInfo(json);
    }

    @Override
    public String setInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.setInfo(json);
    }

    @Override
    public String getInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getInfo(json);
    }

    @Override
    public String notifySyncFollowList(String json) throws RemoteException {
        return this.service.mH5lClientImpl.notifySyncFollowList(json);
    }

    @Override
    public String logout(String json) throws RemoteException {
        return this.service.mH5lClientImpl.logout(json);
    }

    @Override
    public String delAllIotBind(String json) throws RemoteException {
        // delAllIotBind and getIotBindList have no counterpart in IH5Service.
        return this.service.mH5lClientImpl.delAllIotBind(json);
    }

    @Override
    public String getIotBindList(String json) throws RemoteException {
        return this.service.mH5lClientImpl.getIotBindList(json);
    }

    @Override
    public String uploadLog(String json) throws RemoteException {
        return this.service.mH5lClientImpl.uploadLog(json);
    }

    @Override
    public String startLiveDetail(String json) throws RemoteException {
        return this.service.mH5lClientImpl.startLiveDetail(json);
    }

    @Override
    public String writePayInfo(String json) throws RemoteException {
        return this.service.mH5lClientImpl.writePayInfo(json);
    }

    @Override
    public String startBind(String json) throws RemoteException {
        return this.service.mH5lClientImpl.startBind(json);
    }

    @Override
    public String startPay(String json) throws RemoteException {
        // startPay takes JSON here instead of an int type, and the client's reply is returned.
        return this.service.mH5lClientImpl.startPay(json);
    }

    @Override
    public void onPageLoadError(String url, int error_code) throws RemoteException {
        // These two callbacks keep positional url and code arguments and return nothing.
        this.service.mH5lClientImpl.onPageLoadError(url, error_code);
    }

    @Override
    public void onPageLoadSuccess(String url, int action_code, int error_code) throws RemoteException {
        this.service.mH5lClientImpl.onPageLoadSuccess(url,action_code,error_code);
    }

    @Override
    public String log(String str) throws RemoteException {
        // The log text goes to the client as given, and the client's reply string is returned.
        return this.service.mH5lClientImpl.log(str);
    }

    @Override
    public String startDetail(String json) throws RemoteException {
        return this.service.mH5lClientImpl.startDetail(json);
    }

    @Override
    public String open(String json) throws RemoteException {
        return this.service.mH5lClientImpl.open(json);
    }

    @Override
    public String onlogin(String json) throws RemoteException {
        return this.service.mH5lClientImpl.onlogin(json);
    }

    @Override
    public String onPay(String json) throws RemoteException {
        return this.service.mH5lClientImpl.onPay(json);
    }

    @Override
    public String tryPlay(String json) throws RemoteException {
        // tryPlay and play call lowercase client methods, whereas IH5Service uses Try and Play.
        return this.service.mH5lClientImpl.tryPlay(json);
    }

    @Override
    public String play(String json) throws RemoteException {
        return this.service.mH5lClientImpl.play(json);
    }

    @Override
    public String startSportsMatchActivity(String json) throws RemoteException {
        // The match and competition identifiers travel inside the JSON rather than as the four
        // separate arguments used by IH5Service.
        return this.service.mH5lClientImpl.startSportsMatchActivity(json);
    }
}
