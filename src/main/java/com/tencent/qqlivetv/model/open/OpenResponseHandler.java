/*
 * Handles the answer to a random-cover request on behalf of an OpenJumpAction. onSuccess casts the
 * payload to RandomCoverResult and handles it in handleResponse, which logs null data and ignores
 * cached data. For fresh data it hides the progress display, then either reports stats and jumps
 * to frame 1 (type 1 with a cid) or adds an error page. onFailure hides progress and adds an error
 * page carrying the error code.
 */
package com.tencent.qqlivetv.model.open;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.frameManager.ActionValueMap;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

class OpenResponseHandler extends AppResponseHandler
{
	OpenResponseHandler(OpenJumpAction owner)
	{
		this.owner = owner;
	}

	public void handleResponse(RandomCoverResult data, boolean isCacheData)
	{
		if (data == null)
		{
			TVCommonLog.e(OpenJumpAction.TAG, "data == null");
		}
		else if (!isCacheData)
		{
			// Only fresh data reaches this point, so cached results leave the progress display
			// untouched.
			owner.setProgressShow(false);
			switch (data.type)
			{
				// a single random cover
				case 1:
				{
					String cidStr = "";
					if (TextUtils.isEmpty(data.cid))
					{
						owner.addRandomErrorPage(-1);
						TVCommonLog.e(OpenJumpAction.TAG,
							"error random cid, cid is empty");
					}
					else
					{
						Properties properties = new Properties();
						cidStr = (data.cid != null) ? data.cid : "";
						properties.put("cid", cidStr);
						StatEvent statEvent = StatUtil.getInitedStatData();
						statEvent.setEventInfo(null, null, null,
							"event_open_one_cover_cid", null, null);
						StatUtil.setUniformStatData(statEvent, properties,
							PathManager.getInstance().toJsonString(), null,
							null);
						StatUtil.reportUAStream(statEvent);
						StatUtil
							.reportCustomEvent("open_one_cover_cid", properties);
						ActionValueMap actionMap = new ActionValueMap();
						actionMap.put("cover_id", data.cid);
						actionMap.put("index", -1);
						actionMap.put("pullType", 0);
						// Jumps to frame 1 with this cover id, index -1 and pullType 0, taking the
						// notification path without finishing the target.
						OpenJumpAction.gotoFrameImpl(1, actionMap, true, false);
					}
					break;
				}
				// red package
				case 2:
				{
					TVCommonLog.e(OpenJumpAction.TAG, "RANDOM_REDPACKAGE");
					owner.addRandomErrorPage(-1);
					break;
				}
				// Unknown types are only logged, with no error page and no jump, unlike type 2.
				default:
				{
					TVCommonLog.e(OpenJumpAction.TAG, "error type: " + data.type);
				}
			}
		}
	}

	@Override
	public void onSuccess(Object data, boolean isCacheData)
	{
		handleResponse((RandomCoverResult)data, isCacheData);
	}

	@Override
	public void onFailure(RespErrorData errData)
	{
		// Both codes stay 0 when errData is null, so the error page then receives 0.
		int errCode = 0;
		int bizCode = 0;
		if (errData != null)
		{
			errCode = errData.errCode;
			bizCode = errData.bizCode;
		}
		TVCommonLog.e(OpenJumpAction.TAG, "onFailure errorCode: " + errCode
			+ ",bizCode=" + bizCode);
		owner.setProgressShow(false);
		owner.addRandomErrorPage(errCode);
	}

	final OpenJumpAction owner;
}
