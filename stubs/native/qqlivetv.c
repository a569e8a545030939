/* Stand-in for the native library libqqlivetv.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("qqlivetv") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. */
#include <jni.h>
