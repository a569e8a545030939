/*
 * Maps animation resource names to integer IDs. The twelve values run 0x7f040000 to 0x7f04000b in
 * the same alphabetical order as the names, so anim_enter is the lowest and upgrade_exit the
 * highest.
 */
package com.lanvenex.statusbarbase;

public final class R$anim {
    public static int anim_enter = 0x7f040000;
    public static int anim_exit = 0x7f040001;
    public static int app_list_anim = 0x7f040002;
    public static int back_enter = 0x7f040003;
    public static int back_exit = 0x7f040004;
    public static int focous_in = 0x7f040005;
    public static int focous_out = 0x7f040006;
    public static int loading_rotate = 0x7f040007;
    public static int translate_in = 0x7f040008;
    public static int translate_out = 0x7f040009;
    public static int upgrade_enter = 0x7f04000a;
    public static int upgrade_exit = 0x7f04000b;
}
