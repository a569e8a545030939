/*
 * Stand-in for the ads SDK's settings that the app gives before the first request.
 */
package com.tencent.tads.main;

import java.util.List;

public interface IAdConfig {
    void setAssetsPath(String path);

    void setInterceptList(List<String> list, boolean intercept);

    void setOpenLandingPageWay(int way);

    void setUseMma(boolean useMma);

    void setShowAdLog(boolean show);

    void setAdServiceHandler(AdServiceHandler handler);

    void init();

    void setLandingPageBackgroundColor(int color);
}
