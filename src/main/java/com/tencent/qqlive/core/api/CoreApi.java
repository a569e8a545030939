/*
 * Declares an empty interface with no methods or constants.
 */
package com.tencent.qqlive.core.api;

public interface CoreApi {
}
