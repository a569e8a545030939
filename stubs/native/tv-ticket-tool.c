/* Stand-in for the native library libtv-ticket-tool.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("tv-ticket-tool") succeeds. It holds the JNI
 * functions of the skey fetch (com.LanmeVan.LanmeVan), with the stand-in's own ticket, which
 * stubs/server's get_tvskey reads: the client ticket is "RANDOM.SYSTIME"; the server seals the skey
 * that it issues as hex of each skey byte XOR the low four bits of the matching byte of RANDOM+GUID,
 * and decGuidSkey opens it. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_getSecureRandString(JNIEnv *env, jclass cls) {
    (void) cls;
    unsigned char bytes[8] = {0};
    char out[17];
    FILE *f = fopen("/dev/urandom", "rb");
    if (f != NULL) {
        if (fread(bytes, 1, sizeof bytes, f) != sizeof bytes) {
            memset(bytes, 0, sizeof bytes);
        }
        fclose(f);
    }
    for (int i = 0; i < 8; i++) {
        sprintf(out + 2 * i, "%02x", bytes[i]);
    }
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_getBigTicket(JNIEnv *env, jclass cls, jstring guid,
                                                                  jstring secret, jstring random, jint sysTime) {
    (void) cls; (void) guid; (void) secret;
    const char *r = (*env)->GetStringUTFChars(env, random, NULL);
    char *out = malloc(strlen(r) + 16);
    sprintf(out, "%s.%d", r, (int) sysTime);
    (*env)->ReleaseStringUTFChars(env, random, r);
    jstring ticket = (*env)->NewStringUTF(env, out);
    free(out);
    return ticket;
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_decGuidSkey(JNIEnv *env, jclass cls, jstring ticketServer,
                                                                 jstring random, jstring guid) {
    (void) cls;
    const char *t = (*env)->GetStringUTFChars(env, ticketServer, NULL);
    const char *r = (*env)->GetStringUTFChars(env, random, NULL);
    const char *g = (*env)->GetStringUTFChars(env, guid, NULL);
    size_t n = strlen(t) / 2, rn = strlen(r), kn = rn + strlen(g);
    char *out = malloc(n + 1);
    for (size_t i = 0; i < n; i++) {
        char hex[3] = {t[2 * i], t[2 * i + 1], 0};
        char k = kn == 0 ? 0 : (i % kn < rn ? r[i % kn] : g[i % kn - rn]);
        out[i] = (char) (strtoul(hex, NULL, 16) ^ (k & 0x0f));
    }
    out[n] = 0;
    (*env)->ReleaseStringUTFChars(env, ticketServer, t);
    (*env)->ReleaseStringUTFChars(env, random, r);
    (*env)->ReleaseStringUTFChars(env, guid, g);
    jstring skey = (*env)->NewStringUTF(env, out);
    free(out);
    return skey;
}
