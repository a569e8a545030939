/*
 * Holds ids for three layouts: network tips and two toast layouts.
 */
package com.tencent.java.videocomm;

public final class R$layout {
  public static int layout_network_tips=0x7f030000;
  public static int toast_icon_layout=0x7f030001;
  public static int toast_layout=0x7f030002;
}
