/* Stand-in for the native library libhttpdns.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("httpdns") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. */
#include <jni.h>
