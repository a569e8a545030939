/*
 * Holds IDs for two array resources, numbered opposite to name order: title_list is 0x7f090000 and
 * color_list is 0x7f090001.
 */
package com.lanvenex.statusbarbase;

public final class R$array {
    public static int color_list = 0x7f090001;
    public static int title_list = 0x7f090000;
}
