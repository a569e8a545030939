/* Stand-in for the native library libdeviceinfo_jni.so, which is not in this tree: built by gcc for the
 * machine at build time so that System.loadLibrary("deviceinfo_jni") succeeds. It holds only the JNI
 * functions that a job calls without catching the error. */
#include <jni.h>
