/*
 * Holds one push message and turns raw JSON message strings into it. Each static extract method
 * builds fresh items from a JSON string. extractPushType reads only the routing header.
 * extractCommonMsg and extractPhotoMsg fill a single item from top-level keys, push_flags and
 * data. extractVideoMsg splits a video message into one item per vidinfo entry. Items travel as a
 * Parcelable through PushMsgItemCreator, which carries six fields, or as a Serializable with every
 * field, and equality is decided by hashCode over the main fields.
 */
package com.lanvenex.msg.lib.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体对象
 * 
 */
public class PushMsgItem implements Parcelable,Serializable {
	/**
	 * 消息体UID
	 */
	private static final long serialVersionUID = -8816592806835215573L;
	/**
	 * content 消息体 消息文本内容
	 */
	public String content;
	/**
	 * msgScope 消息体来源，如 video、album
	 */
	public String scope;
	/**
	 * actionName 消息动作名
	 */
	public String actionName = "";
	
	/**
	 * marqueeFlag 提示内容的播放方式
	 */
	public String marqueeFlag = "";
	
	/**
	 * appPath 路径信息
	 */
	public String appPath = "";
	
	/**
	 * videoCid : 大片的id
	 */
	public String videoCid = "";
	
	/**
	 * focusName : 大片名字
	 */
	public String focusName = "";
	
	/**
	 * videoChangeCnt : 大片更新的集数
	 */
	public int videoChangeCnt = 0; 
	/**
	 * msgtpye:消息类型
	 */
	public int msgType = 0;  
	/**
	 * 自动触发标记
	 */
	public int isAutoTrigger = 0; 
	/**
	 * 跳转地址
	 */
	public String jumpUri = "";
	/**
	 * 消息ID
	 */
	public String messageId = "";
	/**
	 * 消息存入数据库的id
	 */
	public int dbRowId = 0;
	/**
	 * 消息详情
	 */
	public String detail = "";
	/**
	 * 原始消息字符串
	 */
	public String msgSource = "";
	
	//---------------------------kt字段
	public String commtips ="";
	/**
	 * Filled from push_flags.timeless by every extract method; stays 0 when the key is absent.
	 */
	public int timeless = 0;
	/**
	 * starttime and endtime come from push_flags in every parser except extractPushType, while
	 * pushtime comes from data.pushtime instead.
	 */
	public long starttime = 0;
	public long endtime = 0;
	public long pushtime = 0;
	//-------------------kt直播字段
	public int isCanProcess = 0;
	/**
	 * btnText, liveTitle and liveInfo are set only by extractCommonMsg, from the first videoinfo
	 * entry's buttontext, name and titletips.
	 */
	public String btnText = "";
	public String liveTitle = "";
	public String liveInfo = "";
	
	//-----------新协议字段
	public int tipsinapp = 1;
	/**
	 * msgPicUrl, msgBgLeftUrl, msgBgRightUrl and clickText are read only in extractCommonMsg, from
	 * the first videoinfo entry's c_pic_url, c_pic_bg_l, c_pic_bg_r and clicktext.
	 */
	public String msgPicUrl = "";
	public String msgBgLeftUrl = "";
	public String msgBgRightUrl = "";
	/**
	 * These defaults survive whenever push_flags omits the key. Only extractCommonMsg parses inmc
	 * and rt, and showtime and tipsinapp are also parsed by extractPhotoMsg.
	 */
	public int showtime = 10;
	public String clickText  = "";
	public int inmc = 1;
	public int rt = 1;
	
	//记录收到消息的时间戳
	public long receivetime = 0;
	
	/**
	 * Android finds this static field by name when unparceling; the creator calls the
	 * package-private Parcel constructor below.
	 */
	public static final Parcelable.Creator<PushMsgItem> CREATOR = new PushMsgItemCreator();

	/**
	 * 给对象赋值
	 */
	public PushMsgItem() {
		// 全部使用默认值
	}

	/**
	 * 给对象赋值
	 */
	PushMsgItem(Parcel in) {
		// get infomation from in
		content = in.readString();
		// Reads must follow exactly the order writeToParcel writes: content, scope, appPath,
		// videoCid, focusName, then the int. Every other field keeps its initializer after
		// unparceling, so showtime comes back as 10 and messageId as empty.
		scope = in.readString();
		appPath = in.readString();
		videoCid = in.readString();
		focusName = in.readString();
		videoChangeCnt = in.readInt();
		 
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor, so a new field has to be
		// added at the same position on both sides.
		dest.writeString(content);
		dest.writeString(scope);
		dest.writeString(appPath);
		dest.writeString(videoCid);
		dest.writeString(focusName);
		dest.writeInt(videoChangeCnt); 
	}

	/**
	 * @return 如果hashCode相同，则认为相等
	 */
	@Override
	public boolean equals(Object obj) {
		// Two items count as equal when their hash values match, so fields outside the hashCode
		// key, such as messageId, jumpUri or receivetime, never affect equality.
		if (obj instanceof PushMsgItem) {
			final PushMsgItem item = (PushMsgItem) obj;
			if (hashCode() == item.hashCode()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 用主要字段拼接后的hash作为hash返回
	 */
	@Override
	public int hashCode() {
		// The nine fields are concatenated, and a null field appends as the text null. Example:
		// content "hi", scope "video", actionName "play", empty marqueeFlag, appPath, videoCid and
		// focusName, msgType 0 and videoChangeCnt 2 build "hivideoplay02". The String hash of that
		// text is returned.
		StringBuilder sb = new StringBuilder();
		sb.append(content);
		sb.append(scope);
		sb.append(actionName);
		sb.append(marqueeFlag);
		sb.append(appPath);
		sb.append(videoCid);
		sb.append(focusName); 
		sb.append(msgType);
		sb.append(videoChangeCnt);
		return sb.toString().hashCode();
	}
	

	/**
	 * @Description: 拼接主要字段，便于打印日志
	 * @return
	 */
	public String printString() {
		// Builds a single log line from nine fields; null content prints as null.
		String msgContent = "";
		msgContent = msgContent + " msgContent:" + content;
		msgContent = msgContent + ", marqueeFlag:" + marqueeFlag;
		msgContent = msgContent + ", msgScope:" + scope;
		msgContent = msgContent + ", msgAction: " + actionName;
		msgContent = msgContent + ", appPath: " + appPath;
		msgContent = msgContent + ", videoCid: " + videoCid;
		msgContent = msgContent + ", focusName: " + focusName;
		msgContent = msgContent + ", videoChangeCnt: " + videoChangeCnt;
		msgContent = msgContent + ", msgType: " + msgType;
		return msgContent;
	}

	/**
	 * 
	 * @Title: extractPushType
	 * @Description: 获取push的类型
	 * @param msgString
	 * @return
	 */
	public static PushMsgItem extractPushType(String msgString) {
		// Returns null when the text is not valid JSON or action_name is missing, since getString
		// throws and both catch blocks return null. push_scope, msgid, push_flags and msgtype are
		// optional, and content, appPath and the data section are never read here.
		PushMsgItem item = null;
		try {
			item = new PushMsgItem();
			final JSONObject wholeMsg = new JSONObject(msgString);
			// push_scope
			JSONArray pushScope;
			if (wholeMsg.has("push_scope")) {
				pushScope = wholeMsg.getJSONArray("push_scope");
				// Only the first push_scope entry is consulted; its pushplat becomes scope, or the
				// empty string when that key is missing.
				if (pushScope != null && pushScope.length() > 0
						&& pushScope.getJSONObject(0) != null) {
					item.scope = pushScope.getJSONObject(0).optString("pushplat", "");
				}
			}
			item.actionName = wholeMsg.getString("action_name");
			if (wholeMsg.has("msgid")) {
				item.messageId = wholeMsg.getString("msgid");
			}
			// push_flags
			if (wholeMsg.has("push_flags")) {
				final JSONObject pushFlags = wholeMsg
						.getJSONObject("push_flags");
				if (pushFlags.has("marquee_flag")) {
					item.marqueeFlag = pushFlags.getString("marquee_flag");
				}

				if (pushFlags.has("timeless")) {
					item.timeless = pushFlags.optInt("timeless");
				}
			}
			if (wholeMsg.has("msgtype")) {
				item.msgType = wholeMsg.optInt("msgtype");
			} 
		}catch (final JSONException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return item;
	}

	
	/**
	 * 解析通用PUSH
	 * 
	 * @param msgString
	 * @return
	 */
	public static PushMsgItem extractCommonMsg(String msgString) {
		// Unlike extractPushType, push_scope and action_name are both required here: getJSONArray
		// or getString throws, the catch returns null, and no partly filled item escapes.
		PushMsgItem item = new PushMsgItem();
		try {
			final JSONObject wholeMsg = new JSONObject(msgString);
			// push_scope
			JSONArray pushScope = wholeMsg.getJSONArray("push_scope");
			item.actionName = wholeMsg.getString("action_name");
			// Only this parser stamps receivetime at parse time; the other extract methods leave
			// it at 0.
			item.receivetime = System.currentTimeMillis();
			// push_flags
			if (wholeMsg.has("push_flags")) {
				final JSONObject pushFlags = wholeMsg
						.getJSONObject("push_flags");
				if (pushFlags.has("marquee_flag")) {
					item.marqueeFlag = pushFlags.getString("marquee_flag");	
				}
				
				if (pushFlags.has("timeless")) {
					item.timeless = pushFlags.optInt("timeless");
				}
				
				if (pushFlags.has("starttime")) {
					item.starttime = pushFlags.optLong("starttime");
				}
				
				if (pushFlags.has("endtime")) {
					item.endtime = pushFlags.optLong("endtime");
				}
				
				if (pushFlags.has("tipsinapp")) {
					item.tipsinapp = pushFlags.optInt("tipsinapp");
				}
				if (pushFlags.has("showtime")) {
					item.showtime = pushFlags.optInt("showtime");
				}
				if (pushFlags.has("inmc")) {
					item.inmc = pushFlags.optInt("inmc");
				}
				if (pushFlags.has("rt")) {
					item.rt = pushFlags.optInt("rt");
				}
			}
			
			if (wholeMsg.has("isauto")) {
				// getInt throws when isauto is present but not numeric, which makes the whole
				// parse return null, whereas the optInt reads fall back to 0.
				item.isAutoTrigger = wholeMsg.getInt("isauto");
			} 
			
			if (wholeMsg.has("msgtype")) {
				item.msgType = wholeMsg.optInt("msgtype");
			} 
			
			if (wholeMsg.has("jumpuri")) {
				item.jumpUri = wholeMsg.optString("jumpuri");
			}
			if (wholeMsg.has("app_path")) {
				item.appPath = wholeMsg.optString("app_path");
			}
			if (wholeMsg.has("msgid")) {
				item.messageId = wholeMsg.optString("msgid");
			}
			 
			// Only the first push_scope entry's pushplat decides scope, with an empty string when
			// the key is missing.
			if (pushScope != null && pushScope.length() > 0 && pushScope.getJSONObject(0) != null) {
			    item.scope = pushScope.getJSONObject(0).optString("pushplat", "");
			}
			JSONObject systemMsg = null;
			
			// The data sections are applied in the order systemmsg, videoinfo, vidinfo, and each
			// later context overwrites content. With all three present, the vidinfo text wins;
			// without data, content stays null.
			if (wholeMsg.has("data") && wholeMsg.getJSONObject("data")!= null) {
				JSONObject dataMsg = wholeMsg.getJSONObject("data");
				if (dataMsg.has("systemmsg")  && dataMsg.getJSONObject("systemmsg") != null) {
					systemMsg = dataMsg.getJSONObject("systemmsg");
					if (systemMsg.has("context")) {
						item.content = systemMsg.optString("context");
					}
					if (systemMsg.has("detail")) {
						item.detail = systemMsg.optString("detail");
					}
				}
				if (dataMsg.has("commtips")) {
					item.commtips = dataMsg.optString("commtips");
				}
				
				if (dataMsg.has("pushtime")) {
					item.pushtime = dataMsg.optLong("pushtime");
				}
				
				MsgLog.i("pushmsg","data: " + dataMsg);
				// Only the first videoinfo entry is used. Its app_path is taken only when the
				// top-level app_path left appPath empty, whereas a vidinfo app_path below
				// overwrites appPath unconditionally.
				if (dataMsg.has("videoinfo") && dataMsg.getJSONArray("videoinfo") != null) {
					JSONArray item_list = dataMsg.getJSONArray("videoinfo");
					if (item_list != null && item_list.length() > 0) {

						JSONObject msg_item = item_list.getJSONObject(0);
						
						if (msg_item != null) {
							MsgLog.i("pushmsg","item: " + msg_item.toString());
						}
						
						if (msg_item != null && msg_item.has("context")) {
							item.content = msg_item.optString("context"); 
						}
						
						if (msg_item != null && msg_item.has("app_path")) {
							if (TextUtils.isEmpty(item.appPath)) {
								item.appPath = msg_item.optString("app_path");	
							}
						}
						if (msg_item != null && msg_item.has("buttontext")) {
							item.btnText = msg_item.optString("buttontext");
						}

						if (msg_item != null && msg_item.has("name")) {
							item.liveTitle = msg_item.optString("name");
						}
						if (msg_item != null && msg_item.has("titletips")) {
							item.liveInfo = msg_item.optString("titletips");
						}
						
						if (msg_item != null && msg_item.has("c_pic_url")) {
							item.msgPicUrl = msg_item.optString("c_pic_url");
						}
						
						if (msg_item != null && msg_item.has("c_pic_bg_r")) {
							item.msgBgRightUrl = msg_item.optString("c_pic_bg_r");
						}
						
						if (msg_item != null && msg_item.has("c_pic_bg_l")) {
							item.msgBgLeftUrl = msg_item.optString("c_pic_bg_l");
						}
						if (msg_item != null && msg_item.has("clicktext")) {
							item.clickText = msg_item.optString("clicktext");
						}

					}
				}
				// From the first vidinfo entry, cid becomes videoCid and name becomes focusName.
				if (dataMsg.has("vidinfo") && dataMsg.getJSONArray("vidinfo") != null) {
					JSONArray item_list = dataMsg.getJSONArray("vidinfo");
					if (item_list != null && item_list.length() > 0 ) {

						JSONObject msg_item = item_list.getJSONObject(0);
						if (msg_item != null && msg_item.has("cid")) {
							item.videoCid =  msg_item.optString("cid");
						}
						
						if (msg_item != null && msg_item.has("name")) {
							item.focusName = msg_item.optString("name"); 
						}
						
						if (msg_item != null && msg_item.has("context")) {
							item.content = msg_item.optString("context"); 
						}
						//视频获取
						if (msg_item != null && msg_item.has("app_path")) {
							item.appPath = msg_item.optString("app_path"); 
						}
					}
				}
			}
			
			
		 	// msgSource keeps the untouched input string, so the full payload stays available
		 	// alongside the extracted fields.
		 	item.msgSource = msgString;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		return item;
		
	}
	
	/**
	 * 
	 * @Title: extractPhotoMsg
	 * @Description: 专门为相片描述的网络消息
	 * @param msgString
	 * @return
	 */
	public static PushMsgItem extractPhotoMsg(String msgString) {
		// push_scope and data are required. action_name is read with optString, so a missing one
		// yields an empty actionName. Only JSONException is caught, so other runtime exceptions
		// propagate to the caller.
		PushMsgItem item = null;
		try {
			item = new PushMsgItem();
			final JSONObject wholeMsg = new JSONObject(msgString);
			final JSONArray pushScope = wholeMsg.getJSONArray("push_scope");
			final JSONObject data = wholeMsg.getJSONObject("data");
			// action_name
			final String action_name = wholeMsg.optString("action_name");
			
			if (wholeMsg.has("msgtype")) {
				item.msgType =  wholeMsg.optInt("msgtype");
			} 
			// push_flags
			if (wholeMsg.has("push_flags")) {
				final JSONObject pushFlags = wholeMsg
						.getJSONObject("push_flags");
				if (pushFlags.has("marquee_flag")) {
					item.marqueeFlag = pushFlags.getString("marquee_flag");
				}

				if (pushFlags.has("timeless")) {
					item.timeless = pushFlags.optInt("timeless");
				}
				
				if (pushFlags.has("starttime")) {
					item.starttime = pushFlags.optLong("starttime");
				}
				
				if (pushFlags.has("endtime")) {
					item.endtime = pushFlags.optLong("endtime");
				}
				if (pushFlags.has("tipsinapp")) {
					item.tipsinapp = pushFlags.optInt("tipsinapp");
				}
				
				if (pushFlags.has("showtime")) {
					item.showtime = pushFlags.optInt("showtime");
				}
			}
			
			if (wholeMsg.has("isauto")) {
				item.isAutoTrigger = wholeMsg.getInt("isauto");
			} 
			
			if (wholeMsg.has("jumpuri")) {
				item.jumpUri = wholeMsg.optString("jumpuri");
			}
			
			if (wholeMsg.has("msgid")) {
				item.messageId = wholeMsg.optString("msgid");
			}
			
			if (wholeMsg.has("app_path")) {
				item.appPath = wholeMsg.optString("app_path");
				MsgLog.i("pushmsg","extractPhotoMsg.app_path=" + item.appPath);
			}
			JSONObject systemMsg = null;
			if (pushScope != null && pushScope.length() > 0
					&& pushScope.getJSONObject(0) != null) {
				final String msgScope = pushScope.getJSONObject(0).optString(
						"pushplat", "");
				// content, detail, commtips and pushtime are filled only when the first pushplat
				// is album, in any letter case. The album object is consulted only when systemmsg
				// is absent.
				if ("album".equalsIgnoreCase(msgScope)) {
					if (data != null && data.has("systemmsg")
							&& data.getJSONObject("systemmsg") != null) {
						systemMsg = data.getJSONObject("systemmsg");
						if (systemMsg.has("context")) {
							item.content = systemMsg.optString("context");
						}
						if (systemMsg.has("detail")) {
							item.detail = systemMsg.optString("detail");
						}
						item.scope = "album";
					} else if (data != null && data.has("album") && data.getJSONObject("album") != null) {
						// In the album form, user goes into videoCid and videoChangeCnt is set to
						// 1. The album app_path applies only when it is non-empty and no top-level
						// app_path was found.
						JSONObject photoItem =  data.getJSONObject("album"); 
						item.content = photoItem.optString("context");
						item.scope = "album";
						if (!TextUtils.isEmpty(photoItem.optString("app_path")) && TextUtils.isEmpty(item.appPath)) {
							item.appPath =	photoItem.optString("app_path"); 
						}
						item.videoCid = photoItem.optString("user");  
						item.videoChangeCnt = 1;//标记有相册图片
					}
					
					if (data != null && data.has("commtips")) {
						item.commtips = data.optString("commtips");
					}
					
					if (data != null && data.has("pushtime")) {
						item.pushtime = data.optLong("pushtime");
					}
				}
			}
			// scope ends as album whatever pushplat said, because this assignment runs after the
			// branch above.
			item.scope = "album";
			item.actionName = action_name;
			item.msgSource =  msgString;
		}catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return item;
	}

	/**
	 * 
	 * @Title: extractVideoMsg
	 * @Description: 专门为视频推送的消息
	 * @param msgString
	 * @return
	 */
	public static ArrayList<PushMsgItem> extractVideoMsg(String msgString) {
		// Never returns null. On a JSONException the list built so far is returned, which may be
		// empty or hold the entries parsed before the failing one.
		ArrayList<PushMsgItem> msgList = new ArrayList<PushMsgItem>();
		// comminItem collects the top-level fields once. It is never added to the list; its fields
		// are only copied into each per-entry item.
		PushMsgItem comminItem = new PushMsgItem();// 记录公共部分
		try {
			final JSONObject wholeMsg = new JSONObject(msgString);
			// push_scope
			final JSONArray pushScope = wholeMsg.getJSONArray("push_scope");
			// push_scope, data and action_name are required, and a missing one returns an empty
			// list.
			JSONObject data = wholeMsg.getJSONObject("data");
			// action_name
			final String action_name = wholeMsg.getString("action_name");

			if (wholeMsg.has("isauto")) {
				comminItem.isAutoTrigger = wholeMsg.getInt("isauto");
			}
			// push_flags
			if (wholeMsg.has("push_flags")) {
				final JSONObject pushFlags = wholeMsg
						.getJSONObject("push_flags");
				if (pushFlags.has("marquee_flag")) {
					comminItem.marqueeFlag = pushFlags.getString("marquee_flag"); 
				}
				
				if (pushFlags.has("timeless")) {
					comminItem.timeless = pushFlags.optInt("timeless");
				}
				
				if (pushFlags.has("starttime")) {
					comminItem.starttime = pushFlags.optLong("starttime");
				}
				
				if (pushFlags.has("endtime")) {
					comminItem.endtime = pushFlags.optLong("endtime");
				}
			}
			if (wholeMsg.has("msgtype")) {
				comminItem.msgType = wholeMsg.optInt("msgtype");
			} 
			
			if (wholeMsg.has("jumpuri")) {
				comminItem.jumpUri = wholeMsg.optString("jumpuri");
			}
			
			if (wholeMsg.has("msgid")) {
				comminItem.messageId = wholeMsg.optString("msgid");
			}
			
			if (data != null && data.has("commtips")) {
				comminItem.commtips = data.optString("commtips");
			}
			
			if (data != null && data.has("pushtime")) {
				comminItem.pushtime = data.optLong("pushtime");
			}
			
			// 只处理 video 类型，每个 vidinfo 条目拆成一条消息
			if (pushScope != null && pushScope.length() > 0 && pushScope.getJSONObject(0) != null) {
				final String msgScope = pushScope.getJSONObject(0).optString("pushplat", "");
				if ("video".equalsIgnoreCase(msgScope)) {
					
					// getJSONArray throws when vidinfo is absent, which also ends in an empty
					// list.
					if (data != null && data.getJSONArray("vidinfo") != null) {
					JSONArray item_list = data.getJSONArray("vidinfo");
					if (item_list != null && item_list.length() > 0 ) {
			
						for (int i = 0; i < item_list.length(); i++) {
							JSONObject msg_item = item_list.getJSONObject(i);
							
							if(msg_item!=null){
								JSONArray tempArray = new JSONArray();
								tempArray.put(msg_item);
								JSONObject tempData = new JSONObject();
								tempData.put("vidinfo", tempArray);
								// wholeMsg is rewritten in place so that data holds only this
								// entry inside vidinfo, and msgSource therefore serializes one
								// video per item. Example: three entries give three items, each
								// msgSource carrying one entry. item_list still points at the
								// original array, so replacing data does not disturb the loop.
								wholeMsg.put("data", tempData);
								
								PushMsgItem item = new PushMsgItem();
								item.scope = "video";
								item.msgSource = wholeMsg.toString();
								// context, cid and name are required for each entry. If one is
								// missing, getString throws and the loop stops, leaving the
								// earlier items in the list; changecount falls back to 0.
								item.content = msg_item.getString("context");
								if (msg_item.has("app_path")) {
									item.appPath = msg_item.getString("app_path"); 
								}
								
								item.actionName = action_name;
								item.videoCid =  msg_item.getString("cid");
								item.focusName = msg_item.getString("name"); 
								item.videoChangeCnt = msg_item.optInt("changecount"); 
								// Copies the shared header fields. tipsinapp, showtime, inmc and
								// rt are not copied and keep their defaults.
								item.isAutoTrigger = comminItem.isAutoTrigger;
								item.marqueeFlag = comminItem.marqueeFlag;
								item.msgType = comminItem.msgType;
								item.jumpUri = comminItem.jumpUri;
								item.messageId = comminItem.messageId;
								item.commtips = comminItem.commtips;
								item.pushtime = comminItem.pushtime;
								item.starttime = comminItem.starttime;
								item.endtime = comminItem.endtime;
								item.timeless = comminItem.timeless;
								msgList.add(item);
								
							}
						}
					}
				}
				}
			
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return msgList;
	}
	 
}
