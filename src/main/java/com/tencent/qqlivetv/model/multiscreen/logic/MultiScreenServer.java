/*
 * Bridges app code on the main thread to a native multi-screen core. Each public API call is first
 * checked by isServerRunningNormal, then posted to a single worker HandlerThread, where the
 * matching MultiScreenNative method runs; its int result is posted back to the main looper through
 * callBackError to the caller's OnErrorListener. Events from the native side come in through
 * OnMultiScreenListenerImpl, which re-posts each one to the main looper and forwards it to
 * whatever listener setOnMultiScreenListener has stored. Because one worker thread drains a single
 * queue, native calls run one at a time, in the order they were posted.
 */
package com.tencent.qqlivetv.model.multiscreen.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;

public class MultiScreenServer {
    private static final String TAG = "MultiScreenServer";

    /**
     * Bound to the main looper, so results and native events reach app code on the UI thread; both
     * callBackError and the inner listener post through it.
     */
    Handler mMainHandler;
    /**
     * The worker thread's liveness is the last condition checked in isServerRunningNormal, so API
     * calls are dropped once this thread has ended.
     */
    private HandlerThread mHandlerThread;
    /**
     * Queues nearly every native call onto the worker thread; the exceptions are getCoreVersion
     * and updateDeviceName, which call the native object directly on the caller's thread.
     */
    private Handler mWorkHandler;

    /**
     * Created once in the constructor; isServerRunningNormal treats a null value as "not running".
     */
    MultiScreenNative mMultiScreenNative;
    /**
     * Read inside each posted Runnable rather than when the native callback arrives, so the
     * listener set at delivery time is the one that gets the event.
     */
    OnMultiScreenListener mOnMultiScreenListener;

    public MultiScreenServer(Context context) {

        // Only the application context's main looper is taken from the context; the Handler keeps
        // that Looper, not the Context passed in.
        mMainHandler = new Handler(context.getApplicationContext().getMainLooper());

        mHandlerThread = new HandlerThread("MultiScreenServer Work Thread");
        // The thread must be started before getLooper, since HandlerThread.getLooper returns null
        // for a thread that is not alive.
        mHandlerThread.start();

        mWorkHandler = new Handler(mHandlerThread.getLooper());

        // The native wrapper gets a listener bound to this server, so its callbacks are routed
        // back through mMainHandler and mOnMultiScreenListener; getCallbackMethods is called only
        // after that wrapper exists.
        mMultiScreenNative = new MultiScreenNative(new OnMultiScreenListenerImpl(this));
        MultiScreenNative.getCallbackMethods();
    }

    /**
     * 将native回调转发到主线程上的监听器
     */
    class OnMultiScreenListenerImpl implements OnMultiScreenListener {

        /**
         * Always the server that created this listener in its constructor; used only to read its
         * current mOnMultiScreenListener.
         */
        final MultiScreenServer server;

        OnMultiScreenListenerImpl(MultiScreenServer server) {
            this.server = server;
        }

        @Override
        public void onConnectFailed(int deviceID, int errCode) {
            // Every callback here uses the same pattern: copy the arguments into a Runnable, post
            // it to the main looper, and let the target listener run there instead of on the
            // native caller's thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If no listener is set when the Runnable runs, the event is dropped and not
                    // queued for a later listener.
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onConnectFailed(deviceID, errCode);
                    }
                }
            });
        }

        @Override
        public void onDeviceAccept(int deviceID) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onDeviceAccept(deviceID);
                    }
                }
            });
        }

        @Override
        public void onEndPlay(int deviceID) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onEndPlay(deviceID);
                    }
                }
            });
        }

        @Override
        public void onPauseOrResume(int deviceID, final boolean isPause) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onPauseOrResume(deviceID, isPause);
                    }
                }
            });
        }

        @Override
        public void onReceiveActionEx(int deviceID, final byte[] actionEx, final int i) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onReceiveActionEx(deviceID, actionEx, i);
                    }
                }
            });
        }

        @Override
        public void onReceivePlayReq(final int deviceID, final int playType, final String cid, final String vid, final String definition, final String format, final long startPosition) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onReceivePlayReq(deviceID, playType, cid, vid, definition, format, startPosition);
                    }
                }
            });
        }

        @Override
        public void onScreenBrightness(int deviceID, final int opType, final int val) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onScreenBrightness(deviceID, opType, val);
                    }
                }
            });
        }

        @Override
        public void onSeek(int deviceID, final int opType, final long val) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onSeek(deviceID, opType, val);
                    }
                }
            });
        }

        @Override
        public void onSpeakerVolume(int deviceID, final int opType, final int val) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onSpeakerVolume(deviceID, opType, val);
                    }
                }
            });
        }

        @Override
        public void onSwitchDefinition(final int deviceID, final String definition) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (server.mOnMultiScreenListener != null) {
                        server.mOnMultiScreenListener.onSwitchDefinition(deviceID, definition);
                    }
                }
            });
        }
    }

    /**
     * onSynInfo takes the play state as an int, not as this enum, and this class does no
     * conversion between the two.
     */
    public enum PlayState {
        PLAYER_PREPARING,
        PLAYER_PREPARED,
        PLAYER_STARTED,
        PLAYER_PAUSED,
        PLAYER_BUFFERING,
        PLAYER_STOPPED,
    }

    /**
     * Posts to the main looper whatever code the native call returned, so the listener is called
     * for every completed call, not only for failures.
     */
    final void callBackError(final OnErrorListener listener, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the call fire-and-forget: the native result is computed on
                // the worker thread and then ignored.
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    /** ============================ Server API Start ========================================= */

    /**
     * 获取核心库的版本
     * @return
     */
    public String getCoreVersion() {
        // Unlike the other guarded methods, this runs the native call synchronously on the main
        // thread and returns its value; it returns null when the running check fails.
        if (!isServerRunningNormal())
            return null;
        return mMultiScreenNative.getCoreVersion();
    }

    /**
     * 设置设备信息
     * @param appVersion 应用程序版本
     *
     * @param uin 设备Uin
     *
     * @param deviceIMEI IMEI
     *
     * @param deviceID 设备ID
     *
     * @param macAddr MAC地址
     *
     * @param osVersion 系统版本
     *
     * @param deviceName 设备名称
     *
     * @param romInfo ROM信息
     *
     * @param cpuArch CPU架构
     *
     * @param numOfCPU CPU个数
     *
     * @param cpuFreq CPU频率
     *
     * @param netAP 网络类型
     *
     * @param listener
     */
    public void setDeviceInfo(final String appVersion, final String uin, final String deviceIMEI, final String deviceID, final String macAddr, final String osVersion, final String deviceName, final String romInfo, final int cpuArch, final int numOfCPU, final int cpuFreq, final int netAP, final OnErrorListener listener) {
        // When the running check fails, the method returns silently and the listener is never
        // called, so callers get no error code for dropped requests.
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // All twelve values are passed to the native layer together from the worker
                // thread, and the result goes back to the main thread through callBackError.
                int errCode = mMultiScreenNative.setDeviceInfo(appVersion, uin, deviceIMEI, deviceID, macAddr, osVersion, deviceName, romInfo, cpuArch, numOfCPU, cpuFreq, netAP);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 更新设备名称
     */
    public void updateDeviceName(String deviceName) {
        // No thread or liveness check here: the name is sent to the native object at once on the
        // caller's thread, and null or empty names are skipped.
        if (mMultiScreenNative != null && !TextUtils.isEmpty(deviceName))
            mMultiScreenNative.updateDeviceName(deviceName);
    }

    /**
     * 启动服务
     *
     * @param config 配置信息
     * @param listener
     */
    public void startServer(final MultiScreenConfig config, final OnErrorListener listener, final String logPath) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The config and log path are captured when the call is made and read on the
                // worker thread when the Runnable runs.
                int errCode = mMultiScreenNative.startServer(config, logPath);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 关闭服务
     * @param listener
     */
    public void killServer(final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the native server is stopped; the worker thread keeps running, so later API
                // calls still pass isServerRunningNormal.
                int errCode = mMultiScreenNative.killServer();
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 拒绝播放请求
     * @param deviceID
     * @param rejectCode 拒绝原因
     * @param listener
     */
    public void rejectPlayRequest(final int deviceID, final int rejectCode, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reject code is passed to the native layer unchanged.
                int errCode = mMultiScreenNative.rejectPlayRequest(deviceID, rejectCode);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 接受播放请求
     * @param deviceID
     * @param listener
     */
    public void acceptPlayRequest(final int deviceID, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Accepting is queued behind any native calls posted earlier, so it runs after
                // them.
                int errCode = mMultiScreenNative.acceptPlayRequest(deviceID);
                callBackError(listener, errCode);
            }
        });

    }

    /**
     * 发送扩展动作
     * @param deviceID
     * @param extraAction
     * @param listener
     */
    public void sendExtraAction(final int deviceID, final byte[] extraAction, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The array is read when the Runnable runs on the worker thread, so changes the
                // caller makes before then reach the native layer.
                int errCode = mMultiScreenNative.sendExtraAction(deviceID, extraAction);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * Open failed
     * @param deviceID
     * @param errorModule
     * @param errorCode
     * @param listener
     */
    public void openFailed(final int deviceID, final int errorModule, final int errorCode, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The error module and error code are forwarded unchanged and unchecked.
                int errCode = mMultiScreenNative.openFailed(deviceID, errorModule, errorCode);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 通知客户端播放失败
     */
    public void onPlayFailed(final int deviceID, final int errorModule, final int errorCode, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                int errCode = mMultiScreenNative.openFailed(deviceID, errorModule, errorCode);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 停止播放
     * @param retCode 停止原因
     */

    public void onStopPlay(final int deviceID, final int retCode, final long playPos, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // retCode and playPos are passed to the native layer together with the device ID.
                int errCode = mMultiScreenNative.onStopPlay(deviceID, retCode, playPos);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 播放完成通知
     * @param deviceID
     * @param listener
     */
    public void onPlayComplete(final int deviceID, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the device ID is passed to the native layer for this notification.
                int errCode = mMultiScreenNative.onPlayComplete(deviceID);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 同步内部状态
     * @param deviceID
     * @param curPos 播放的位置
     * @param durVolume 音量的大小
     * @param curBright 亮度
     * @param playState 当前播放的状态 见MultiScreenServer.PlayState
     * @param curDefinition 当前清晰度
     * @param listener
     */
    public void onSynInfo(final int deviceID, final long curPos, final long durVolume, final long curBright, final int playState, final String curDefinition, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // playState is forwarded as a raw int; any int is accepted.
                int errCode = mMultiScreenNative.onSynInfo(deviceID, curPos, durVolume, curBright, playState, curDefinition);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 切换清晰度成功
     * @param deviceID
     * @param durMS 视频时长
     * @param definitionList 支持的播放清晰度列表
     * @param videoHeight 视频高度
     * @param videoWidth 视频宽度
     * @param curDefinition 当前清晰度
     * @param format 视频格式
     * @param listener
     */
    public void onSwitchDefinitionSucceed(final int deviceID, final long durMS, final ArrayList<String> definitionList, final int videoHeight, final int videoWidth, final String curDefinition, final String format, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        final String[] definitions;
        if (definitionList != null) {
            // The list is copied into an array on the caller's thread before posting, so later
            // changes to the ArrayList do not affect what the native layer receives.
            definitions = definitionList.toArray(new String[definitionList.size()]);
        } else {
            // A null list becomes an empty array, so the native call never gets a null definitions
            // array.
            definitions = new String[0];
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                int errCode = mMultiScreenNative.onSwitchDefSucceed(deviceID, durMS, videoHeight, videoWidth, definitions, curDefinition, format);
                callBackError(listener, errCode);
            }
        });
    }

    public void onCtrlSwitchDefinition(final int deviceID, final String cid, final String vid, final String definition, final String format, final long playPos, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // All six values are captured and forwarded in order to the native
                // definition-switch call.
                int errCode = mMultiScreenNative.onCtrlSwitchDef(deviceID, cid, vid, definition, format, playPos);
                callBackError(listener, errCode);
            }
        });
    }

    public void onCtrlSwitchEpiso(final int deviceID, final String cid, final String vid, final String token, final String definition, final long playPos, final int epiodeIndex, final String playNextNotify, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Eight values, including token and playNextNotify, are forwarded unchanged; none
                // of them is checked here.
                int errCode = mMultiScreenNative.onCtrlSwitchEpiso(deviceID, cid, vid, token, definition, playPos, epiodeIndex, playNextNotify);
                callBackError(listener, errCode);
            }
        });
    }

    public void onCtrlSwitchEpisoSucceed(final int deviceID, final long durMS, final ArrayList<String> definitionList, final int videoHeight, final int videoWidth, final String curDefinition, final String format, final String picUrl, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        final String[] definitions;
        // Same conversion as in onSwitchDefinitionSucceed: the list is copied to an array, and a
        // null list becomes a zero-length array.
        if (definitionList != null) {
            definitions = definitionList.toArray(new String[definitionList.size()]);
        } else {
            definitions = new String[0];
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // picUrl is forwarded as given; empty strings are not converted to null here,
                // unlike in openSucceed.
                int errCode = mMultiScreenNative.onSwitchEpiseSucceed(deviceID, durMS, videoHeight, videoWidth, definitions, curDefinition, format, picUrl);
                callBackError(listener, errCode);
            }
        });
    }

    /**
     * 播放成功
     * @param deviceID
     * @param definition
     * @param definitionList
     * @param format
     * @param videoWidth
     * @param videoHeight
     * @param durMS
     * @param listener
     */
    public void openSucceed(final int deviceID, final String definition, final ArrayList<String> definitionList, final String format, final int videoWidth, final int videoHeight, final long durMS, final OnErrorListener listener) {
        if (!isServerRunningNormal())
            return;
        final String[] definitions;
        // The list is copied to an array before posting; for example, a list of three definitions
        // becomes a new three-element array, and null becomes an empty one.
        if (definitionList != null) {
            definitions = definitionList.toArray(new String[definitionList.size()]);
        } else {
            definitions = new String[0];
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Empty or null definition and format strings are both sent as null, so for
                // example "" reaches the native layer as null.
                int errCode = mMultiScreenNative.openSucceed(deviceID, TextUtils.isEmpty(definition) ? null : definition, definitions, TextUtils.isEmpty(format) ? null : format, videoWidth, videoHeight, durMS);
                callBackError(listener, errCode);
            }
        });
    }

    public void setOnMultiScreenListener(OnMultiScreenListener listener) {
        // Stores the target for native events; it can be replaced or cleared with null at any
        // time, and events posted later go to the new value.
        mOnMultiScreenListener = listener;
    }

    /**
     * Allows a call only when three conditions hold: the native wrapper exists, the caller is on
     * the main looper, and the worker thread is alive. For example, a call from the worker thread
     * logs the warning and returns false, so that request is dropped.
     */
    private boolean isServerRunningNormal() {
        if (mMultiScreenNative == null) {
            return false;
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            TVCommonLog.e(TAG, "Warning: A MultiScreenServer method was called on thread '" + Thread.currentThread().getName() + "'. "
                    + "All MultiScreenServer methods must be called on the UI thread. "
                    + "Future versions of WebView may not support use on other threads.");
            return false;
        }

        // The thread check comes first, so a call from another thread is refused even if the
        // worker thread is alive.
        return mHandlerThread.isAlive();
    }
    /** ============================ Server API End ============================================ */
}
