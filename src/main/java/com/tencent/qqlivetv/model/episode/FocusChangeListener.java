/*
 * Sends the episode list's focus changes to the chooser, which shows the title prompt when the
 * list gains focus and hides it when the list loses focus.
 */
package com.tencent.qqlivetv.model.episode;

import android.view.View;

import com.tencent.qqlivetv.widget.PageHListView;

class FocusChangeListener implements View.OnFocusChangeListener {
    final EpisodeHListChooserView chooser;

    FocusChangeListener(EpisodeHListChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast assumes this listener is set only on a PageHListView.
        chooser.handleFocusChange(hasFocus, (PageHListView) v);
    }
}
