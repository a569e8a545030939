/*
 * Loads a list of test videos once per process and delivers it to a listener through a main-looper
 * Handler. The first getInstance call creates the singleton and starts a thread running
 * loadFromConfig. That method reads video ids from the "performance_testing_videos" config JSON
 * and falls back to the bundled performance_testing.txt asset when no videos result. Later
 * getInstance calls only replace the listener and deliver the current list again. Each loaded
 * video gets a numbered title.
 */
package com.lanvenex.video.perftest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfTestVideoLoader {	
	ArrayList<Video> videos=new ArrayList<Video>();		
	VideoLoadListener listener;
	private Handler mainHandler;
	private static PerfTestVideoLoader instance;
	private Context context;		
	
	public PerfTestVideoLoader() {		
		mainHandler=new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Only the most recent listener is kept. A call made while loading is still under way delivers
	 * whatever the list holds at that moment, which may be empty.
	 */
	public static PerfTestVideoLoader getInstance(VideoLoadListener listener){
		synchronized (PerfTestVideoLoader.class) {
			if(instance == null){
				instance = new PerfTestVideoLoader();
				instance.context = QQLiveApplication.getAppContext();
				instance.listener = listener;
				instance.startLoading();
			}else{
				instance.listener = listener;
				instance.notifyListener();
			}
			return instance;
		}
	}
	
	
	private void startLoading() {
		new CommonCfgLoadThread(this).start();
	}

	final void loadFromConfig() {
		// When this config is null, neither source is read and the listener is never notified.
		String videoCfg = CommonCfgManager.getCommonCfg("performance_testing_videos");
		if(videoCfg!=null){
			JSONArray array;
			try {			
				JSONObject object = new JSONObject(videoCfg);
				array = object.getJSONArray("videos");	
				for(int i=0;i<array.length();i++){
					Video video = new Video();
					video.vid = array.getString(i);
					videos.add(video);					
				}
				TVCommonLog.i("TestVideo", "use CommonCfg videos");
				for(int i=0;i<videos.size();i++){
					// For example, the second of three videos is titled "TestVideo[2/3] " followed
					// by its vid.
					videos.get(i).title="TestVideo["+(i+1)+"/"+videos.size()+"]"+" "+videos.get(i).vid;
				}	
				// With an empty "videos" array, the listener is notified here with an empty list
				// and then notified again after the asset fallback in finally.
				notifyListener();
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				// fall back to the bundled asset list when the config gave no videos
				if(videos==null || videos.size()==0){
					loadFromAssets();
				}
			}			
		}
	}	

	private void loadFromAssets(){				
		InputStreamReader inputReader=null;
		BufferedReader bufReader=null;	
		
		try {
			inputReader = new InputStreamReader(context.getResources().getAssets().open("performance_testing.txt"));
			bufReader = new BufferedReader(inputReader);			
			videos.clear();
			String vid;
			// Each line becomes one vid as read, so a blank line gives a video with an empty vid.
			while((vid=bufReader.readLine())!=null){
				Video video = new Video();
				video.vid = vid;
				videos.add(video);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Each reader is closed in its own try, so a failure closing one does not skip closing
			// the other.
			if(inputReader!=null){
				try {
					inputReader.close();
				} catch (Exception e2) {
					TVCommonLog.e("TestVideo", "inputReader or bufReader closed failed");
				}
			}
			if(bufReader!=null){
				try {
					bufReader.close();
				} catch (Exception e2) {
					TVCommonLog.e("TestVideo", "inputReader or bufReader closed failed");
				}
			}
		}
		
		// If reading failed partway, the ids read so far are still titled and delivered.
		for(int i=0;i<videos.size();i++){
			videos.get(i).title="TestVideo["+(i+1)+"/"+videos.size()+"]"+" "+videos.get(i).vid;
		}	
		notifyListener();
	}
	
	/**
	 * Posting makes the callback run on the main thread. Nothing is posted while the listener is
	 * null.
	 */
	private void notifyListener() {
		if(listener!=null){
			mainHandler.post(new NotifyListenerRunnable(this));			
		}
	}	
		
}
