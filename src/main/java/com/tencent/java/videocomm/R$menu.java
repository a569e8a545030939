/*
 * Holds the id of one menu resource, named main.
 */
package com.tencent.java.videocomm;

public final class R$menu {
    public static int main=0x7f080000;

}
