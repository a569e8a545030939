/*
 * Serves remote-control and query broadcasts for the projection player, using the activity's video
 * view, play state and playControl. A control request is routed by its "type" and "sub_type"
 * extras to an activity or video-view action, and every control request gets a response with "ret"
 * 0 if handled, else 1. A query request returns state such as play status, duration, position,
 * volume or definitions in a query response. All responses are restricted to this package.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.BarrageMsgData;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.io.Serializable;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

class ProjectionControlReceiver extends BroadcastReceiver {
  final ProjectionPlayerActivity activity;

  ProjectionControlReceiver(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    // only broadcasts addressed to this package are handled
    if (TextUtils.isEmpty(intent.getPackage()) || !intent.getPackage().equals(context.getPackageName()))
      return;
    // Stays false unless a branch confirms the action, so unknown types or sub types, or missing
    // extras, produce a response with ret 1.
    boolean handled = false;
    String action = intent.getAction();
    String from = intent.getStringExtra("from");
    // With no "from" extra, the last pull-from value is kept rather than cleared.
    if (TextUtils.isEmpty(from)) {
      TVCommonLog.i("ProjectionPlayerActivity", "mOpenReceiver from is null!");
    }else{
    	StatUtil.setPullFrom(from);
    }
    if (TextUtils.equals("com.tencent.qqlivetv.play_control_req", action)) {
        int type = intent.getIntExtra("type", 0);
        int subType = intent.getIntExtra("sub_type", 0);
        TVCommonLog.i("ProjectionPlayerActivity", "OPEN_CONTROL_REQ_ACTION type:" + type + " sub_type:" + subType);
        // Type 4 toggles danmu and ringer silence, 6 sets volume, 7 switches definition, 5 and 1
        // change what plays, 2 and 3 seek, 9 adds a danmu message, 8 locks the danmu style, and 10
        // starts a new projection.
        switch (type){
        default:
        	break;
        case 4:
    		switch(subType){
    		case 1:
    			handled = this.activity.setDanmuEnabled(true);
    			break;
    		case 2:
    			handled = this.activity.setDanmuEnabled(false);
    			break;
    		case 3:
    			handled = this.activity.setRingerSilent(true);
    			break;
    		case 4:
    			handled = this.activity.setRingerSilent(false);
    			break;
    		}
    		break;
    	case 6:
    		// A missing extra gives -1, which falls outside 0 to 1, so the request is left
    		// unhandled.
    		float percentage = intent.getFloatExtra("volume_percentage", -1.0f);
    		if((percentage>=0.0f)&&(percentage<=1.0f)){
	    		AudioManager mAudioManager = ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE));
	    		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    		
	    		int newVolume = (int)(maxVolume * percentage); 
	    		// Truncation can round a small positive volume to zero: with a maximum of 15 and
	    		// 0.05, 15 × 0.05 = 0.75 becomes 0 and is raised to 1. Only an exact 0.0 mutes.
	    		if(newVolume==0&&percentage>0.0f){
	    			newVolume = 1;
	    		}
	    		this.activity.videoView.doVolumeTo(newVolume);
	    		handled = true;
    		}
    		break;
    	case 7:{
    		String definition = intent.getStringExtra("video_definition");
    		if(!TextUtils.isEmpty(definition)){
    			this.activity.videoView.switchDefinition(definition);
    			handled = true;
    		}
    		break;
    	}
    	case 5:
    		switch(subType){
    		case 1:
    			handled = this.activity.playPreviousSecond();
    			break;
    		case 2:
    			handled = this.activity.playCurrent();
    			break;
    		case 3:
    			int index = intent.getIntExtra("index", 0);
    			handled = this.activity.playEpisodeAt(index);
    			break;
    		}
    		break;
    	case 1:
    		switch(subType){
    		case 1:
    			handled = this.activity.togglePlay(true);
    			break;
    		case 2:
    			handled = this.activity.togglePlay(false);
    			break;
    		case 3:
    			handled = this.activity.playPrevious();
    			break;
    		case 4:
    			handled = this.activity.goBack();
    			break;
    		}
    		break;
    	case 2:
    		// The same "offset" extra is passed for both directions; the sub type alone picks
    		// forward (1) or back (2).
    		int offset = intent.getIntExtra("offset", 0);
    		switch(subType){
    		case 1:
    			handled = this.activity.seekRelative(true, offset);
    			break;
    		case 2:
    			handled = this.activity.seekRelative(false, offset);
    			break;
    		}
    		break;
    	case 3:
    		// The time arrives in seconds and is converted to milliseconds, so 90 becomes 90000;
    		// the -1 default skips the seek.
    		int time = intent.getIntExtra("time", -1);
    		if(time>=0){
    			handled = this.activity.seekToPosition(time*1000);
    		}
    		break;
        case 9:{
        	 Gson gson = new Gson();
        	 String barrageMsg = intent.getStringExtra("barrageMsg");
        	 // Gson returns null for a null string, so a missing "barrageMsg" extra leaves the
        	 // request unhandled.
        	 BarrageMsgData barrageMsgData = gson.fromJson(barrageMsg, BarrageMsgData.class);
        	 if(barrageMsgData!=null&&barrageMsgData.sBarrageMsg!=null){
        		 this.activity.videoView.addDanmu(barrageMsgData.sBarrageMsg);
        		 handled = true;
        	 }
        	 break;
        }
        case 8:{
        	// Flag 1 shows danmu and flag 2 hides it; any other value, including the -1 default,
        	// leaves it unhandled.
        	int barrageFlag = intent.getIntExtra("barrageLockFlag", -1);
        	if(1==barrageFlag){
        		this.activity.danmuEnabled = true;
        		this.activity.videoView.showDanmu();
        		int barrageRowCounts = intent.getIntExtra("barrageRowCounts", -1);
        		int barrageMoveTime = intent.getIntExtra("barrageMoveTime", -1);
        		int barrageTextSize = intent.getIntExtra("barrageTextSize", -1);
        		// The style is applied only when all three values are present, but showing danmu
        		// counts as handled either way.
        		if(-1!=barrageRowCounts&&-1!=barrageMoveTime&&-1!=barrageTextSize){
        			this.activity.videoView.setDanmuStyle(barrageRowCounts,barrageMoveTime,barrageTextSize);
        		}
        		handled = true;
        	}else if(2==barrageFlag){
        		this.activity.danmuEnabled = false;
        		this.activity.videoView.hideDanmu();
        		handled = true;
        	}
        	break;
        }
        // Type 10 replaces the current session: it reports the previous play as complete, then
        // rebuilds the activity's intent from the sent control and token, and reloads views and
        // data. It never sets handled, so its response carries ret 1.
        case 10:
        	this.activity.sendPlayComplete();
        	Intent playIntent = new Intent();
        	Gson gson = new Gson();
        	ProjectionPlayControl bindPhoneInfo = gson.fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);//客户端传过来的控制参数
        	ReportPhoneInfo reportPhoneInfo = gson.fromJson(intent.getStringExtra("control_phone_info"), ReportPhoneInfo.class);
        	// The start-play event is reported only when phone info arrives; cid, vid and pid are
        	// added only with a control object, and each null field becomes an empty string.
        	if (reportPhoneInfo != null) {
                this.activity.reportPhoneInfo = reportPhoneInfo;
                Properties properties = new Properties();
                properties.setProperty("tv_guid", Cocos2dxHelper.getGUID());
                properties.setProperty("phone_guid", this.activity.reportPhoneInfo.phoneGuid);
                properties.setProperty("bind_from", this.activity.reportPhoneInfo.bindFrom);
                properties.setProperty("phone_type", this.activity.reportPhoneInfo.phoneType);
                
                if(bindPhoneInfo!=null){
                	 String cid = "";
                     if (bindPhoneInfo.getCid() != null) {
                         cid = bindPhoneInfo.getCid();
                     }
                     String vid = "";
                     if (bindPhoneInfo.getVid() != null) {
                         vid = bindPhoneInfo.getVid();
                     }
                     String pid = "";
                     if (bindPhoneInfo.getPid() != null) {
                         pid = bindPhoneInfo.getPid();
                     }
                     properties.setProperty("cid", cid);
                     properties.setProperty("vid", vid);
                     properties.setProperty("pid", pid);
                }
                
                StatUtil.reportCustomEvent("projection_start_play", properties);
            }
            
            playIntent.putExtra("control", bindPhoneInfo);
            TvBindPhoneInfo token = gson.fromJson(intent.getStringExtra("token"), TvBindPhoneInfo.class);//客户端传过来的令牌信息
            playIntent.putExtra("token", (Serializable) token);
            // The new intent is installed before initViews and initData run, so any getIntent call
            // made by them returns this control and token.
            this.activity.setIntent(playIntent);
            this.activity.cancelToastTips();
            // A visible error page from the previous session is hidden before playback restarts.
            if (this.activity.errorView!=null&&this.activity.errorView.getVisibility()==View.VISIBLE) {
            	this.activity.errorView.hide();
            }
            
            if (this.activity.videoView!=null) {
            	this.activity.videoView.setVisibility(View.VISIBLE);
            }
            this.activity.initViews();
            this.activity.initData();
            this.activity.sendPlayStart();
            this.activity.showLoading();
        	break;
        }
        	
        Intent response = new Intent("com.tencent.qqlivetv.play_control_rsp");
        response.putExtra("type", type);
        // The control JSON is built from the activity's playControl at response time, so for type
        // 10 it reflects whatever the reload left there.
        response.putExtra("control", new Gson().toJson(this.activity.playControl));
        response.putExtra("sub_type",subType);
        response.putExtra("ret", handled ? 0 :1);
        response.putExtra("projection_type", 1);
        response.setPackage(this.activity.getPackageName());
        this.activity.sendBroadcast(response);
        return;
    }
    
    // Any action other than the two request actions falls through both checks and is ignored
    // without a response.
    if (TextUtils.equals("com.tencent.qqlivetv.play_query_req", action)) {
        Intent response;
        int result;
        // Only the position query (type 3) echoes this sequence number back.
        int seq = intent.getIntExtra("seq", 0);
        int type = intent.getIntExtra("type", 0);
        switch (type) {
        // An unknown query type still gets a response, with ret 1 and result 0.
        default:
          response = new Intent("com.tencent.qqlivetv.play_query_rsp");
          response.putExtra("control", new Gson().toJson(this.activity.playControl));
          response.putExtra("type", type);
          response.putExtra("ret", 1);
          response.putExtra("result", 0);
          response.putExtra("projection_type", 1);
          response.setPackage(this.activity.getPackageName());
          this.activity.sendBroadcast(response);
          return;
        case 1:
          result = this.activity.playState;
          response = new Intent("com.tencent.qqlivetv.play_query_rsp");
          response.putExtra("control", new Gson().toJson(this.activity.playControl));
          response.putExtra("type", type);
          response.putExtra("ret", 0);
          response.putExtra("result", result);
          response.putExtra("projection_type", 1);
          response.setPackage(this.activity.getPackageName());
          this.activity.sendBroadcast(response);
          return;
        case 2:
          // The cast applies before the division, so 125400 ms becomes 125 seconds.
          result = (int)this.activity.videoView.getDuration() / 1000;
          response = new Intent("com.tencent.qqlivetv.play_query_rsp");
          response.putExtra("control", new Gson().toJson(this.activity.playControl));
          response.putExtra("type", type);
          response.putExtra("ret", 0);
          response.putExtra("result", result);
          response.putExtra("projection_type", 1);
          response.setPackage(this.activity.getPackageName());
          this.activity.sendBroadcast(response);
          return;
        case 3:
          result = (int)this.activity.videoView.getCurrentPosition() / 1000;
          response = new Intent("com.tencent.qqlivetv.play_query_rsp");
          response.putExtra("control", new Gson().toJson(this.activity.playControl));
          response.putExtra("type", type);
          response.putExtra("ret", 0);
          response.putExtra("result", result);
          response.putExtra("projection_type", 1);
          response.putExtra("seq", seq);
          response.setPackage(this.activity.getPackageName());
          this.activity.sendBroadcast(response);
          return;
        // This response carries the content ids and the activity's lid as "columnId", with no
        // control JSON and no ret.
        case 4:
        	response = new Intent("com.tencent.qqlivetv.play_query_rsp");
            response.putExtra("type", type);
            response.putExtra("cid", this.activity.playControl.getCid());
            response.putExtra("projection_type", 1);
            response.putExtra("vid", this.activity.playControl.getVid());
            response.putExtra("pid", this.activity.playControl.getPid());
            response.putExtra("columnId", this.activity.lid);
            response.putExtra("projection_type", 1);
            response.setPackage(this.activity.getPackageName());
            this.activity.sendBroadcast(response);
        	return;
        case 5:
          response = new Intent("com.tencent.qqlivetv.play_query_rsp");
          response.putExtra("type", type);
          AudioManager mAudioManager = ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE));
          // Volume is sent as raw stream levels together with the maximum, so the sender can
          // compute a ratio.
          response.putExtra("volume", mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
          response.putExtra("max_volume", mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          response.putExtra("projection_type", 1);
          response.setPackage(this.activity.getPackageName());
          this.activity.sendBroadcast(response);
          return;
        case 6:
      	  // The definition response lists available definitions alongside the current one and
      	  // carries no ret.
      	  response = new Intent("com.tencent.qqlivetv.play_query_rsp");
            response.putExtra("control", new Gson().toJson(this.activity.playControl));
            response.putExtra("type", type);
            response.putExtra("current_definition", this.activity.videoView.getCurrentDefinition());
            response.putStringArrayListExtra("definition_list", this.activity.videoView.getDefinitionList());
            response.putExtra("projection_type", 1);
            response.setPackage(this.activity.getPackageName());
            this.activity.sendBroadcast(response);
        	break;
        }
    }
    
   
  }
}
