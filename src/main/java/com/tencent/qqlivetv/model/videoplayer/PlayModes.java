/*
 * Holds integer play mode values: default 0, alternate 1, live 2.
 */
package com.tencent.qqlivetv.model.videoplayer;

public class PlayModes {
   public static int MODE_DEFAULT = 0;
   public static int MODE_ALTERNATE = 1;
   public static int MODE_LIVE = 2;
}
