/*
 * Dispatches SelectAndSeeActivity's handler messages. 65536 shows loading and requests data, 65537
 * renders the stored data, and 65539 shows the error view with the model in arg1 and the code in
 * arg2. 65540 plays the Section carried in obj.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivetv.model.selectandsee.data.Section;

class SelectAndSeeMessageCallback implements Handler.Callback {
    final SelectAndSeeActivity activity;

    SelectAndSeeMessageCallback(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 65536:
                activity.showLoadingView();
                activity.requestBxbkData();
                break;
            case 65537:
                activity.showBxbkData();
                break;
            case 65539:
                activity.showLoadingErrorView(message.arg1, message.arg2);
                break;
            case 65540:
                Section section = (Section) message.obj;
                activity.playChannel(section);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback; codes not
        // listed are ignored here.
        return false;
    }
}
