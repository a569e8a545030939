/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.qqlivetv.model.provider;

class ProviderStub {

}
