/*
 * Holds view id constants for the toast views and the base error and progress views.
 */
package com.tencent.java.videocomm;

public final class R$id {
    public static int toast_textview=0x7f09000a;
    public static int base_btn_refresh=0x7f090006;
    public static int base_preparing_progress_bar=0x7f090002;
    public static int base_error_text=0x7f090004;
    public static int base_btn_setting=0x7f090007;
    /**
     * It has the same name as the constant in R$layout but a different value, so the two are not
     * interchangeable.
     */
    public static int toast_layout=0x7f090008;
    public static int base_error_extra_text=0x7f090005;
    public static int toast_icon=0x7f090009;
    public static int base_networkerrotips=0x7f090003;
    public static int base_background=0x7f090001;
    public static int network_error_tips=0x7f090000;
}
