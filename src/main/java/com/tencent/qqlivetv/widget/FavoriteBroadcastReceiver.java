/*
 * Keeps the exit dialog's follow state in step with follow broadcasts from elsewhere. The action
 * com.tv.favorite.add restarts the dialog's delayed follow-state check. Any other action carrying
 * a videoId equal to the recommended album's cid resets the shared builder state and the recommend
 * card's views to unfollowed.
 */
package com.tencent.qqlivetv.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.ui.ResHelper;

class FavoriteBroadcastReceiver extends BroadcastReceiver
{
  final TVExitDialog dialog;
  
  FavoriteBroadcastReceiver(TVExitDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("com.tv.favorite.add".equals(paramIntent.getAction()))
    {
      // Removing the pending callback before posting again means rapid repeated adds leave a
      // single check queued, run 500 ms after the last one with count reset to 0.
      dialog.handler.removeCallbacks(dialog.getFollowSetState);
      TVExitDialog.count = 0;
      dialog.handler.postDelayed(dialog.getFollowSetState, 500L);
    }
    else if (paramIntent.getStringExtra("videoId").equals(TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid()))
    {
      TVExitDialogBuilder.isFollowed = Boolean.valueOf(false);
      TVExitDialogBuilder.recommendHolder.actionButton.setText("关注");
      TVExitDialogBuilder.recommendHolder.icon.setBackgroundResource(ResHelper.getDrawableResIDByName(TVExitDialogBuilder.context, "unfollowed"));
      TVExitDialogBuilder.recommendHolder.note.setText("先关注一下，明天到 “我的关注” 看呗~");
    }
  }
}
