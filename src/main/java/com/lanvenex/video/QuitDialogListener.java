/*
 * Reports a show event for the quit dialog's H5 content. Each onLoadUrl builds a stat event for
 * the recommend module on the main page and attaches the loaded URL when one is given. It then
 * sends the event through the UA stream. onLoadStart does nothing.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;
import com.tencent.qqlivetv.widget.H5LoadCallback;

import java.util.Properties;

class QuitDialogListener implements H5LoadCallback
{
	final QQLiveTV activity;
	
    QuitDialogListener(QQLiveTV qqlivetv)
    {
        super();
        this.activity = qqlivetv;
    }

    public void onLoadStart() {
    }
    public void onLoadUrl(String recUrl)
    {
       StatEvent statevent = StatUtil.getInitedStatData();
       statevent.setEventInfoWithName(
        		Page.PAGE_QQ_LIVE_TV.name(),
        		Module.MODULE_RECOMMEND.name(),
        		null, null, null, null,
               "video_home_h5_quitdialog_show");
       Properties propertie = new Properties();
       // A null URL leaves the properties empty, because Properties, a Hashtable, throws on a null
       // value.
       if(recUrl != null) {
       		propertie.put("url",recUrl);
       }
       // The current navigation path is serialized to JSON and sent along with the "show" action.
       StatUtil.setUniformStatData(statevent, propertie, PathManager.getInstance().toJsonString(),"show", null);
       StatUtil.reportUAStream(statevent);
    }
}
