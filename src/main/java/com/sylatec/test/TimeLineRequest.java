/*
 * Turns a timeline topic response, given as JSON, into a TimeLineInfo. parse reads the shared
 * "result" header through BaseRequest and copies its code into mReturnCode. It then fills
 * TimeLineInfo from the "data" object and passes the "program_list" array to parseProgramList,
 * which builds one TimeLineVideoInfo for each entry. A non-zero code is only logged, and "data" is
 * still parsed.
 */
package com.sylatec.test;

import android.text.TextUtils;

import com.android.volley.VolleyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineRequest extends BaseRequest<TimeLineInfo>
{
	private static final String TAG = "TimeLineRequest";
	private String topicId;
	private String cmsName;
	public TimeLineRequest(String topicId, String cmsName)
	{
		this.topicId = topicId;
		this.cmsName = cmsName;
	}

	/**
	 * Returns early when the array is absent, which leaves program_list null; an empty array gives
	 * an empty list instead. Missing strings become empty and missing numbers become 0. An entry
	 * that is not a JSON object makes getJSONObject throw, which aborts the whole parse.
	 */
	private void parseProgramList(TimeLineInfo info, JSONArray programList) throws JSONException
	{
		if (programList == null)
		{
			return;
		}

		List<TimeLineVideoInfo> videoLists = new ArrayList<TimeLineVideoInfo>();
		for (int index = 0; index < programList.length(); index++)
		{
			JSONObject obj = programList.getJSONObject(index);
			TimeLineVideoInfo videoInfo = new TimeLineVideoInfo();
			String cid = obj.optString("cid");
			videoInfo.setCid(cid);
			String vid = obj.optString("vid");
			videoInfo.setVid(vid);
			String title = obj.optString("title");
			videoInfo.setTitle(title);
			String secondTitle = obj.optString("second_title");
			videoInfo.setSeconedTitle(secondTitle);
			int duration = obj.optInt("duration");
			videoInfo.setDuration(duration);
			String pic1 = obj.optString("pic1");
			videoInfo.setPic(pic1);
			String pic2 = obj.optString("pic2");
			videoInfo.setPic2(pic2);
			
			// occur_time is in seconds
			long occurTime = obj.optLong("occur_time");
			// A new formatter is made for each entry and uses the default locale and time zone;
			// the pattern keeps only year, month and day.
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
			// format expects milliseconds, hence the factor 1000: 86400 becomes 86400000 ms, one
			// day after the epoch. A missing occur_time gives 0, which formats as the epoch's date
			// in the device time zone.
			String tempString = simpleDateFormat.format(occurTime * 1000);
			
			videoInfo.setOccur_time(tempString);
			
			int uhdFlag = obj.optInt("uhd_flag");
			videoInfo.setUhd_flag(uhdFlag);
			
			videoLists.add(videoInfo);
		}
		info.setProgram_list(videoLists);
	}

	@Override
	protected String makeRequestUrl()
	{
		return "http://media.example/i-tvbin/timeline/get_timeline_info?topic_id=4&cms_name=cms_snm&Q-UA=QV%3D1%26PR%3DVIDEO%26PT%3DSNMAPP%26CHID%3D10009%26RL%3D1920*1080%26VN%3D2.1.0%26VN_CODE%3D1400%26SV%3D4.4.2%26DV%3Ddredd%26VN_BUILD%3D0%26MD%3DMiBOX2%26BD%3Ddredd%26TVKPlatform%3D670603&guid=GUID_PLACEHOLDER&omg_id=OMG_ID_PLACEHOLDER&omg_biz_id=OMG_BIZ_ID_PLACEHOLDER&licence=snm&pkg_tag=0&Q-AS=IS_AUTO%3D1";
	}

	@Override
	public TimeLineInfo parse(String json) throws JSONException
	{
		// Stays null for a null or empty string, or when there is no "data" object, so callers
		// must handle a null result.
		TimeLineInfo timeLineInfo = null;
		if (!TextUtils.isEmpty(json))
		{
			JSONObject obj = new JSONObject(json);
			ResponseDataHeader header = parseRespDataHeader(obj);
			if (header != null)
			{
				// The inherited mReturnCode is set only when a "result" block exists.
				mReturnCode = header.getCode();
				if (header.getCode() != 0)
				{
					VolleyLog.e(TAG, "return code is not success");
				}
			}

			if (obj.has("data"))
			{
				timeLineInfo = new TimeLineInfo();
				JSONObject dataBlock = obj.getJSONObject("data");
				String topicId = dataBlock.optString("topic_id");
				timeLineInfo.setTopic_id(topicId);

				String topicTitle = dataBlock.optString("topic_title");
				timeLineInfo.setTopic_title(topicTitle);

				String topicSubTitle = dataBlock.optString("topic_secondtitle");
				timeLineInfo.setTopicSubTitle(topicSubTitle);

				String topicDesc = dataBlock.optString("topic_desc");
				timeLineInfo.setTopic_desc(topicDesc);

				String topicPic = dataBlock.optString("topic_pic");
				timeLineInfo.setTopic_pic(topicPic);

				int dateTime = dataBlock.optInt("date_time");
				timeLineInfo.setDate_time(dateTime);

				String md5sum = dataBlock.optString("md5sum");
				timeLineInfo.setMd5Sum(md5sum);
				
				int totalNum = dataBlock.optInt("total_num");
				timeLineInfo.setTotal_num(totalNum);
				
				JSONArray programList = dataBlock.optJSONArray("program_list");
				parseProgramList(timeLineInfo, programList);
			}
		}

		return timeLineInfo;
	}

	@Override
	public String getRequstName()
	{
		return "REQUEST_TIMELINE_INFO";
	}
}
