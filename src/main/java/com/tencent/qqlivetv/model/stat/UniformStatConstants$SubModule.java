package com.tencent.qqlivetv.model.stat;

/**
 * SUB_MODULE_VOICE and SUB_MODULE_PROGRESS belong to MODULE_PLAY_CONTROL; no Module lists the last
 * two.
 */
public enum UniformStatConstants$SubModule
{
  SUB_MODULE_VOICE("sub_module_voice"),
  SUB_MODULE_PROGRESS("sub_module_progress"),
  SUB_MODULE_ROTATE_PLAYER_QUALITY("video_quality"),
  SUB_MODULE_ROTATE_PLAYER_DEFAULT_ENTER("default_enter");

  public String name;
  
  private UniformStatConstants$SubModule(String paramString1)
  {
    this.name = paramString1;
  }
}
