/*
 * Load callback for the home-start H5 page. Load start passes true to notifyHomeStartH5PageHide,
 * while HomeStartH5PageListener passes false on its error paths. Each loaded URL is reported as a
 * show statistic.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;

import java.util.Properties;

class HomeStartH5StatListener
    implements com.tencent.qqlivetv.widget.H5LoadCallback
{

    final QQLiveTV tv;

    HomeStartH5StatListener(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void onLoadStart()
    {
        tv.notifyHomeStartH5PageHide(true);
    }

    public void onLoadUrl(String s)
    {
        StatEvent statevent = StatUtil.getInitedStatData();
        // The page and module come from enum names, and the event name is fixed.
        statevent.setEventInfoWithName(Page.PAGE_QQ_LIVE_TV.name(), Module.MODULE_RECOMMEND.name(), null, null, null, null, "home_h5_recommend_show");
        Properties properties1 = new Properties();
        // Properties is a Hashtable and rejects null values, so the url key is added only when a
        // URL is given; otherwise an empty set is reported.
        if(s != null)
            properties1.put("url", s);
        // Attaches the properties, the current path as JSON and the action "show" before
        // reportUAStream sends the event.
        StatUtil.setUniformStatData(statevent, properties1, PathManager.getInstance().toJsonString(), "show", null);
        StatUtil.reportUAStream(statevent);
    }
}
