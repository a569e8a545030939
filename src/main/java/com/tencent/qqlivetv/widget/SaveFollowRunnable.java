/*
 * Posted to the GL thread by the follow click handler, it fills a VideoInfo with the recommended
 * album's cid and title and records it through FollowRecordFacade.addFollow. The album is read
 * from the static exit-dialog data when run executes, not when it is posted.
 */
package com.tencent.qqlivetv.widget;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;

class SaveFollowRunnable
  implements Runnable
{
  final FollowClickListener parent;
  
  SaveFollowRunnable(FollowClickListener paramFollowClickListener) {
    this.parent = paramFollowClickListener;
  }
  
  public void run()
  {
    VideoInfo info = new VideoInfo();
    info.c_cover_id = TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid();
    info.c_title = TVExitDialog.mExitDialogData.getmRecommendAlbum().getmTitle();
    FollowRecordFacade.addFollow(info);
  }
}
