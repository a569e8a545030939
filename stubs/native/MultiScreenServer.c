/* Stand-in for the native library libMultiScreenServer.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("MultiScreenServer") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. The real library runs a server that phones
 * find on the LAN and that calls MultiScreenNative's on* methods back; this one serves no phone and
 * accepts each request (0: done). */
#include <jni.h>

#define FN(name) Java_com_tencent_qqlivetv_model_multiscreen_logic_MultiScreenNative_##name

JNIEXPORT void JNICALL FN(getCallbackMethods)(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL FN(setDeviceInfo)(JNIEnv *env, jobject self, jstring deviceName, jstring manufacturer,
        jstring model, jstring vendor, jstring macAddr, jstring ipAddr, jstring uuid, jstring serversign,
        jint appListDispType, jint isCanDelSearchDev, jint versionCode, jint isReboot) {
    return 0;
}

JNIEXPORT jint JNICALL FN(startServer)(JNIEnv *env, jobject self, jobject config, jstring devicelimit) {
    return 0;
}

JNIEXPORT jint JNICALL FN(killServer)(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL FN(acceptPlayRequest)(JNIEnv *env, jobject self, jint requestID) {
    return 0;
}

JNIEXPORT void JNICALL FN(updateDeviceName)(JNIEnv *env, jobject self, jstring name) {
}
