/*
 * Opens a diagnostic overlay after a hidden key sequence and keeps it refreshed. handleKeyEvent
 * feeds each event to a matcher. When the sequence completes, show() attaches a
 * VideoPlayerInfoView to the container, fills it with infoItems and fires event 0. Event 0 starts
 * InfoRefreshTask, which posts itself each second on a main-looper handler. Event 2 stops that
 * task, removes the view and drops the reference. updateInfoItems rebuilds infoItems as
 * alternating label and value strings from device stats and a properties string. Both the handler
 * and the device stats need the context that show() stores.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.SystemInfoReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VideoPlayerInfoController implements InfoEventCallback {
    Context context;
    FrameLayout container;
    // key codes that must be pressed in order to open the info view
    private int[] keySequence;
    /**
     * Index of the next expected key in keySequence. keyDownMatched marks that this key's down
     * matched and its up is awaited.
     */
    private int keyIndex;
    VideoPlayerInfoView infoView;
    ArrayList<String> infoItems;
    InfoEventListener listener;
    private boolean keyDownMatched = false;
    private Handler mainHandler;
    Runnable refreshTask = new InfoRefreshTask(this);

    public VideoPlayerInfoController() {
        this.keyIndex = 0;
        // The sequence is Up, Up, Down, Down, Menu.
        this.keySequence = new int[]{19, 19, 20, 20, 82};
        this.keyDownMatched = false;
    }

    /**
     * Reads "key=value" lines. On IOException the stack trace is printed and the partly filled
     * Properties is returned.
     */
    private Properties parseProperties(String propertiesStr) {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(propertiesStr));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Each key except the last needs a matching down then up to advance; the last completes on its
     * down alone. Trace: Up down and up give index 1, the second Up gives 2, and the two Downs
     * give 4. Menu down at index 4 resets to 0 and returns true. A wrong down resets to 0 without
     * counting as a new first key, so Up, Up, Up leaves the index at 0.
     */
    private boolean isKeySequenceCompleted(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // When Cocos2dxHelper.getPt() equals the string checked here, key 282 counts as Menu.
        if (TextUtils.equals(Cocos2dxHelper.getPt(), "PHILIPS") && keyCode == 282) {
            keyCode = 82;
        }
        if (keyEvent.getAction() == 0) {
            // Further downs while an up is awaited, such as auto-repeat of a held key, neither
            // advance nor reset the match.
            if (!this.keyDownMatched) {
                if (this.keyIndex >= this.keySequence.length || this.keySequence[this.keyIndex] != keyCode) {
                    this.keyIndex = 0;
                    this.keyDownMatched = false;
                } else if (this.keyIndex != this.keySequence.length - 1) {
                    this.keyDownMatched = true;
                } else {
                    this.keyIndex = 0;
                    return true;
                }
            }
        } else if (1 == keyEvent.getAction() && this.keyDownMatched) {
            // An up advances only if it matches the key whose down was accepted; a different key's
            // up restarts from 0.
            if (this.keyIndex >= this.keySequence.length - 1 || this.keySequence[this.keyIndex] != keyCode) {
                this.keyIndex = 0;
            } else {
                this.keyIndex++;
            }
            this.keyDownMatched = false;
        }
        return false;
    }

    /**
     * Returns null until show() has stored a context, so posting and cancelling are skipped before
     * that. A single cached handler lets removeCallbacks find what postDelayed queued.
     */
    public Handler getMainHandler() {
        if (this.context != null) {
            // one shared handler, so removeCallbacks finds what postDelayed queued
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(this.context.getMainLooper());
            }
            return this.mainHandler;
        }
        return null;
    }

    @Override
    public void onInfoEvent(int eventType) {
        if (this.listener != null) {
            this.listener.onInfoEvent(eventType);
        }
        // Event 1, fired by show() and by each refresh tick, is only forwarded to the listener.
        switch (eventType) {
            case 0:
                TVCommonLog.i("VideoPlayerInfoControler", "janedoe VideoPlayerInfoView.VIDEO_PLAYER_INFO_VIEW_START");
                if (getMainHandler() != null) {
                    getMainHandler().postDelayed(this.refreshTask, 1000);
                    return;
                }
                return;
            case 2:
                TVCommonLog.i("VideoPlayerInfoControler", "janedoe VideoPlayerInfoView.VIDEO_PLAYER_INFO_VIEW_END");
                if (getMainHandler() != null) {
                    getMainHandler().removeCallbacks(this.refreshTask);
                }
                if (!(this.container == null || this.infoView == null)) {
                    this.container.removeView(this.infoView);
                }
                // Clearing the reference makes the next show() create and attach a fresh view.
                this.infoView = null;
                return;
            case 1:
            default:
                return;
        }
    }

    /**
     * Does nothing if either argument is null. An existing view is reused rather than added twice.
     * Event 1 fires before the view is configured, and event 0 at the end starts the refresh loop.
     */
    public void show(Context context, FrameLayout container) {
        TVCommonLog.i("VideoPlayerInfoControler", "janedoe showVideoPlayerInfoView");
        if (context != null && container != null) {
            this.context = context;
            this.container = container;
            if (this.infoView == null) {
                this.infoView = new VideoPlayerInfoView(context);
                container.addView(this.infoView);
            }
            onInfoEvent(1);
            this.infoView.setCallback(this);
            this.infoView.setVisibility(0);
            this.infoView.setFocusable(true);
            this.infoView.setInfoItems(this.infoItems);
            this.infoView.requestFocus();
            onInfoEvent(0);
        }
    }

    public void setListener(InfoEventListener listener2) {
        this.listener = listener2;
    }

    /**
     * Items alternate label and value, e.g. "CpuRate", "37%". Device stats are added only once a
     * context is set. For info "Width=1920\nHeight=1080", the pair "VideoSize", "1920x1080" is
     * added; a video size needs both keys. Null or empty info leaves only the device stats.
     */
    public void updateInfoItems(String info) {
        if (this.infoItems == null) {
            this.infoItems = new ArrayList<>();
        } else {
            this.infoItems.clear();
        }
        if (this.context != null) {
            this.infoItems.add("AvailableMemory");
            this.infoItems.add(SystemInfoReader.getAvailableMemory(this.context));
            this.infoItems.add("TotalMemory");
            this.infoItems.add(SystemInfoReader.getTotalMemory(this.context));
            this.infoItems.add("CpuRate");
            this.infoItems.add(Integer.toString(SystemInfoReader.getCpuRate()) + "%");
            this.infoItems.add("CpuCores");
            this.infoItems.add(Integer.toString(SystemInfoReader.getCpuNumCores()));
        }
        if (!TextUtils.isEmpty(info)) {
            Properties properties = parseProperties(info);
            if (properties.get("Width") != null && properties.get("Height") != null) {
                this.infoItems.add("VideoSize");
                this.infoItems.add(properties.get("Width").toString() + "x" + properties.get("Height").toString());
            }
            if (properties.get("Channels") != null) {
                this.infoItems.add("Channels");
                this.infoItems.add(properties.get("Channels").toString());
            }
            if (properties.get("VideoBitRate") != null) {
                this.infoItems.add("VideoBitRate");
                this.infoItems.add(properties.get("VideoBitRate").toString());
            }
            if (properties.get("AudioBitRate") != null) {
                this.infoItems.add("AudioBitRate");
                this.infoItems.add(properties.get("AudioBitRate").toString());
            }
            if (properties.get("VideoCodec") != null) {
                this.infoItems.add("VideoCodec");
                this.infoItems.add(properties.get("VideoCodec").toString());
            }
            if (properties.get("AudioCodec") != null) {
                this.infoItems.add("AudioCodec");
                this.infoItems.add(properties.get("AudioCodec").toString());
            }
            if (properties.get("VideoProfile") != null) {
                this.infoItems.add("VideoProfile");
                this.infoItems.add(properties.get("VideoProfile").toString());
            }
            if (properties.get("AudioProfile") != null) {
                this.infoItems.add("AudioProfile");
                this.infoItems.add(properties.get("AudioProfile").toString());
            }
            if (properties.get("ContainerFormat") != null) {
                this.infoItems.add("ContainerFormat");
                this.infoItems.add(properties.get("ContainerFormat").toString());
            }
            if (properties.get("SampleRate") != null) {
                this.infoItems.add("SampleRate");
                this.infoItems.add(properties.get("SampleRate").toString());
            }
        }
    }

    /**
     * Returns true only on the event that completes the sequence, after show() runs. All other
     * events return false so the caller keeps handling them.
     */
    public boolean handleKeyEvent(Context context, FrameLayout container, KeyEvent keyEvent) {
        if (!isKeySequenceCompleted(keyEvent)) {
            return false;
        }
        show(context, container);
        return true;
    }
}
