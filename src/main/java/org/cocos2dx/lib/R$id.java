/*
 * Integer ids for views in the 0x7f08 range. The 11 values run from 0x7f080000 to 0x7f08000a with
 * no gaps, and each field is static but not final.
 */
package org.cocos2dx.lib;

public final class R$id {
    public static int base_background=0x7f080001;
    public static int base_btn_refresh=0x7f080006;
    public static int base_btn_setting=0x7f080007;
    public static int base_error_extra_text=0x7f080005;
    public static int base_error_text=0x7f080004;
    public static int base_networkerrotips=0x7f080003;
    public static int base_preparing_progress_bar=0x7f080002;
    public static int network_error_tips=0x7f080000;
    public static int toast_icon=0x7f080009;
    public static int toast_layout=0x7f080008;
    public static int toast_textview=0x7f08000a;
}
