/*
 * Adapts the status-bar report interface to two statistics services. Both methods use the
 * activity's static context instead of the one passed in.
 */
package com.lanvenex.video;

import android.content.Context;

import com.lanvenex.statusbarbase.report.CommonParams;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.stat.StatService;

import java.util.Properties;

class MtaReporter
        implements ReportManager.MtaReportInf {

    MtaReporter(QQLiveTV paramQQLiveTV) {
    }

    public void trackCustomEvent(Context paramContext, String eventid, Properties props) {
        // A null map is replaced with an empty one and gets no page-path data; a non-null map
        // gains the path JSON.
        if (props == null) {
            props = new Properties();
        }else {
            StatUtil.addUniDataForStatusbar(props, PathManager.getInstance().toJsonString());
        }

        WDKService.trackCustomEvent(QQLiveTV.mContext, eventid, props);
    }

    public void trackCustomKVEvent(Context paramContext, String paramString, Properties paramProperties) {
        // The common parameters are merged into the caller's map and overwrite any matching keys;
        // a null map throws here.
        paramProperties.putAll(CommonParams.getCommonProps());
        StatService.trackCustomKVEvent(QQLiveTV.mContext, paramString, paramProperties);
    }
}
