/*
 * Requests one random cover and turns the JSON reply into a RandomCoverResult. makeRequestUrl
 * appends DeviceInfo.getUrlSuffix() to CoreUrls.RANDOM_ONE_COVER_URL. parse hands the body to
 * parseResult, which reads the reply's "data" object.
 */
package com.tencent.qqlivetv.model.open;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomOneCoverRequest extends JsonRequestHandler {

  /**
   * Returns null for empty text. Throws JSONException when the text is not a JSON object or has no
   * "data" object. Type 1 fills cid, and type 2 fills redPageUrl from "RedPageUrl". Any other
   * type, including 0 when the field is absent, leaves both null but is still recorded.
   */
  public RandomCoverResult parseResult(String json) throws JSONException {

    if (TextUtils.isEmpty(json)) {
      return null;
    }
    RandomCoverResult result = new RandomCoverResult();
    JSONObject jsonRoot = new JSONObject(json);
    JSONObject jsonDataTag = jsonRoot.getJSONObject("data");
    int type = jsonDataTag.optInt("type");
    // 01 and 02 are octal literals equal to 1 and 2.
    if (type == 01) {
      result.cid = jsonDataTag.optString("cid");
    } else if (type == 02) {
      result.redPageUrl = jsonDataTag.optString("RedPageUrl");
    } else {
      TVCommonLog.e("RandomOneCoverRequest", "unkown type: " + type);
    }
    result.type = type;

    return result;
  }

  @Override
  public String getRequstName() {
    return "reqest_random_one_cover";
  }

  @Override
  protected String makeRequestUrl() {
    String url = CoreUrls.RANDOM_ONE_COVER_URL;
    StringBuilder sb = new StringBuilder(url);
    sb.append(DeviceInfo.getUrlSuffix());
    return sb.toString();
  }

  @Override
  public Object parse(String content) throws JSONException {
    return parseResult(content);
  }
}
