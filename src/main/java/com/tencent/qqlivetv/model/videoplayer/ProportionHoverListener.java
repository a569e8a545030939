/*
 * Mirrors mouse hover on a proportion menu item as its selected state: it selects the item on
 * enter and clears it on exit. Returning false leaves the hover event unconsumed, so the view's
 * own hover handling still runs.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.MotionEvent;
import android.view.View;

class ProportionHoverListener implements View.OnHoverListener {

    final ProportionViewText proportionView;

    ProportionHoverListener(ProportionViewText proportionView) {
        this.proportionView = proportionView;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.setSelected(true);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setSelected(false);
                break;
            default:
                break;
        }
        return false;
    }

}
