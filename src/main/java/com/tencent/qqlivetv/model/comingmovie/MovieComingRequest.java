/*
 * Fetches the coming-movie page for an upcoming id and an entry cid, and builds a MovieComingData
 * tree from the JSON reply. Data flows top-down through three parsers: parseResponse reads the
 * page fields, parseElemList turns each "elem_list" entry into a MovieComingInfo, and parseVidList
 * turns each entry's "vid_list" into MovieComingVideo objects. Both list parsers return empty
 * lists, not null, for absent arrays. makeRequestUrl adds both ids, the device suffix and getQAS()
 * to the base URL.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieComingRequest extends JsonRequestHandler
{
  private String entryCid = "";
  private String upcomingId = "";

  public MovieComingRequest(String paramString1, String paramString2)
  {
    this.upcomingId = paramString1;
    this.entryCid = paramString2;
  }

  /**
   * Returns null for an empty body or for a reply without "data". Unlike the QR code request, a
   * nonzero header code is only stored and logged, and parsing goes on. Callers must therefore
   * check mReturnCode rather than rely on a null result. Missing page fields become "" or 0.
   */
  public MovieComingData parseResponse(String paramString) throws JSONException
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    JSONObject localJSONObject = new JSONObject(paramString);
    ResponseDataHeader localResponseDataHeader = parseRespDataHeader(localJSONObject);
    if (localResponseDataHeader != null)
    {
      this.mReturnCode = localResponseDataHeader.getCode();
      if (localResponseDataHeader.getCode() != 0)
        TVCommonLog.e("MovieComingDataInfoRequest", "return code is not success");
    }
    if (!localJSONObject.has("data"))
      return null;
    MovieComingData localMovieComingData = new MovieComingData();
    JSONObject localDataObject = localJSONObject.getJSONObject("data");
    localMovieComingData.setBackPicture(localDataObject.optString("back_picture"));
    localMovieComingData.setMd5sum(localDataObject.optString("md5sum"));
    localMovieComingData.setStartIndex(localDataObject.optInt("start_index"));
    localMovieComingData.setWxTipsUrl(localDataObject.optString("wx_tips_url"));
    localMovieComingData.setTitle(localDataObject.optString("title"));
    // optJSONArray gives null when "elem_list" is absent or is not an array, and parseElemList
    // turns that into an empty list.
    localMovieComingData.setElemList(parseElemList(localDataObject.optJSONArray("elem_list")));
    localMovieComingData.setTitleUrl(localDataObject.optString("title_url"));
    return localMovieComingData;
  }

  /**
   * Walks the array in order, so the result keeps the server's order. An element that is not an
   * object makes getJSONObject throw, which fails the whole parse. Example: an array of three
   * objects yields three MovieComingInfo items, each with its own video list.
   */
  List<MovieComingInfo> parseElemList(JSONArray paramJSONArray) throws JSONException
  {
    List<MovieComingInfo> localList = new ArrayList<>();
    if (paramJSONArray == null)
      return localList;
    int i = 0;
    while (i < paramJSONArray.length())
    {
      JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
      MovieComingInfo localMovieComingInfo = new MovieComingInfo();
      localMovieComingInfo.setActors(localJSONObject.optString("actors"));
      localMovieComingInfo.setCid(localJSONObject.optString("cid"));
      localMovieComingInfo.setArea(localJSONObject.optString("area"));
      localMovieComingInfo.setComingTime(localJSONObject.optString("coming_time"));
      localMovieComingInfo.setFetchNum(localJSONObject.optInt("fetch_num"));
      localMovieComingInfo.setGenre(localJSONObject.optString("genre"));
      localMovieComingInfo.setPicUrlH(localJSONObject.optString("pic_url_h"));
      localMovieComingInfo.setPicUrlV(localJSONObject.optString("pic_url_v"));
      localMovieComingInfo.setPlayTimes(localJSONObject.optString("play_times"));
      localMovieComingInfo.setScore(localJSONObject.optString("score"));
      localMovieComingInfo.setSubtitle(localJSONObject.optString("subtitle"));
      localMovieComingInfo.setSubscript(localJSONObject.optString("subscript"));
      localMovieComingInfo.setTitle(localJSONObject.optString("title"));
      localMovieComingInfo.setYear(localJSONObject.optString("year"));
      // Each movie's videos are parsed right away, so an error in one nested video aborts the
      // whole page.
      localMovieComingInfo.setVideos(parseVidList(localJSONObject.optJSONArray("vid_list")));
      localList.add(localMovieComingInfo);
      i += 1;
    }
    return localList;
  }

  /**
   * The same shape as parseElemList, one level down. A null array gives an empty list, and each
   * object becomes one MovieComingVideo. Missing numbers become 0 and missing strings become "".
   */
  List<MovieComingVideo> parseVidList(JSONArray paramJSONArray) throws JSONException
  {
    List<MovieComingVideo> localList = new ArrayList<>();
    if (paramJSONArray == null)
      return localList;
    int i = 0;
    while (i < paramJSONArray.length())
    {
      JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
      MovieComingVideo localMovieComingVideo = new MovieComingVideo();
      localMovieComingVideo.setDrm(localJSONObject.optInt("drm"));
      // Read as a long; formatDuration treats it as seconds.
      localMovieComingVideo.setDuration(localJSONObject.optLong("duration"));
      localMovieComingVideo.setPic1(localJSONObject.optString("pic1"));
      localMovieComingVideo.setPic2(localJSONObject.optString("pic2"));
      localMovieComingVideo.setPic3(localJSONObject.optString("pic3"));
      localMovieComingVideo.setSecondTitle(localJSONObject.optString("second_title"));
      localMovieComingVideo.setTitle(localJSONObject.optString("title"));
      localMovieComingVideo.setUhdFlag(localJSONObject.optInt("uhd_flag"));
      localMovieComingVideo.setVid(localJSONObject.optString("vid"));
      localList.add(localMovieComingVideo);
      i += 1;
    }
    return localList;
  }

  @Override
  public String getRequstName()
  {
    return "MovieComingDataInfoRequest";
  }

  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Parameters are appended right after the base URL, so CoreUrls.MOVIE_COMING_URL must end
    // where a query parameter can start.
    localStringBuilder.append(CoreUrls.MOVIE_COMING_URL);
    localStringBuilder.append("upcoming_id=");
    localStringBuilder.append(this.upcomingId);
    localStringBuilder.append("&");
    localStringBuilder.append("entry_cid=");
    localStringBuilder.append(this.entryCid);
    localStringBuilder.append("&");
    localStringBuilder.append(DeviceInfo.getUrlSuffix());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    TVCommonLog.d("MovieComingDataInfoRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  @Override
  public Object parse(String paramString) throws JSONException
  {
    return parseResponse(paramString);
  }
}
