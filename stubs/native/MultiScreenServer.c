/* Stand-in for the native library libMultiScreenServer.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("MultiScreenServer") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. The real library runs a server that phones
 * find on the LAN and that calls MultiScreenNative's on* methods back; this one serves no phone on a
 * network, only a try's play request (multiscreen.play), and accepts each request (0: done). What the
 * app tells the phone (opened, positions, switches, error, stop, completion) it writes to the
 * platform log (android.util.Log, tag "MultiScreenServer"). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_tencent_qqlivetv_model_multiscreen_logic_MultiScreenNative_##name

JNIEXPORT void JNICALL FN(getCallbackMethods)(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL FN(setDeviceInfo)(JNIEnv *env, jobject self, jstring deviceName, jstring manufacturer,
        jstring model, jstring vendor, jstring macAddr, jstring ipAddr, jstring uuid, jstring serversign,
        jint appListDispType, jint isCanDelSearchDev, jint versionCode, jint isReboot) {
    return 0;
}

/* A try's phone (the multiscreen.play property: device, play type, cover, video, definition, format
 * and start position in ms, comma-separated) sends its play request once the server has started. */
JNIEXPORT jint JNICALL FN(startServer)(JNIEnv *env, jobject self, jobject config, jstring devicelimit) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring given = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "multiscreen.play"));
    char play[512], *f[7];
    int n = 0;
    if (given == NULL) {
        return 0;
    }
    const char *v = (*env)->GetStringUTFChars(env, given, NULL);
    snprintf(play, sizeof play, "%s", v);
    (*env)->ReleaseStringUTFChars(env, given, v);
    for (char *p = strtok(play, ","); p != NULL && n < 7; p = strtok(NULL, ",")) {
        f[n++] = p;
    }
    if (n == 7) {
        jmethodID request = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "onPlayRequest",
                "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V");
        (*env)->CallVoidMethod(env, self, request, atoi(f[0]), atoi(f[1]), (*env)->NewStringUTF(env, f[2]),
                (*env)->NewStringUTF(env, f[3]), (*env)->NewStringUTF(env, f[4]), (*env)->NewStringUTF(env, f[5]),
                (jlong) atoll(f[6]));
    }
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

/* A Java string into out ("-" for null). */
static const char *utf(JNIEnv *env, jstring value, char *out, size_t size) {
    const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(out, size, "%s", v ? v : "-");
    if (v) {
        (*env)->ReleaseStringUTFChars(env, value, v);
    }
    return out;
}

static void note(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID println = log ? (*env)->GetStaticMethodID(env, log, "println", "(ILjava/lang/String;Ljava/lang/String;)I") : NULL;
    if (println != NULL) {
        (*env)->CallStaticIntMethod(env, log, println, 4, (*env)->NewStringUTF(env, "MultiScreenServer"), (*env)->NewStringUTF(env, text));
    }
}

JNIEXPORT jint JNICALL FN(openSucceed)(JNIEnv *env, jobject self, jint device, jstring definition, jobjectArray definitions,
        jstring format, jint width, jint height, jlong duration) {
    char def[64], fmt[64], list[256] = "", one[64], text[512];
    jsize n = definitions ? (*env)->GetArrayLength(env, definitions) : 0;
    for (jsize i = 0; i < n; i++) {
        jstring d = (jstring) (*env)->GetObjectArrayElement(env, definitions, i);
        snprintf(list + strlen(list), sizeof list - strlen(list), "%s%s", i ? " " : "", utf(env, d, one, sizeof one));
    }
    snprintf(text, sizeof text, "openSucceed: device %d, definition %s, definitions [%s], format %s, size %dx%d, duration %lld",
            (int) device, utf(env, definition, def, sizeof def), list, utf(env, format, fmt, sizeof fmt), (int) width,
            (int) height, (long long) duration);
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(openFailed)(JNIEnv *env, jobject self, jint device, jint module, jint code) {
    char text[128];
    snprintf(text, sizeof text, "playFailed: device %d, module %d, code %d", (int) device, (int) module, (int) code);
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(onSynInfo)(JNIEnv *env, jobject self, jint device, jlong position, jlong volume, jlong brightness,
        jint state, jstring definition) {
    char def[64], text[256];
    snprintf(text, sizeof text, "synInfo: device %d, position %lld, volume %lld, brightness %lld, state %d, definition %s",
            (int) device, (long long) position, (long long) volume, (long long) brightness, (int) state,
            utf(env, definition, def, sizeof def));
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(onStopPlay)(JNIEnv *env, jobject self, jint device, jint reason, jlong position) {
    char text[128];
    snprintf(text, sizeof text, "stopPlay: device %d, reason %d, position %lld", (int) device, (int) reason, (long long) position);
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(onPlayComplete)(JNIEnv *env, jobject self, jint device) {
    char text[64];
    snprintf(text, sizeof text, "playComplete: device %d", (int) device);
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(onCtrlSwitchDef)(JNIEnv *env, jobject self, jint device, jstring cid, jstring vid, jstring definition,
        jstring last, jlong position) {
    char c[64], v[64], d[64], l[64], text[384];
    snprintf(text, sizeof text, "switchDefinition: device %d, cid %s, vid %s, definition %s, last definition %s, position %lld",
            (int) device, utf(env, cid, c, sizeof c), utf(env, vid, v, sizeof v), utf(env, definition, d, sizeof d),
            utf(env, last, l, sizeof l), (long long) position);
    note(env, text);
    return 0;
}

JNIEXPORT jint JNICALL FN(onCtrlSwitchEpiso)(JNIEnv *env, jobject self, jint device, jstring cid, jstring vid, jstring definition,
        jstring format, jlong position, jint playType, jstring title) {
    char c[64], v[64], d[64], f[64], t[256], text[640];
    snprintf(text, sizeof text, "switchEpisode: device %d, cid %s, vid %s, definition %s, format %s, position %lld, play type %d, title %s",
            (int) device, utf(env, cid, c, sizeof c), utf(env, vid, v, sizeof v), utf(env, definition, d, sizeof d),
            utf(env, format, f, sizeof f), (long long) position, (int) playType, utf(env, title, t, sizeof t));
    note(env, text);
    return 0;
}
