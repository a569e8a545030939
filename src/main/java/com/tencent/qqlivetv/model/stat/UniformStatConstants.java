/*
 * Defines the fixed names used as page, module and sub-module values in statistics events,
 * arranged as a tree. Each Page may list the Modules it contains, and each Module may list its
 * SubModules; a null array means no children are listed. The reported string is the name field,
 * which can differ from the constant name.
 */
package com.tencent.qqlivetv.model.stat;

/**
 * The Page, Module and SubModule enums hold the constants.
 */
public class UniformStatConstants
{
  /**
   * Several player pages list the same menu, play-control and error modules, so a module name
   * alone does not identify a page.
   */
  public static enum Page
  {
    PAGE_MAIN_ACTIVITY("MainActivity", null),
    PAGE_QQ_LIVE_TV("QQLiveTV", null),
    PAGE_CAROUSEL_PLAYER_ACTIVITY("CarouselPlayerActivity",
        new Module[] { Module.MODULE_MENU,
        Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR }),
    PAGE_CHARGE_ACTIVITY("ChargeActivity", null),
    PAGE_CHARGE_FOR_MULTI_VIP_ACTIVITY("ChargeForMultiVIPActivity", null),
    PAGE_DIALOG_ACTIVITY("DialogActivity", null),
    PAGE_EASTER_EGGS_ACTIVITY("EasterEggsActivity", null),
    PAGE_FEED_BACK_ACTIVITY("FeedBackActivity", null),
    /**
     * Reported as FeedBackNewActivity, not a name derived from the constant.
     */
    PAGE_FEED_BACK_MORE_ACTIVITY("FeedBackNewActivity", null),
    PAGE_H5_PAGE_ACTIVITY("H5PageActivity", null),
    PAGE_IMAGE_SLIDE_ACTIVITY("ImageSlideActivity",
        new Module[] { Module.MODULE_MENU }),
    PAGE_LIVE_NOTIFY_DIALOG_ACTIVITY("LiveNotifyDialogActivity", null),
    PAGE_LIVE_PLAYER_ACTIVITY("LivePlayerActivity",
        new Module[] { Module.MODULE_MENU,
        Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR }),
    PAGE_LOGIN4K_ACTIVITY("Login4KActivity", null),
    PAGE_LOGIN_ACTIVITY("LoginActivity", null),
    PAGE_PLAYER_ACTIVITY("PlayerActivity",
        new Module[] { Module.MODULE_MENU,
        Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR,
        Module.MODULE_RECOMMEND, Module.MODULE_VOD_VIEW }),
    PAGE_SPORT_MATCH_ACTIVITY("SportMatchActivity",
        new Module[] { Module.MODULE_LIVE,
        Module.MODULE_RECOMMEND }),
    PAGE_SPORT_PLAYER_ACTIVITY("SportPlayersActivity",
        new Module[] { Module.MODULE_SQUAD,
        Module.MODULE_TEAM_LIST }),
    PAGE_SPORT_PLAYER_DETAIL_ACTIVITY("SportPlayerDetailActivity",
        new Module[] { Module.MODULE_PLAYER_INFO,
        Module.MODULE_PLAYER_MATCH }),
    PAGE_SPORT_TEAM_DETAIL_ACTIVITY("SportTeamDetailActivity",
        new Module[] { Module.MODULE_TEAM_INFO,
        Module.MODULE_TEAM_MATCH }),
    PAGE_SPORT_TEAMS_ACTIVITY("SportTeamsActivity", null),
    PAGE_PROJECTION_PLAYER_ACTIVITY("ProjectionPlayerActivity",
        new Module[] { Module.MODULE_MENU,
        Module.MODULE_PLAY_CONTROL, Module.MODULE_ERROR }),
    PAGE_TERMINATE_APP_DIALOG("TerminateAppDialog", null),
    /**
     * Reported as WatchtvFrame, and the rotate-player modules and sub-modules carry their own
     * unrelated names as well.
     */
    PAGE_ROTATE_PLAYER("WatchtvFrame", null),
    PAGE_TIMELINE("TimelineNewsActivity",
        new Module[] { Module.MODULE_TIMELINE }),
    /**
     * The last constant; its name TVMASTER differs from the activity-style names of the others.
     */
    PAGE_CLEARSPACE("TVMASTER", null);

    /**
     * Null when the page lists no modules, so callers must check it before iterating.
     */
    public Module[] modules;
    public String name;

    private Page(String paramString1, Module[] paramArrayOfModule)
    {
      this.name = paramString1;
      this.modules = paramArrayOfModule;
    }
  }

  /**
   * Page constants refer to these constants; this works because Module is initialized on its first
   * use, before the Page arrays are built.
   */
  public static enum Module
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
    MODULE_PLAY_CONTROL("module_play_control",
        new SubModule[] { SubModule.SUB_MODULE_VOICE,
        SubModule.SUB_MODULE_PROGRESS }),
    MODULE_VOD_VIEW("module_vod_view", null),
    /**
     * Most module names use the module_ prefix, but the rotate-player entries and timeline use
     * bare names.
     */
    MODULE_ROTATE_PLAYER_CHANNEL_LIST("ChannelList", null),
    MODULE_ROTATE_PLAYER_SETTINGS("WatchtvSettings", null),
    MODULE_SPLASH("module_splash", null),
    MODULE_TIMELINE("timeline", null);

    public String name;
    /**
     * Only MODULE_PLAY_CONTROL has a non-null list here, holding the voice and progress
     * sub-modules.
     */
    public SubModule[] subModules;

    private Module(String paramString1, SubModule[] paramArrayOfSubModule)
    {
      this.name = paramString1;
      this.subModules = paramArrayOfSubModule;
    }
  }

  /**
   * The leaf level of the tree; it has no child array, only a name.
   */
  public static enum SubModule
  {
    SUB_MODULE_VOICE("sub_module_voice"),
    SUB_MODULE_PROGRESS("sub_module_progress"),
    SUB_MODULE_ROTATE_PLAYER_QUALITY("video_quality"),
    SUB_MODULE_ROTATE_PLAYER_DEFAULT_ENTER("default_enter");

    public String name;

    private SubModule(String paramString1)
    {
      this.name = paramString1;
    }
  }
}
