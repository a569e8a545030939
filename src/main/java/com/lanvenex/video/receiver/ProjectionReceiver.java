/*
 * Handles projection broadcasts addressed explicitly to this package and routes them three ways by
 * action. A PROJECTION_PLAYER request becomes an activity launch carrying a ProjectionPlayControl
 * and a TvBindPhoneInfo; each is taken from the extras or rebuilt when it is absent. A projection
 * report of type 1 is forwarded to ProjectionReportErrorService. Any other action first starts
 * projection, then may send QR-code data or refresh and send member data.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.projection.ProjectionHelper;
import com.lanvenex.video.projection.ProjectionReportErrorService;
import com.tencent.qqlive.projection.ProjectionMemberManager;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ProjectionTVBaseInfoManager;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

public class ProjectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        // Only intents whose explicit package equals this app's package are handled; broadcasts
        // with no package set are ignored without any log.
        if (!TextUtils.isEmpty(intent.getPackage()) && intent.getPackage().equals(context.getPackageName())) {
        	
            if ("android.intent.action.PROJECTION_PLAYER".equals(intent.getAction())) {
                Intent tosIntent = new Intent();
                tosIntent.setClass(context, QQLiveTV.class);
                tosIntent.setAction("com.tencent.qqlivetv.projection.open");
                //启动QQLiveTV

                ProjectionPlayControl playControl = null;
                // The read is wrapped because a sender may put a different type under "control".
                // The cast failure is only logged, and the fallback below rebuilds the object from
                // plain id extras.
                try{
                    playControl = intent.getParcelableExtra("control");
                }catch (ClassCastException e){
                    TVCommonLog.i("ProjectionReceive", "ProjectionPlayControl ClassCastException");
                }
                TvBindPhoneInfo tokenInfo = null;
                try{
                    tokenInfo = (TvBindPhoneInfo) intent.getSerializableExtra("token");
                }catch (ClassCastException e){
                    TVCommonLog.i("ProjectionReceive", "TvBindPhoneInfo ClassCastException");
                }
                // With no usable parcel, at least one of cid, pid or vid must be present. If all
                // three are null, the method returns without launching. If only vid is set, the
                // control is built with null cid and pid.
                if (playControl == null) {
                    String cid = intent.getStringExtra("cid");
                    String pid = intent.getStringExtra("pid");
                    String vid = intent.getStringExtra("vid");
                    if (cid == null && pid == null && vid == null) {
                        TVCommonLog.e("Projection", "play video parm");
                        return;
                    }
                    playControl = new ProjectionPlayControl();
                    playControl.setCid(cid);
                    playControl.setPid(pid);
                    playControl.setVid(vid);
                }
                // An empty TvBindPhoneInfo is sent instead of null, so the launched activity
                // always receives a token extra.
                if (tokenInfo == null) {
                    tokenInfo = new TvBindPhoneInfo();
                }
                tosIntent.putExtra("control", playControl);
                tosIntent.putExtra("token", tokenInfo);
				// NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
				// brings an existing instance of the activity forward instead of stacking another
				// one.
				tosIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tosIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                context.startActivity(tosIntent);


            } else if ("com.tencent.projection".equals(intent.getAction())) {
                
                // A missing type defaults to 0, so only an explicit 1 forwards the error. Every
                // other value falls through and does nothing.
                int type = intent.getIntExtra("type",0);
				if (1 == type) {
                    Intent lastErrorMsgService = new Intent(QQLiveApplication.getAppContext(),ProjectionReportErrorService.class);
					lastErrorMsgService.putExtra("msgType",intent.getIntExtra("msgType",0));
					lastErrorMsgService.putExtra("msgErrCode", intent.getIntExtra("msgErrCode", 0));
					lastErrorMsgService.putExtra("msg", intent.getStringExtra("msg"));
					context.startService(lastErrorMsgService);
					return;
				}
            } else {
            	/**此时，启动投屏*/
            	ProjectionHelper.startProjection();

				// Both data requests run after projection has been started above. The member
				// request refreshes from the network before sending all members.
				if ("com.tencent.projection.get_qrcode_data".equals(intent.getAction())) {
					ProjectionTVBaseInfoManager.getInstance(context).sendQrcodeMsg();
				} else if ("com.tencent.projection.get_member_data".equals(intent.getAction())) {
					ProjectionMemberManager.getInstance(context).updateFromNet();
					ProjectionMemberManager.getInstance(context).sendAllMemberMsg();
				}
            }
        }

    }

}
