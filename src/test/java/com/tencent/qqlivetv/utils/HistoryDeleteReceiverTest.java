package com.tencent.qqlivetv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.detail.ExitDialogRequest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.recommendationview.ImageTag;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HistoryDeleteReceiverTest {
    /**
     * The launcher loads the exit dialog's recommendation with the history it holds and keeps it;
     * once a watched cover is deleted, the broadcast that says so clears that history from the
     * exit dialog, which loads again as for a device that has watched nothing: a recommended
     * album, with no cover of the history counted, named or kept.
     */
    /** The kind of recommendation that the exit dialog holds: 1 the top list, 2 a recommended album. */
    private static int dataType(TVExitDialogHelper helper) {
        try {
            ExitDialogData data = helper.lockAndGetExitDialogData();
            return data == null ? 0 : data.getmDataType();
        } finally {
            helper.unlockExitDialogData();
        }
    }

    @Test
    public void aDeletedHistoryLeavesTheExitDialog() throws Exception {
        AppStart.server();
        VideoInfo video = new VideoInfo();
        video.c_cover_id = "ex0002";
        video.c_title = "夜航";
        video.c_type = "1";
        video.v_vid = "ex0002v";
        video.v_time = "30";
        video.operate = 3;
        // the device has watched this cover only (the history that earlier runs kept in memory goes)
        HistoryRecordFacade.removeHistories(HistoryRecordFacade.getAllHistories());
        HistoryRecordFacade.addHistory(video);
        // the launcher loads the exit dialog once a run of the app: this test is a new run
        TVExitDialogHelper.isInited = false;
        ReflectionHelpers.setField(TVExitDialogHelper.getInstance(), "isRegisterReceiver", false);

        QQLiveTV launcher = AppStart.activity(QQLiveTV.class, new android.content.Intent());
        File kept = new File(launcher.getCacheDir(), "tv_exit_diaolg_datas.json");
        for (int i = 0; i < 60 && kept.length() == 0; i++) {
            AppStart.run(100);
        }
        TVExitDialogHelper helper = TVExitDialogHelper.getInstance();
        assertEquals("1", helper.getRequestNum());
        assertEquals("ex0002", helper.getRequestCids());
        assertTrue(JsonFileUtils.readFile(kept.getPath()).contains("\"your_album\":{\"rank\":\"2\",\"cid\":\"ex0002\""));

        HistoryRecordFacade.removeHistory(video);
        for (int i = 0; i < 60 && dataType(helper) != 2; i++) {
            AppStart.run(100);
        }
        assertEquals("0", helper.getRequestNum());
        assertEquals("", helper.getRequestCids());
        assertEquals(2, dataType(helper));
        assertFalse(JsonFileUtils.readFile(kept.getPath()).contains("ex0002"));
    }

    /**
     * When the request fails, the exit dialog falls back to its cached data; a cache cut off
     * mid-write is dropped, and the data stays free for the dialog on another thread.
     */
    @Test
    public void aCutOffCacheLeavesTheExitDialogDataFree() throws Exception {
        AppStart.server();
        QQLiveTV launcher = AppStart.activity(QQLiveTV.class, new android.content.Intent());
        File kept = new File(launcher.getCacheDir(), "tv_exit_diaolg_datas.json");
        for (int i = 0; i < 60 && kept.length() == 0; i++) {
            AppStart.run(100);
        }
        java.io.FileWriter cache = new java.io.FileWriter(kept);
        cache.write("{\"data\":{\"type\":1,");
        cache.close();
        TVExitDialogHelper helper = TVExitDialogHelper.getInstance();
        helper.loadExitDialogDataFromCache();

        Thread dialog = new Thread(() -> dataType(helper));
        dialog.setDaemon(true);
        dialog.start();
        dialog.join(2000);
        assertFalse(dialog.isAlive());
    }

    /** An album's corner tag without an image keeps its place and size; one with an image points at its size's variant. */
    @Test
    public void aCornerTagWithoutAnImageIsKept() throws Exception {
        ExitDialogData data = new ExitDialogRequest("", false).parseResponse("{\"data\":{\"type\":2,\"recommend_album\":"
                + "[{\"cid\":\"ex0101\",\"imgtag\":{},\"square_imgtag\":[],\"ott_imgtag\":[{\"tag_type\":1,\"width\":110,"
                + "\"height\":44},{\"tag_type\":0,\"width\":110,\"height\":44,\"param\":\"http://localhost/vip.png\"}]}]}}");
        ImageTag plain = data.getmRecommendAlbum().getmOttTags().get(0);
        assertEquals("", plain.getParam());
        assertEquals(1, plain.getTagType());
        assertEquals(44, plain.getHeight());
        assertEquals("http://localhost/vip_44.png", data.getmRecommendAlbum().getmOttTags().get(1).getParam());
    }
}
