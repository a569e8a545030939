/*
 * Handles a click on one recommendation item. It first reports the click with the item's cid, vid
 * and tid, then opens a screen chosen by the item's type. Type 2, or any item in child mode,
 * starts the player directly. Type 1 opens a cover page and type 4 opens a topic page. Both of
 * these go through QQLiveTV with the switch action and then tell the listener that an item was
 * opened.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Intent;
import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;

import org.cocos2dx.lib.Cocos2dxHelper;

class RecommendationItemClickListener implements ItemClickCallback {
    final RecommendationView recommendationView;

    RecommendationItemClickListener(RecommendationView recommendationView) {
        this.recommendationView = recommendationView;
    }

    @Override
    public void onItemClick(View view, int position){
        TVCommonLog.i("RecommendationView", "jdoe. RecommendationView click postion =  " + position);
        // The reported ids come from the items list, which the response handler fills from
        // data.getItems() in the same order. The same position therefore indexes both lists.
        String report_cid = recommendationView.items.get(position).getCid();

        String report_vid = recommendationView.items.get(position).getVid();
        String report_tid = recommendationView.items.get(position).getTid();
        RecommendationView.reportQuitDialogClick(recommendationView.cid, recommendationView.vid, recommendationView.showAction, recommendationView.showType, position, recommendationView.getElapsedTime(), report_cid, report_vid, report_tid);

        // Navigation needs loaded data and a position inside its item list. Otherwise the click is
        // only reported.
        if (recommendationView.data != null && recommendationView.data.getItems() != null && position < recommendationView.data.getItems().size()) {
            // The player branch hides the status bar and starts PlayerActivity with the vid, cid
            // and title. It returns without calling onItemOpened, unlike the two branches below.
            if (recommendationView.data.getItems().get(position).getType() == 2 || Cocos2dxHelper.isChildMode()) {
                StatusBarControlProxy.getInstance().hideStatusBar(QQLiveTV.getInstance().getPackageName(), "");
                Intent intent = new Intent(recommendationView.context, PlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("video_id", recommendationView.items.get(position).getVid());
                intent.putExtra("cover_id", recommendationView.items.get(position).getCid());
                intent.putExtra("video_name", recommendationView.items.get(position).getTitle());
                intent.putExtra("from_voice", false);
                Intent intentTmp = QQLiveTV.getInstance().setExtraVideo(intent);

                recommendationView.context.startActivity(intentTmp);

                return;
            } else if (recommendationView.data.getItems().get(position).getType() == 1) {
                Intent intent = new Intent(recommendationView.context, QQLiveTV.class);
                intent.setAction(NativeActivityStackTools.switchAction);
                intent.putExtra("action", 1);
                intent.putExtra("cover_id", recommendationView.items.get(position).getCid());
                intent.putExtra("episode_idx", -1);
                recommendationView.context.startActivity(intent);
                recommendationView.listener.onItemOpened();
                return;
            } else if (recommendationView.data.getItems().get(position).getType() == 4) {
                Intent intent = new Intent(recommendationView.context, QQLiveTV.class);
                intent.setAction(NativeActivityStackTools.switchAction);
                intent.putExtra("action", 6);
                intent.putExtra("topic_id", recommendationView.items.get(position).getTid());
                intent.putExtra("action", 6);
                recommendationView.context.startActivity(intent);
                recommendationView.listener.onItemOpened();
                return;
            }
        }
    }

}
