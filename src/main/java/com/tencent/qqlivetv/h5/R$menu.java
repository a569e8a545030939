/*
 * Holds the single menu identifier, main.
 */
package com.tencent.qqlivetv.h5;

public final class R$menu {
    public static int main = 0x7f080000;
}
