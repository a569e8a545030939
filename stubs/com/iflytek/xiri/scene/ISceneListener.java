/*
 * Stand-in for the voice control SDK (com.iflytek.xiri), which is not on this machine: what a
 * screen answers to the voice assistant, its scene as JSON and what to do on a command.
 */
package com.iflytek.xiri.scene;

import android.content.Intent;

public interface ISceneListener {
    String onQuery();

    void onExecute(Intent intent);
}
