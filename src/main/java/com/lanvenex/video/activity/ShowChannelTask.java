/*
 * Deferred call to playChannel for one section; the isFinishing check drops it if the activity is
 * closing when the Runnable runs.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.selectandsee.data.Section;

class ShowChannelTask implements Runnable {
    final SelectAndSeeActivity activity;
    final Section channel;

    ShowChannelTask(SelectAndSeeActivity activity, Section section) {
        this.activity = activity;
        this.channel = section;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.playChannel(channel);
        }
    }
}
