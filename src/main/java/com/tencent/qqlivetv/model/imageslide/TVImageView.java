/*
 * Network image view that registers itself, in every constructor, as the quality listener for its
 * own image requests and forwards each report to StatUtil.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageCGIQualityReportListener;
import com.android.volley.toolbox.NetworkImageView;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class TVImageView extends NetworkImageView implements ImageCGIQualityReportListener {
    public int alpha;
    public String imageUrl;
    
    public TVImageView(Context context) {
        super(context);
        this.setCGIReportListener(this);
    }
    
    public TVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCGIReportListener(this);
    }
    
    public TVImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setCGIReportListener(this);
    }
    
    public void setAlphaCompat(int paramInt) {
        // Below API 16 the int setAlpha of ImageView is used; from API 16 setImageAlpha takes its
        // place. Both take values from 0 to 255.
        if(Build.VERSION.SDK_INT < 16) {
            setAlpha(paramInt);
        } else {
            setImageAlpha(paramInt);
        }
    }
    
    @Override
    public void reportCgiAccessQuality(String host, String path, int spendTime, int isTimeout,
            int errorCode, int connectCostTime, int getCostTime, int serverSize, String serverInfo,
            int ptReport, int ipListSize, int listCurrIndex, int cgiSource) {
        // Each image report is filed under the host plus /get_cdn_image, and the host is also
        // appended to serverInfo; the other arguments pass through unchanged.
        StatUtil.reportCgiAccessQuality(host + "/get_cdn_image", path, spendTime, isTimeout,
                errorCode, connectCostTime, getCostTime, serverSize, serverInfo + host, ptReport,
                ipListSize, listCurrIndex, cgiSource);
    }

}
