package com.tencent.qqlivetv.model.stat;

/**
 * name is the string form of the module. subModules is null when the module has no sub-modules, so
 * check it before iterating.
 */
public enum UniformStatConstants$Module
{
  MODULE_RECOMMEND("module_recommend", null),
  MODULE_ERROR("module_error", null),
  MODULE_LIVE("module_live", null),
  MODULE_SQUAD("module_squad", null),
  MODULE_MENU("module_menu", null),
  MODULE_TEAM_LIST("module_team_list", null),
  MODULE_TEAM_INFO("module_team_info", null),
  MODULE_TEAM_MATCH("module_team_match", null),
  MODULE_PLAYER_INFO("module_player_info", null),
  MODULE_PLAYER_MATCH("module_player_match", null),
  /**
   * Only this module lists sub-modules.
   */
  MODULE_PLAY_CONTROL("module_play_control",
      new UniformStatConstants$SubModule[] { UniformStatConstants$SubModule.SUB_MODULE_VOICE,
      UniformStatConstants$SubModule.SUB_MODULE_PROGRESS }),
  MODULE_VOD_VIEW("module_vod_view", null),
  /**
   * These three names do not follow the module_ prefix, so string matches must use them exactly as
   * written.
   */
  MODULE_ROTATE_PLAYER_CHANNEL_LIST("ChannelList", null),
  MODULE_ROTATE_PLAYER_SETTINGS("WatchtvSettings", null),
  MODULE_SPLASH("module_splash", null),
  MODULE_TIMELINE("timeline", null);

  public String name;
  public UniformStatConstants$SubModule[] subModules;
  
  private UniformStatConstants$Module(String paramString1, UniformStatConstants$SubModule[] paramArrayOfSubModule)
  {
    this.name = paramString1;
    this.subModules = paramArrayOfSubModule;
  }
}
