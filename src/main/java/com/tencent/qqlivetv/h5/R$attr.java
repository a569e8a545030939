/*
 * Empty holder class that declares no attribute identifiers.
 */
package com.tencent.qqlivetv.h5;

public final class R$attr {
}
