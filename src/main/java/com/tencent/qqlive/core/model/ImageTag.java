/*
 * Converts image tags between a list and a JSON object keyed tag_1, tag_2 and so on, each entry
 * holding id, param and text. toJsonString numbers every list entry. fromJsonArray reads back only
 * tag_1 to tag_4 and has parseTag fill each new ImageTag. parseTag also picks a single URL out of
 * a multi-resolution param.
 */
package com.tencent.qqlive.core.model;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTag {
    private int id;
    private String param;
    private String text;

    /**
     * A null list logs and returns null, and an empty list gives "{}". For example, two tags yield
     * keys tag_1 and tag_2, with id written as a string such as "5".
     */
    public static String toJsonString(List<ImageTag> imageTags) {
        if (imageTags == null) {
            TVCommonLog.e("ImageTag","convertToJsonString tags == null");
            return null;
        }

        JSONObject jo = new JSONObject();

        int i = 0;
        for (ImageTag imageTag : imageTags) {
            i = i + 1;
            String tag = "tag_" + i;
            JSONObject jo_i = new JSONObject();
            try {
                jo_i.put("id", imageTag.getId() + "");
                jo_i.put("param", imageTag.getParam());
                jo_i.put("text", imageTag.getText());
                // The counter has already advanced, so a failed put leaves a gap in the numbering;
                // a null param or text makes put drop that key.
                jo.put(tag, jo_i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jo.toString();
    }

    /**
     * Checks the four keys independently, so gaps are tolerated, but a fifth tag is never read; a
     * JSON error in any tag, such as missing text, throws out of the whole call.
     */
    public static ArrayList<ImageTag> fromJsonArray(JSONObject jArray) throws JSONException {
        ArrayList<ImageTag> imageTags = new ArrayList<ImageTag>();
        if (jArray.has("tag_1")) {
            ImageTag tag = new ImageTag();
            if (tag.parseTag(jArray, "tag_1")) {
                imageTags.add(tag);
            }
        }

        if (jArray.has("tag_2")) {
            ImageTag tag = new ImageTag();
            if (tag.parseTag(jArray, "tag_2")) {
                imageTags.add(tag);
            }
        }
        if (jArray.has("tag_3")) {
            ImageTag tag = new ImageTag();
            if (tag.parseTag(jArray, "tag_3")) {
                imageTags.add(tag);
            }
        }

        if (jArray.has("tag_4")) {
            ImageTag tag = new ImageTag();
            if (tag.parseTag(jArray, "tag_4")) {
                imageTags.add(tag);
            }
        }

        return imageTags;
    }

    private boolean parseTag(JSONObject jArray, String tag) throws JSONException {
        if ((jArray != null) && jArray.has(tag)) {
            JSONObject jobject = jArray.getJSONObject(tag);
            setId(jobject.getInt("id"));
            String param2 = jobject.optString("param2", null);
            if (TextUtils.isEmpty(param2)) {
				param2 = jobject.optString("param", null);
            }
			if (!TextUtils.isEmpty(param2) && param2.contains("http://")) {
				String[] params = param2.split(";");
				for (int i = 0; i < params.length; i++) {
					String temp = params[i];
					if (temp.contains("=")) {
						String[] kv = temp.split("=");
						setParam(kv[1]);
						if (kv[0].equalsIgnoreCase("2X")) //默认用2X的
							break;
					} else {
						setParam(temp);
					}
				}
			} else {
				setParam(param2);
			}
            setText(jobject.getString("text"));
            return true;
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public String getParam() {
        return param;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
