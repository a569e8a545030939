/* Stand-in for the native library libpilog.so (the vspi log module), which is not in this tree:
 * built by gcc for the machine at build time. It holds the JNI functions that the jobs call
 * without catching the error: the log module starts, and each message goes to the platform log
 * (android.util.Log) under its tag and level, and is appended to the file main.log in the folder
 * that the module's configuration names (its table "RobinFile", key "path"). */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <sys/time.h>
#include <time.h>

static FILE *sFile = NULL;
static pthread_mutex_t sLock = PTHREAD_MUTEX_INITIALIZER;

/* The value under key in a vspi.ITable (its map mValues), or NULL. */
static jobject tableGet(JNIEnv *env, jobject table, const char *key) {
    jclass map = (*env)->FindClass(env, "java/util/Map");
    jfieldID values = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, table), "mValues", "Ljava/util/Map;");
    jmethodID get = (*env)->GetMethodID(env, map, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    return (*env)->CallObjectMethod(env, (*env)->GetObjectField(env, table, values), get, (*env)->NewStringUTF(env, key));
}

/* vspi.Log levels (ERROR 10 ... VERBOSE 60) to android.util.Log priorities (ERROR 6 ... VERBOSE 2). */
static jint priority(jint level) {
    if (level <= 10) return 6;
    if (level <= 20) return 5;
    if (level <= 40) return 4;
    if (level <= 50) return 3;
    return 2;
}

JNIEXPORT jboolean JNICALL Java_vspi_Log_initLogMod(JNIEnv *env, jclass cls, jobject table, jint major, jint minor) {
    (void) cls; (void) major; (void) minor;
    jobject file = tableGet(env, table, "RobinFile");
    jstring path = file != NULL ? (jstring) tableGet(env, file, "path") : NULL;
    if (path == NULL) {
        return JNI_TRUE;
    }
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    char name[4096];
    snprintf(name, sizeof name, "%s/main.log", dir);
    (*env)->ReleaseStringUTFChars(env, path, dir);
    pthread_mutex_lock(&sLock);
    if (sFile != NULL) {
        fclose(sFile);
    }
    sFile = fopen(name, "a");
    pthread_mutex_unlock(&sLock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_vspi_Log_setLevel(JNIEnv *env, jclass cls, jint level) {
    (void) env; (void) cls; (void) level;
}

JNIEXPORT void JNICALL Java_vspi_Log_printMessage(JNIEnv *env, jclass cls, jstring module, jint level,
                                                  jint category, jstring tag, jstring msg) {
    (void) cls; (void) module;
    jint prio = priority(level != 0 ? level : category);
    if (sFile != NULL && msg != NULL) {
        struct timeval now;
        struct tm t;
        gettimeofday(&now, NULL);
        localtime_r(&now.tv_sec, &t);
        const char *tagText = tag != NULL ? (*env)->GetStringUTFChars(env, tag, NULL) : "";
        const char *msgText = (*env)->GetStringUTFChars(env, msg, NULL);
        pthread_mutex_lock(&sLock);
        if (sFile != NULL) {
            fprintf(sFile, "%04d-%02d-%02d %02d:%02d:%02d.%03d %c/%s: %s\n", t.tm_year + 1900, t.tm_mon + 1, t.tm_mday,
                    t.tm_hour, t.tm_min, t.tm_sec, (int) (now.tv_usec / 1000), "??VDIWE"[prio], tagText, msgText);
            fflush(sFile);
        }
        pthread_mutex_unlock(&sLock);
        (*env)->ReleaseStringUTFChars(env, msg, msgText);
        if (tag != NULL) {
            (*env)->ReleaseStringUTFChars(env, tag, tagText);
        }
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID println = log ? (*env)->GetStaticMethodID(env, log, "println", "(ILjava/lang/String;Ljava/lang/String;)I") : NULL;
    if (println == NULL) {
        return;
    }
    (*env)->CallStaticIntMethod(env, log, println, prio, tag, msg);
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
