/*
 * Empty holder for attribute resource ids; it declares no constants.
 */
package com.tencent.java.videocomm;

public final class R$attr {}
