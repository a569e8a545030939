/*
 * An empty class whose shown use is supplying its class loader to ClassLoaderHolder.
 */
package com.tencent.qqlivetv.dynamicload.util;

public class EmptyHolder {
}
