/*
 * Runs authentication through the icntv login SDK. startLogin counts an attempt and starts a
 * LoginTask thread. That task initializes the SDK once via initSdk, calls deviceLogin, and on
 * failure either schedules a retry or posts the shared error runnable. Before the SDK starts,
 * ensureDeviceInfoFile copies ini/DeviceInfo.ini from the app assets into the files directory if
 * it is not already there. The failure dialog text is built from resultCode, the app version and
 * the MAC address.
 */
package com.tencent.qqlivetv.model.auth2;

import android.content.Context;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

import tv.icntv.ottlogin.loginSDK;

public class IcntvAuthManager extends AuthManager {
    /**
     * Guards initSdk so the SDK setup runs only once per manager.
     */
    private boolean initialized;
    /**
     * Stays null until initSdk runs; deviceLogin, getDeviceId and logUpload all dereference it.
     */
    loginSDK sdk;

    public IcntvAuthManager(Context context, String reportTag) {
        super(context, reportTag);
        this.initialized = false;
    }

    /**
     * Called from LoginTask on a worker thread at the start of each attempt; only the first call
     * does any work.
     */
    final void initSdk() {
        if (!this.initialized) {
            ensureDeviceInfoFile();
            this.sdk = loginSDK.getInstance();
            String path = this.context.getFilesDir().getAbsolutePath();
            // SDK type is 1 when getVRomType returns 2 and 0 for any other value.
            int type = Cocos2dxHelper.getVRomType() == 2 ? 1 : 0;
            boolean initResult = this.sdk.sdkInit(path, type, this.context);
            TVCommonLog.i("AuthICNTVManager", "type: " + type + "  initResult: " + initResult);
            // The flag is set whatever sdkInit returned, so a later attempt does not call sdkInit
            // again.
            this.initialized = true;
        }
    }

    /**
     * Copies the asset only when <filesDir>/ini/DeviceInfo.ini is missing, so an existing file is
     * never overwritten. The ini folder is created first because FileOutputStream does not create
     * parent directories.
     */
    private void ensureDeviceInfoFile() {
        String rootPath = this.context.getFilesDir().getAbsolutePath();
        String filePath = rootPath + File.separator + "ini" + File.separator + "DeviceInfo.ini";
        if (!new File(filePath).exists()) {
            File folder = new File(rootPath + File.separator + "ini");
            if (!folder.exists()) {
                folder.mkdir();
            }
            copyAssetFile(this.context, rootPath, "ini" + File.separator + "DeviceInfo.ini");
        }
    }

    /**
     * src is used both as the asset path and as the path relative to dest. For example,
     * "ini/DeviceInfo.ini" is written to <dest>/ini/DeviceInfo.ini. IOExceptions are logged, not
     * thrown, and both streams are closed in finally if they were opened.
     */
    private void copyAssetFile(Context activity, String dest, String src) {
        InputStream sourceFileStream = null;
        BufferedOutputStream destFinStream = null;
        try {
            sourceFileStream = activity.getAssets().open(src);
            String destPath = dest + File.separator + src;
            TVCommonLog.i("AuthICNTVManager", "dstFullPath: " + destPath);
            destFinStream = new BufferedOutputStream(new FileOutputStream(new File(destPath)), 1024);
            byte[] buff = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. Each chunk is at most 1024
            // bytes.
            while ((length = sourceFileStream.read(buff)) > 0) {
                destFinStream.write(buff, 0, length);
                destFinStream.flush();
            }
        } catch (IOException e) {
            TVCommonLog.e("AuthICNTVManager", "copyCDNFileToDst IOException:" + e.getMessage());
        } finally {
            if (destFinStream != null) {
                try {
                    destFinStream.close();
                } catch (IOException e) {
                    TVCommonLog.e("AuthICNTVManager", "error:" + e.getMessage());
                }
            }
            if (sourceFileStream != null) {
                try {
                    sourceFileStream.close();
                } catch (IOException e) {
                    TVCommonLog.e("AuthICNTVManager", "error:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Requires initSdk to have run, since sdk is null before that.
     */
    protected String deviceLogin() {
        return this.sdk.deviceLogin();
    }

    @Override
    protected void startLogin() {
        // The count rises before the thread starts, and LoginTask gives up once it reaches 2.
        // Example: startAuth leads to attempt 1 at 2 s; on failure, attempt 2 follows 30 s later; a
        // second failure shows the error.
        this.retryCount++;
        new Thread(new LoginTask(this)).start();
    }

    /**
     * The SDK fills the buffer passed in; its int return is only logged. Any Exception or
     * Throwable, including errors from native code, gives an empty string, which LoginTask treats
     * as no serial.
     */
    protected String getDeviceId() {
        StringBuffer temp = new StringBuffer();
        try {
            int result = this.sdk.getDeviceID(temp);
            TVCommonLog.i("AuthICNTVManager", "mLoginsdk.getDeviceID(tf) ret: " + result);
            return temp.toString() + "";
        } catch (Exception e) {
            TVCommonLog.i("AuthICNTVManager", "mLoginsdk.getDeviceID(tf) Exception error");
            return "";
        } catch (Throwable e2) {
            TVCommonLog.i("AuthICNTVManager", "mLoginsdk.getDeviceID(tf) Throwable error");
            return "";
        }
    }

    /**
     * Resolves the string resource by name at runtime instead of through a field.
     */
    @Override
    protected String getFailTitle() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_title"));
    }

    /**
     * The message is filled with three format arguments in order: resultCode, the app version, and
     * the MAC from getMacAddress.
     */
    @Override
    protected String getFailMessage() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_msg_icntv"), new Object[]{this.resultCode, Cocos2dxHelper.getAppVersion(), getMacAddress()});
    }
}
