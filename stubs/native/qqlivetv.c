/* Stand-in for the native library libqqlivetv.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("qqlivetv") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. */
#include <jni.h>

/* part 14-stats-ads: the engine would show the ad that ADProxy hands it; there is no engine. */
JNIEXPORT void JNICALL Java_com_tencent_qqlivetv_model_advertisement_ADProxy_notifyADShow(JNIEnv *env, jclass cls,
        jstring command, jstring param) {
}
