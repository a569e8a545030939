package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Callback of how to handle detail switch
 */
public interface DetailNavigator {

    /**
     * extras is dataLogic's extra info and may be null.
     */
    void gotoDetailChannel(String cid, String extras);

    void gotoDetailVid(String cid, String vid, String title, String extras);
}
