/* Stand-in for the native library libpilog.so (the vspi log module), which is not in this tree:
 * built by gcc for the machine at build time. It holds the JNI functions that the jobs call
 * without catching the error: the log module starts, and each message goes to the platform log
 * (android.util.Log) under its tag and level. */
#include <jni.h>

/* vspi.Log levels (ERROR 10 ... VERBOSE 60) to android.util.Log priorities (ERROR 6 ... VERBOSE 2). */
static jint priority(jint level) {
    if (level <= 10) return 6;
    if (level <= 20) return 5;
    if (level <= 40) return 4;
    if (level <= 50) return 3;
    return 2;
}

JNIEXPORT jboolean JNICALL Java_vspi_Log_initLogMod(JNIEnv *env, jclass cls, jobject table, jint major, jint minor) {
    (void) env; (void) cls; (void) table; (void) major; (void) minor;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_vspi_Log_setLevel(JNIEnv *env, jclass cls, jint level) {
    (void) env; (void) cls; (void) level;
}

JNIEXPORT void JNICALL Java_vspi_Log_printMessage(JNIEnv *env, jclass cls, jstring module, jint level,
                                                  jint category, jstring tag, jstring msg) {
    (void) cls; (void) module;
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID println = log ? (*env)->GetStaticMethodID(env, log, "println", "(ILjava/lang/String;Ljava/lang/String;)I") : NULL;
    if (println == NULL) {
        return;
    }
    (*env)->CallStaticIntMethod(env, log, println, priority(level != 0 ? level : category), tag, msg);
}

JNIEXPORT jboolean JNICALL Java_vspi_LogReport_initNative(JNIEnv *env, jclass cls, jobject config) {
    (void) env; (void) cls; (void) config;
    return JNI_TRUE;
}

/* TVCommonLog's level of the native log module (the push server's set_log_level command); the
 * stand-in prints every level, like vspi.Log.setLevel above. */
JNIEXPORT jint JNICALL Java_com_lanvenex_utils_log_TVCommonLog_setLevelNative(JNIEnv *env, jclass cls, jint level) {
    (void) env; (void) cls; (void) level;
    return 0;
}
