/*
 * Final step of hiding the carousel menu after its slide-down animation. It makes the menu
 * invisible (4 is View.INVISIBLE). If the selected channel differs from the one CarouselManager
 * reports as active, it moves the title strip's selection to the active channel.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.carousel.CarouselManager;
import com.tencent.qqlivetv.widget.ItemViewHolder2;

class CarouselHideEndRunnable implements Runnable {
    final CarouselHideAnimationListener animationListener;

    CarouselHideEndRunnable(CarouselHideAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        if (this.animationListener.hideRunnable.activity.menuLayout != null) {
            this.animationListener.hideRunnable.activity.menuLayout.setVisibility(4);
            String latestPlayedId = CarouselManager.getInstance().getActiveChannelId();
            if (!TextUtils.equals(this.animationListener.hideRunnable.activity.selectedChannel, latestPlayedId)) {
                int len = this.animationListener.hideRunnable.activity.titleLayout.getChildCount();
                for (int i = 0; i < len; i++) {
                    // Each title child's tag must be an ItemViewHolder2 whose title view is tagged
                    // with a channel id String. The first match is selected and the loop ends;
                    // with no match, the selection stays as it was.
                    if (TextUtils.equals((String) ((ItemViewHolder2) this.animationListener.hideRunnable.activity.titleLayout.getChildAt(i).getTag()).title.getTag(), latestPlayedId)) {
                        this.animationListener.hideRunnable.activity.titleLayout.selectItem(i);
                        return;
                    }
                }
            }
        }
    }
}
