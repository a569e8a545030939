/*
 * Stand-in for the analytics SDK's (beacon) packer of uploads: puts a body of a given command into
 * a request package (c.a.b) headed by the common information.
 */
package com.tencent.beacon.core;

public final class b_2 {
    /** The platform code of Android in a request package. */
    private static final byte PLATFORM_ANDROID = 1;

    public static com.tencent.beacon.core.c.a.b a(int cmd, com.tencent.beacon.core.b.b info, byte[] body,
            int zipType, int encryptType) {
        com.tencent.beacon.core.c.a.b pkg = new com.tencent.beacon.core.c.a.b();
        pkg.a = PLATFORM_ANDROID;
        pkg.b = info.appKey;
        pkg.c = info.appVersion;
        pkg.d = info.packageName;
        pkg.e = info.userId;
        pkg.f = cmd;
        pkg.g = body;
        pkg.h = (byte) zipType;
        pkg.i = (byte) encryptType;
        return pkg;
    }
}
