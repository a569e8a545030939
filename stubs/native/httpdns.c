/* Stand-in for the native library libhttpdns.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("httpdns") succeeds. It holds the JNI functions
 * that the HTTP DNS start calls without catching the error. It hooks nothing (each hook reports
 * that it is not installed); a lookup is the system's getaddrinfo, whose result code it returns. */
#include <jni.h>
#include <netdb.h>
#include <stddef.h>

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1dns(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1connect(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1strcmp(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1webview(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1init_1hookcomm_1sopath(JNIEnv *env, jclass cls,
        jstring libc, jstring libjavacore, jstring libruntime) {
    (void) env; (void) cls; (void) libc; (void) libjavacore; (void) libruntime;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1init_1hookwebview_1sopath(JNIEnv *env, jclass cls,
        jstring libwebview) {
    (void) env; (void) cls; (void) libwebview;
}

/* The system's getaddrinfo for the name (or address literal) and service; 0 when it resolves. */
static jint lookup(JNIEnv *env, jstring hostname, jstring servname) {
    const char *host = hostname ? (*env)->GetStringUTFChars(env, hostname, NULL) : NULL;
    const char *serv = servname ? (*env)->GetStringUTFChars(env, servname, NULL) : NULL;
    struct addrinfo *res = NULL;
    int ret = getaddrinfo(host, serv, NULL, &res);
    if (res != NULL) {
        freeaddrinfo(res);
    }
    if (host) (*env)->ReleaseStringUTFChars(env, hostname, host);
    if (serv) (*env)->ReleaseStringUTFChars(env, servname, serv);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1getaddrinfo(JNIEnv *env, jclass cls, jboolean ipAddr,
        jstring hostname, jstring servname, jint aiFlags, jint resPtr) {
    (void) cls; (void) ipAddr; (void) aiFlags; (void) resPtr;
    return lookup(env, hostname, servname);
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1android_1getaddrinfofornet(JNIEnv *env, jclass cls,
        jboolean ipAddr, jstring hostname, jstring servname, jint aiFlags, jint netid, jint aiNetContext, jint resPtr) {
    (void) cls; (void) ipAddr; (void) aiFlags; (void) netid; (void) aiNetContext; (void) resPtr;
    return lookup(env, hostname, servname);
}

/* No result structure is filled here, so none has an address to give back. */
JNIEXPORT jstring JNICALL Java_com_tencent_httpdns_HttpDNS_getIpStr(JNIEnv *env, jclass cls, jint fd) {
    (void) env; (void) cls; (void) fd;
    return NULL;
}
