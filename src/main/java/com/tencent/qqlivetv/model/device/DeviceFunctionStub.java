/*
 * Declares an empty package-private class with no members at all.
 */
package com.tencent.qqlivetv.model.device;

class DeviceFunctionStub {
}
