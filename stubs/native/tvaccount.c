/* Stand-in for the native library libtvaccount.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("tvaccount") succeeds. It holds only the JNI
 * functions that a job calls without catching the error: AccountUtils.init seals an access token
 * for the account center under a key (the app name), AccountUtils.uninit opens it again. The seal
 * is the stand-in's own: each byte XOR the key's, written as hex. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring seal(JNIEnv *env, jstring text, jstring key, int open) {
    if (text == NULL) {
        return NULL;
    }
    const char *t = (*env)->GetStringUTFChars(env, text, NULL);
    const char *k = key ? (*env)->GetStringUTFChars(env, key, NULL) : "";
    size_t tn = strlen(t), kn = strlen(k), n = open ? tn / 2 : tn;
    char *out = malloc(open ? n + 1 : 2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        unsigned int c = (unsigned char) t[i];
        if (open) {
            char hex[3] = {t[2 * i], t[2 * i + 1], 0};
            c = (unsigned int) strtoul(hex, NULL, 16);
        }
        c ^= kn ? (unsigned char) k[i % kn] & 0x1f : 0;
        if (open) {
            out[i] = (char) c;
        } else {
            static const char digits[] = "0123456789abcdef";
            out[2 * i] = digits[c >> 4];
            out[2 * i + 1] = digits[c & 15];
        }
    }
    out[open ? n : 2 * n] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    (*env)->ReleaseStringUTFChars(env, text, t);
    if (key) {
        (*env)->ReleaseStringUTFChars(env, key, k);
    }
    return result;
}

JNIEXPORT jstring JNICALL Java_com_tencent_qqlivetv_accountcenter_AccountUtils_init(JNIEnv *env, jclass cls, jstring text, jstring key) {
    (void) cls;
    return seal(env, text, key, 0);
}

JNIEXPORT jstring JNICALL Java_com_tencent_qqlivetv_accountcenter_AccountUtils_uninit(JNIEnv *env, jclass cls, jstring text, jstring key) {
    (void) cls;
    return seal(env, text, key, 1);
}
