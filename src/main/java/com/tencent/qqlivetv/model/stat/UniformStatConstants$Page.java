package com.tencent.qqlivetv.model.stat;

/**
 * name is the page's string form. modules lists the modules declared for the page, or is null when
 * it declares none.
 */
public enum UniformStatConstants$Page
{
  PAGE_MAIN_ACTIVITY("MainActivity", null),
  PAGE_QQ_LIVE_TV("QQLiveTV", null),
  /**
   * The player pages share the menu, play-control and error modules. PAGE_PLAYER_ACTIVITY also
   * adds recommend and vod view.
   */
  PAGE_CAROUSEL_PLAYER_ACTIVITY("CarouselPlayerActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_MENU,
      UniformStatConstants$Module.MODULE_PLAY_CONTROL, UniformStatConstants$Module.MODULE_ERROR }),
  PAGE_CHARGE_ACTIVITY("ChargeActivity", null),
  PAGE_CHARGE_FOR_MULTI_VIP_ACTIVITY("ChargeForMultiVIPActivity", null),
  PAGE_DIALOG_ACTIVITY("DialogActivity", null),
  PAGE_EASTER_EGGS_ACTIVITY("EasterEggsActivity", null),
  PAGE_FEED_BACK_ACTIVITY("FeedBackActivity", null),
  PAGE_FEED_BACK_MORE_ACTIVITY("FeedBackNewActivity", null),
  PAGE_H5_PAGE_ACTIVITY("H5PageActivity", null),
  PAGE_IMAGE_SLIDE_ACTIVITY("ImageSlideActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_MENU }),
  PAGE_LIVE_NOTIFY_DIALOG_ACTIVITY("LiveNotifyDialogActivity", null),
  PAGE_LIVE_PLAYER_ACTIVITY("LivePlayerActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_MENU,
      UniformStatConstants$Module.MODULE_PLAY_CONTROL, UniformStatConstants$Module.MODULE_ERROR }),
  PAGE_LOGIN4K_ACTIVITY("Login4KActivity", null),
  PAGE_LOGIN_ACTIVITY("LoginActivity", null),
  PAGE_PLAYER_ACTIVITY("PlayerActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_MENU,
      UniformStatConstants$Module.MODULE_PLAY_CONTROL, UniformStatConstants$Module.MODULE_ERROR,
      UniformStatConstants$Module.MODULE_RECOMMEND, UniformStatConstants$Module.MODULE_VOD_VIEW }),
  PAGE_SPORT_MATCH_ACTIVITY("SportMatchActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_LIVE,
      UniformStatConstants$Module.MODULE_RECOMMEND }),
  /**
   * The string is SportPlayersActivity, in the plural, unlike the constant name.
   */
  PAGE_SPORT_PLAYER_ACTIVITY("SportPlayersActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_SQUAD,
      UniformStatConstants$Module.MODULE_TEAM_LIST }),
  PAGE_SPORT_PLAYER_DETAIL_ACTIVITY("SportPlayerDetailActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_PLAYER_INFO,
      UniformStatConstants$Module.MODULE_PLAYER_MATCH }),
  PAGE_SPORT_TEAM_DETAIL_ACTIVITY("SportTeamDetailActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_TEAM_INFO,
      UniformStatConstants$Module.MODULE_TEAM_MATCH }),
  PAGE_SPORT_TEAMS_ACTIVITY("SportTeamsActivity", null),
  PAGE_PROJECTION_PLAYER_ACTIVITY("ProjectionPlayerActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_MENU,
      UniformStatConstants$Module.MODULE_PLAY_CONTROL, UniformStatConstants$Module.MODULE_ERROR }),
  PAGE_TERMINATE_APP_DIALOG("TerminateAppDialog", null),
  /**
   * These strings do not follow the constant names, so match on the strings as written.
   */
  PAGE_ROTATE_PLAYER("WatchtvFrame", null),
  PAGE_TIMELINE("TimelineNewsActivity",
      new UniformStatConstants$Module[] { UniformStatConstants$Module.MODULE_TIMELINE }),
  PAGE_CLEARSPACE("TVMASTER", null);

  /**
   * Both fields are public and not final, so assigning one changes it for every user of the enum
   * constant.
   */
  public UniformStatConstants$Module[] modules;
  public String name;
  
  private UniformStatConstants$Page(String paramString1, UniformStatConstants$Module[] paramArrayOfModule)
  {
    this.name = paramString1;
    this.modules = paramArrayOfModule;
  }
}
