/*
 * Acts on a chosen video definition, whether it comes from a menu click or from other callers of
 * onDefinition. A click that arrives while mLongPressMenu is set is dropped. onDefinition then
 * takes exactly one path: reopen the menu for the current definition, refuse uhd on devices
 * without 4K, hand fhd or uhd to mSeekListener for login, refuse while a switch is running,
 * preload through DefPreloadManager with a delayed timeout, or switch directly.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.ArrayList;

class DefinitionClickListener2 implements View.OnClickListener {
    final QQVODView view;

    DefinitionClickListener2(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared as the click is dropped, so only one click is skipped each time it
        // is set.
        if (view.mLongPressMenu) {
            view.mLongPressMenu = false;
            return;
        }
        onDefinition(v.getTag().toString());
    }

    /** Also the channel menu's definition list's choice (VodItemClickListener). */
    void onDefinition(String definition) {
        // An IllegalStateException thrown anywhere in this block ends in the "player not loaded"
        // toast and an error log.
        try {
            ArrayList<String> defnitions = view.getDefinitionList();
            // index is -1 when the definition is not in the list; it is still passed to
            // openMediaPlayer and stored in mDefPreloadIndex.
            int index = defnitions.indexOf(definition);
            TVCommonLog.i("QQVODView", "### onClick def:" + definition + ", getVideoDefinition:" + view.getCurrentDefinition());
            if (TextUtils.equals(definition, view.getCurrentDefinition())) {
                view.showMenu();
                return;
            }

            if ("uhd".equalsIgnoreCase(definition) &&
                    !AndroidNDKSyncHelper.isSupport4kDefinition()) {
                Cocos2dxHelper.showToast("该设备不支持4K清晰度");
                return;
            }

            // The login path needs all four conditions: fhd or uhd, no unexpired login, a
            // listener, and device support. It is checked before mIsDefSwitching, so it runs even
            // during a switch.
            if (("fhd".equalsIgnoreCase(definition) || "uhd".equalsIgnoreCase(definition))
                    && !AccountProxy.isLoginNotExpired() && view.mSeekListener != null && AndroidNDKSyncHelper.isSupportSwitchDefLogin()) {
                view.mSeekListener.onDefSwitchLogin(definition);
            } else if (view.mIsDefSwitching) {
                Cocos2dxHelper.showToast("正在切换清晰度...");
            } else {
                if ("uhd".equalsIgnoreCase(definition) && !"CHIQ".equals(Cocos2dxHelper.getPt()) && !"CH".equals(Cocos2dxHelper.getPt())) {
                    Cocos2dxHelper.showToast("部分设备可能不支持4K，如遇黑屏或其他异常请" + "切换至较低清晰度");
                }
                // Preloading needs device support, the static switch on, no buffering and a
                // player; if any of these fails, the direct switch below is used.
                if (AndroidNDKSyncHelper.isSupportDefPreload() && QQVODView.sDefPreloadEnabled && !view.mIsBuffering && view.mTVK_IMediaPlayer != null) {
                    Cocos2dxHelper.showToast("正在切换清晰度，请稍候...");

                    view.showMenu();

                    // Start 2 seconds after the current position while that stays before the forced start position
                    long startPosition = view.getCurrentPosition();
                    // E.g. position 60000 with skip end 90000 gives 62000, while a skip end of
                    // 61000 leaves it at 60000.
                    if (startPosition + 2000 < view.mSkipEndPosition) {
                        startPosition += 2000;
                    }
                    DefPreloadManager.getInstance().openMediaPlayer(view, view.mUserInfo, view.mVideoInfo, definition, startPosition, view.mSkipEndPosition, index);
                    // While mIsDefSwitching stays true, later choices hit the "switching" toast
                    // branch above. The timeout runnable is posted to run 5000 ms later.
                    view.mIsDefSwitching = true;
                    view.mDefPreloadIndex = index;
                    view.getHandler().postDelayed(view.mDefPreloadTimeoutRunnable, 5 * 1000);
                } else {
                    view.switchDefinitionWithToast(definition);
                }
            }
        } catch (IllegalStateException e) {
            Cocos2dxHelper.showToast("播放器未加载");
            TVCommonLog.e("QQVODView", e.getMessage());
        }
    }
}
