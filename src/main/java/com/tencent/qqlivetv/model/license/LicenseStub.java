/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlivetv.model.license;

class LicenseStub {
}
