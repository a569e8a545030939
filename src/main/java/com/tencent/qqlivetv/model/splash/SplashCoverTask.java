/*
 * Chooses which locally stored splash cover to show. selectCover reads the covers from SplashUtils
 * and splits them into covers with an unlimited show count and covers that report themselves
 * valid. It picks one at random, preferring the unlimited group, and drops the pick if its file is
 * gone. Selection runs either as an AsyncTask through doInBackground, as in
 * SplashManager.fetchSplash, or by a direct call, as in FetchRunnable on the worker thread.
 */
package com.tencent.qqlivetv.model.splash;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.SplashCover;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

public class SplashCoverTask extends AsyncTask<Void, Void, SplashCover> {
    private final String tag = "SPLASH";
    /**
     * Receives onDone from onPostExecute; nothing in this class assigns it.
     */
    private SplashCallback listener;

    /**
     * 选择要展示的封面<br>
     * 1.展示次数为无限循环(-1)的封面优先，多于一个时随机选择一个进行展示 <br>
     * 2.否则从有效的封面中随机选择一个进行展示 <br>
     * 3.封面文件路径不为空但文件已不存在时，返回null <br>
     */
    public SplashCover selectCover() {
        // Only logged; it becomes false when the pick comes from the valid group or nothing
        // qualifies.
        boolean isStop = true;
        int index = 0;
        TVCommonLog.d(tag, "getShanpingCover");
        ArrayList<SplashCover> covers = SplashUtils
                .getInstance().getLocalCovers();
        ArrayList<SplashCover> infiniteCovers = new ArrayList<SplashCover>(); // 无限循环的cover
        ArrayList<SplashCover> validCounts = new ArrayList<SplashCover>(); // 有效的cover
        SplashCover curCover = null;
        if (covers == null) {
            TVCommonLog.d(tag, "getShanpingCover covers is null");
        } else {
            TVCommonLog.d(tag, "getShanpingCover covers.size=" + covers.size());
        }
        if (covers != null && covers.size() > 0) {
            ListIterator<SplashCover> iterator = covers.listIterator();
            while (iterator.hasNext()) {
                SplashCover data = iterator.next();
                // Covers that are neither unlimited nor valid are left out of both lists.
                if (data.getMaxShowTime() == -1) { // 次数无限循环的
                    infiniteCovers.add(data);
                } else if (data.isShowingValid()) {
                    validCounts.add(data);
                }
            }
            int num = infiniteCovers.size();
            int size = validCounts.size();
            // Any unlimited cover wins over the valid group. Example: A (max -1) plus valid B and
            // C give infiniteCovers [A] and validCounts [B, C], so A is returned every time.
            if (num == 1) { // 一个属于无限循环的封面时
                curCover = infiniteCovers.get(0);
            } else if (num > 1) { // 展示次数为无限循环的封面时，选取随机数选取一个来展示
                // Example: with 3 unlimited covers and a random value of -7, abs gives 7 and 7 % 3
                // = 1, so the second one is chosen.
                index = Math.abs(new Random().nextInt()) % num;
                if (index < num) {
                    curCover = infiniteCovers.get(index);
                } else {
                    curCover = infiniteCovers.get(0);
                }
            } else if (size == 1) {
                curCover = validCounts.get(0);
                isStop = false;
            } else if (size > 1) { // 有效封面多于一个时，随机选取一个
                index = Math.abs(new Random().nextInt()) % size;
                if (index < size) {
                    curCover = validCounts.get(index);
                    isStop = false;
                } else {
                    curCover = validCounts.get(0);
                    isStop = false;
                }
            } else {
                // No cover qualified, so curCover stays null and null is returned.
                isStop = false;
            }
            if (curCover != null) {

                TVCommonLog.d(tag,
                        "[SplashFetchAsyncManager getShanpingCover] getShanpingCover index is :"
                                + index + " validSize=" + size
                                + ",isstop=" + isStop);
                TVCommonLog.d(tag,
                        "[SplashFetchAsyncManager getShanpingCover] getShanpingCover id is :"
                                + curCover.getId() + " and url is"
                                + curCover.getFileName());

                String path = SplashUtils.getInstance().getSplashPath(
                        curCover.getFileName());
                // With an empty path the cover is returned without any file check.
                if (!TextUtils.isEmpty(path)) {
                    // 封面文件不存在时不展示
                    if (!new File(path).exists()) {
                        // Only the chosen cover is checked, so another cover whose file does exist
                        // is not tried instead.
                        return null;
                    }
                }
            }
        }

        return curCover;
    }

    @Override
    protected SplashCover doInBackground(Void... arg0) {
        TVCommonLog.d(tag, "doInBackground");

        // Runs on the AsyncTask background thread; null means there is no cover to show.
        SplashCover cover = selectCover();
        if (cover != null) {
            return cover;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SplashCover p) {
        //如果有监听,则执行回调函数listener
        super.onPostExecute(p);
        // onDone fires only when a cover was found; a null result produces no callback.
        if (listener != null) {
            if (p != null) {
                listener.onDone();
            }
        }
    }

}
