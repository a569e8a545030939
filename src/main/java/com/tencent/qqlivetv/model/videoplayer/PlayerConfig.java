package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfig
{
  /**
   * Endpoint built from the video domain once, when the class loads.
   */
  private static final String CONFIG_URL = "http://" + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/cfg/get_cfg";
  private static PlayerConfig instance = null;
  /**
   * Refilled in place when a guid list is parsed; getGuidList returns this same list, so callers
   * see later updates.
   */
  private ArrayList<String> guidList = new ArrayList();
  /**
   * Set only once the tensile values are stored; after that requestConfig returns true with no
   * network call.
   */
  private boolean loaded;
  private String copyrightHit;
  private float hTensile = 0.0F;
  private float vTensile = 0.0F;
  
  /**
   * Created lazily on first call, with no locking.
   */
  public static PlayerConfig getInstance()
  {
    if (instance == null) {
      instance = new PlayerConfig();
    }
    return instance;
  }
  
  public float getHTensile()
  {
    return this.hTensile;
  }
  
  public float getVTensile()
  {
    return this.vTensile;
  }
  
  public String getCopyrightHit()
  {
    return this.copyrightHit;
  }
  
  public ArrayList<String> getGuidList()
  {
    return this.guidList;
  }
  
  /**
   * Blocks the calling thread for the whole HTTP exchange. Returns true only when tensile values
   * were stored, by this call or an earlier one.
   */
  public boolean requestConfig()
  {
    if (this.loaded) {
      return true;
    }
    String str = CONFIG_URL;
    HttpPost localHttpPost = new HttpPost(str);
    List localList = new ArrayList();
    String guid = Cocos2dxHelper.getGUID();
    // An empty guid, or one whose length is not 32, is logged and replaced by a fixed built-in
    // value before sending.
    if (TextUtils.isEmpty(guid))
    {
      TVCommonLog.e("PlayerConfigRequest", "guid invald : " + guid);
      guid = "95c60a8d505a0d308b59facbe05d7bfe";
    }
    else
    {
      if (guid.length() != 32)
      {
        TVCommonLog.e("PlayerConfigRequest", "guid invald : " + guid);
        guid = "95c60a8d505a0d308b59facbe05d7bfe";
      }
    }
    localList.add(new BasicNameValuePair("guid", guid));
    localList.add(new BasicNameValuePair("user_info", "{}"));
    
    localList.add(new BasicNameValuePair("format", "json"));
    // Asks for exactly the three entries parsed below.
    localList.add(new BasicNameValuePair("cfg_names", "watermark+guid_exam+copyright"));
    
    localList.add(new BasicNameValuePair("Q-UA", Cocos2dxHelper.getTvAppQUA(false)));
    
    localList.add(new BasicNameValuePair("protocol_version", "1"));
    localList.add(new BasicNameValuePair("version", "0"));
    boolean result = false;
    try
    {
      localHttpPost.setEntity(new UrlEncodedFormEntity(localList, "UTF-8"));
      
      HttpResponse localHttpResponse = new DefaultHttpClient().execute(localHttpPost);
      // Any status other than 200 returns false and leaves every cached field unchanged.
      if (localHttpResponse.getStatusLine().getStatusCode() != 200)
      {
        TVCommonLog.d("PlayerConfigRequest", "returnCode: " + localHttpResponse.getStatusLine().getStatusCode());
        return false;
      }
      String str1 = EntityUtils.toString(localHttpResponse.getEntity());
      if (TextUtils.isEmpty(str1))
      {
        TVCommonLog.e("PlayerConfigRequest", "response null");
        return false;
      }
      try
      {
        JSONObject localJSONObject1 = new JSONObject(str1);
        // Missing keys make getJSONObject or getInt throw JSONException, and the inner catch then
        // returns the current result.
        int i = localJSONObject1.getJSONObject("result").getInt("ret");
        if (i != 0)
        {
          TVCommonLog.e("PlayerConfigRequest", "PlayerConfigRequest ok but ret == " + i);
          return false;
        }
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
        String str2 = localJSONObject2.getString("guid_exam");
        // The entry value is JSON text; stripping the quote next to each brace turns a quoted
        // object into a bare one that JSONObject can parse.
        str2 = str2.replace("\"{", "{");
        str2 = str2.replace("}\"", "}");
        Object localObject = new JSONObject(str2);
        JSONArray localJSONArray1 = ((JSONObject)localObject).getJSONArray("guid");
        if (localJSONArray1 != null)
        {
          // Cleared before refilling, so a new response replaces the list instead of adding to it.
          this.guidList.clear();
          for (int j = 0; j < localJSONArray1.length(); j++)
          {
            TVCommonLog.d("PlayerConfigRequest", "guidList.get(i)=" + localJSONArray1.get(j).toString());
            
            this.guidList.add(localJSONArray1.get(j).toString());
          }
        }
        String str3 = localJSONObject2.getString("watermark");
        str3 = str3.replace("\"{", "{");
        str3 = str3.replace("}\"", "}");
        localObject = new JSONObject(str3);
        JSONArray localJSONArray2 = ((JSONObject)localObject).getJSONArray("tensile");
        // Exactly two numbers are required: index 0 sets the horizontal factor and index 1 the
        // vertical one, and optDouble yields NaN for a non-numeric entry.
        if ((localJSONArray2 == null) || (localJSONArray2.length() != 2))
        {
          TVCommonLog.e("PlayerConfigRequest", "waterMaskInfo == null || waterMaskInfo.length() != 2");
        }
        else
        {
          this.hTensile = ((float)localJSONArray2.optDouble(0));
          this.vTensile = ((float)localJSONArray2.optDouble(1));
          
          this.loaded = true;
          TVCommonLog.d("PlayerConfigRequest", "mHTensile = " + this.hTensile + ", mVTensile=" + this.vTensile);
          result = true;
        }
        // the copyright entry is read even when the tensile values are invalid
        str2 = localJSONObject2.getString("copyright");
        str2 = str2.replace("\"{", "{");
        str2 = str2.replace("}\"", "}");
        localObject = new JSONObject(str2);
        this.copyrightHit = ((JSONObject)localObject).getString("hit");
        return result;
      }
      catch (JSONException localJSONException1)
      {
        TVCommonLog.e("PlayerConfigRequest", "JSONException:" + localJSONException1.getMessage());
      }
      // Reached after a JSONException; returns true only if the tensile values were stored before
      // the failure.
      return result;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      TVCommonLog.e("PlayerConfigRequest", "ClientProtocolException:" + localClientProtocolException.getMessage());
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException2)
    {
      TVCommonLog.e("PlayerConfigRequest", "UnsupportedEncodingException:" + localUnsupportedEncodingException2.getMessage());
    }
    catch (IOException localIOException)
    {
      TVCommonLog.e("PlayerConfigRequest", "IOException:" + localIOException.getMessage());
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Logs through android.util.Log instead of TVCommonLog and includes the request URL.
      Log.e("PlayerConfigRequest", "IllegalArgumentException: " + str + " " + localIllegalArgumentException.getMessage());
    }
    catch (Exception localException)
    {
      TVCommonLog.e("PlayerConfigRequest", localException.getMessage());
    }
    // Returns result as it stood when the exception hit; network and encoding failures come before
    // any parsing, so they return false.
    return result;
  }
}
