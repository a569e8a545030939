/*
 * Holds integer view ids, one public static int per name, to be compared with View.getId() or
 * passed to findViewById. The fields are not final, so a click handler must compare them with if
 * statements rather than switch case labels.
 */
package com.example.basejavalib;

public final class R$id {
    public static int toast_textview = 0x7f08000a;
    public static int dialog_title_area = 0x7f08000b;
    public static int negativeButton = 0x7f080011;
    public static int network_error_tips = 0x7f080000;
    public static int message = 0x7f08000e;
    public static int base_error_text = 0x7f080004;
    public static int dialog_msg_area = 0x7f08000d;
    public static int title = 0x7f08000c;
    public static int dialog_btn_default_area = 0x7f08000f;
    public static int base_error_extra_text = 0x7f080005;
    public static int base_preparing_progress_bar = 0x7f080002;
    public static int toast_icon = 0x7f080009;
    public static int toast_layout = 0x7f080008;
    /**
     * positiveButton and negativeButton are separate ids, so each button can be looked up on its
     * own.
     */
    public static int positiveButton = 0x7f080010;
    public static int base_networkerrotips = 0x7f080003;
    public static int base_btn_refresh = 0x7f080006;
    public static int base_btn_setting = 0x7f080007;
    public static int base_background = 0x7f080001;
}
