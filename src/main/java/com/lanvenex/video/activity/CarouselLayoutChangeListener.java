package com.lanvenex.video.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivetv.widget.ItemViewHolder2;

class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    final CarouselPlayerActivity activity;

    CarouselLayoutChangeListener(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    /**
     * Keeps the underline as wide as the item after each layout; the view's tag must be an
     * ItemViewHolder2 whose underline has RelativeLayout params.
     */
    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ItemViewHolder2 holder2 = (ItemViewHolder2) v.getTag();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder2.underline.getLayoutParams();
        // Params are set only when the width changed, avoiding a relayout when it already matches.
        if (lp.width != right - left) {
            lp.width = right - left;
            holder2.underline.setLayoutParams(lp);
        }
    }
}
