/* Stand-in for the native library libqqlivetv.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("qqlivetv") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. */
#include <jni.h>

/* part 01-home: the engine and its scenes are not rebuilt. Each call that the Java side makes into
 * the engine is written to the platform log (android.util.Log, tag "engine") and answers as an
 * engine showing its home frame. */
#include <stdio.h>

static void note(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID println = log ? (*env)->GetStaticMethodID(env, log, "println", "(ILjava/lang/String;Ljava/lang/String;)I") : NULL;
    if (println != NULL) {
        (*env)->CallStaticIntMethod(env, log, println, 4, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, text));
    }
}

static void noteInt(JNIEnv *env, const char *name, jint value) {
    char text[128];
    snprintf(text, sizeof text, "%s(%d)", name, (int) value);
    note(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxNetworkStatusMonitor_nativeOnNetworkChanged(JNIEnv *env, jclass cls, jint status) {
    (void) cls;
    noteInt(env, "nativeOnNetworkChanged", status);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxUSBStatusMonitor_nativeUSBStatusChanged(JNIEnv *env, jclass cls, jint status) {
    (void) cls;
    noteInt(env, "nativeUSBStatusChanged", status);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxUSBStatusMonitor_nativeTFStatusChanged(JNIEnv *env, jclass cls, jint status) {
    (void) cls;
    noteInt(env, "nativeTFStatusChanged", status);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxMusicBackground_nativeSetMusicBackgroundPlay(JNIEnv *env, jclass cls, jint play) {
    (void) cls;
    noteInt(env, "nativeSetMusicBackgroundPlay", play);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxTimeRefresh_nativeSetTimeRefresh(JNIEnv *env, jclass cls, jint timer) {
    (void) cls;
    noteInt(env, "nativeSetTimeRefresh", timer);
}

JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_frameManager_FrameManager_nativeStartFrame(JNIEnv *env, jobject self, jint action, jobject values, jint mode) {
    (void) self; (void) values; (void) mode;
    noteInt(env, "nativeStartFrame", action);
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveTV_clearStackWhenMoveBack(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "clearStackWhenMoveBack");
}

/* The engine's frame stack holds its home frame. */
JNIEXPORT jint JNICALL Java_com_lanvenex_video_QQLiveTV_getFrameSize(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    return 1;
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveTV_notifyH5RecommendDialogHide(JNIEnv *env, jobject self, jboolean hide) {
    (void) self;
    noteInt(env, "notifyH5RecommendDialogHide", hide);
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveTV_refreshData(JNIEnv *env, jclass cls) {
    (void) cls;
    note(env, "refreshData");
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveTV_setCheckRotate(JNIEnv *env, jobject self, jboolean check, jstring cms, jstring id) {
    (void) self; (void) cms; (void) id;
    noteInt(env, "setCheckRotate", check);
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveTV_onExecute(JNIEnv *env, jobject self, jstring command, jint index) {
    (void) self; (void) command;
    noteInt(env, "onExecute", index);
}

/* No HTTP tasks, no voice query and no channel are pending in the engine. */
JNIEXPORT jstring JNICALL Java_com_lanvenex_video_QQLiveTV_getTasksJson(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_lanvenex_video_QQLiveTV_getQuery(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_lanvenex_video_QQLiveTV_getChannelId(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

/* part 14-stats-ads: the engine would show the ad that ADProxy hands it; there is no engine. */
JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_advertisement_ADProxy_notifyADShow(JNIEnv *env, jclass cls,
        jstring command, jstring param) {
}

/* part 10-account: the engine hears of the account's login, logout, expiry and licence account. */
JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_account_AccountManager_notifyLogin(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "notifyLogin");
}

JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_account_AccountManager_notifyLogout(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "notifyLogout");
}

JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_account_AccountManager_notifyExpired(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "notifyExpired");
}

JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_account_AccountManager_notifyLicenseAccountUpdate(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "notifyLicenseAccountUpdate");
}

/* part 10-account: an open action (OpenJumpAction) shows the engine's loading bar while it opens a page. */
JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_open_OpenJumpAction_setLoadingShow(JNIEnv *env, jobject self, jboolean show) {
    (void) self;
    noteInt(env, "setLoadingShow", show);
}

/* The engine's HTTP tasks that NativeHttpProxy answers: each answer or failure reaches the engine. */
JNIEXPORT void JNICALL Java_com_tencent_qqlive_easyndk_NativeHttpProxy_onResponse(JNIEnv *env, jclass cls,
        jbyteArray response, jboolean fromCache, jint key, jint connectCastTime, jint transferCastTime, jint opType,
        jint ptRate, jint retryFlag, jint retryCount, jint moduleID, jstring penddingKey, jstring refer) {
    char text[128];
    (void) cls; (void) fromCache; (void) connectCastTime; (void) transferCastTime; (void) opType; (void) ptRate;
    (void) retryFlag; (void) retryCount; (void) moduleID; (void) penddingKey; (void) refer;
    snprintf(text, sizeof text, "onResponse(%d, %d bytes)", (int) key, response ? (int) (*env)->GetArrayLength(env, response) : 0);
    note(env, text);
}

JNIEXPORT void JNICALL Java_com_tencent_qqlive_easyndk_NativeHttpProxy_onFailure(JNIEnv *env, jclass cls,
        jint errorCode, jint httpErrorCode, jint key, jint connectCastTime, jint transferCastTime, jint opType,
        jint ptRate, jint retryFlag, jint retryCount, jint moduleID, jstring refer, jstring requestUrl,
        jstring errorMsg, jstring penddingKey) {
    char text[128];
    (void) cls; (void) httpErrorCode; (void) connectCastTime; (void) transferCastTime; (void) opType; (void) ptRate;
    (void) retryFlag; (void) retryCount; (void) moduleID; (void) refer; (void) requestUrl; (void) errorMsg; (void) penddingKey;
    snprintf(text, sizeof text, "onFailure(%d, %d)", (int) key, (int) errorCode);
    note(env, text);
}

/* An open jump (another app opening a page) ends the engine's user guide and clears its frame stack first. */
JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_open_OpenJumpAction_interruptUserGuide(JNIEnv *env, jobject self) {
    (void) self;
    note(env, "interruptUserGuide");
}

JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_open_OpenJumpAction_clearStack(JNIEnv *env, jclass cls) {
    (void) cls;
    note(env, "clearStack");
}

/* The engine's database requests (NativeOperatorProxy.sendOperatorRequest): their replies reach the engine. */
JNIEXPORT void JNICALL Java_com_tencent_qqlive_easyndk_NativeOperatorProxy_onNativeResponse(JNIEnv *env, jclass cls,
        jbyteArray response, jint length) {
    (void) cls; (void) response;
    noteInt(env, "onNativeResponse", length);
}
