/*
 * Parses up to four image tags from a JSON object and sizes each one by its css_id. getImageTag
 * looks for the keys tag_1 to tag_4 in that order and fills a new tag from each one found. It does
 * this through getImgTag, which reads the fields and then calls getImgTagDimetion to set width and
 * height from dimension resources.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationTag {

	public static final String TAG_1 = "tag_1";
	public static final String TAG_2 = "tag_2";
	public static final String TAG_3 = "tag_3";
	public static final String TAG_4 = "tag_4";
	private String Id;
	private String param;
	private String text;
	/**
	 * Width and height stay 0 until getImgTagDimetion finds a non-empty css_id.
	 */
	private int width = 0;
	private int height = 0;
	private String css_id;

	public RecommendationTag(String text, String param) {
		this.param = param;
		this.text = text;
	}

	public RecommendationTag() {
	};

	/**
	 * The list keeps tag-number order and is empty when none of the keys is present; a tag value
	 * that is not an object, or that lacks text or css_id, throws JSONException out of this
	 * method.
	 */
	public static ArrayList<RecommendationTag> getImageTag(JSONObject json) throws JSONException {
		ArrayList<RecommendationTag> tagList = new ArrayList<RecommendationTag>();
		if (json.has(TAG_1)) {
			RecommendationTag tag_1 = new RecommendationTag();
			if (tag_1.getImgTag(json, TAG_1)) {
				tagList.add(tag_1);
			}
		}
		if (json.has(TAG_2)) {
			RecommendationTag tag_2 = new RecommendationTag();
			if (tag_2.getImgTag(json, TAG_2)) {
				tagList.add(tag_2);
			}
		}
		if (json.has(TAG_3)) {
			RecommendationTag tag_3 = new RecommendationTag();
			if (tag_3.getImgTag(json, TAG_3)) {
				tagList.add(tag_3);
			}
		}
		if (json.has(TAG_4)) {
			RecommendationTag tag_4 = new RecommendationTag();
			if (tag_4.getImgTag(json, TAG_4)) {
				tagList.add(tag_4);
			}
		}
		return tagList;
	}

	public int getHeight() {
		return height;
	}

	public String getText() {
		return text;
	}

	public int getWidth() {
		return width;
	}

	public String getparam() {
		return param;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setparam(String param) {
		this.param = param;
	}

	public void getImgTagDimetion() {
		// A null or empty css_id leaves width and height unchanged.
		if (getCss_id() == null || getCss_id().isEmpty()) {
			return;
		}
		// square is tested before short, so a css_id containing both, such as square_short, gets
		// poster_tag_height on both sides.
		if (getCss_id().contains("square")) {
			setHeight((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_height));
			setWidth((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_height));

		} else if (getCss_id().contains("short")) {
			setHeight((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_big_height));
			setWidth((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_height_short));
		} else {
			// Any other css_id gets poster_tag_big_height for height and poster_tag_height for
			// width.
			setHeight((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_big_height));
			setWidth((int) QQLiveTV.getContext().getResources()
					.getDimension(R.dimen.poster_tag_height));
		}
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCss_id() {
		return css_id;
	}

	public void setCss_id(String css_id) {
		this.css_id = css_id;
	}

	private boolean getImgTag(JSONObject json, String tagid) throws JSONException {
		if (json == null) {
			return false;
		}
		if (!json.has(tagid)) {
			return false;
		}
		JSONObject tagJson = json.getJSONObject(tagid);
		// id and param use optString, so missing keys give empty strings, while text and css_id
		// use getString and throw JSONException when absent.
		setId(tagJson.optString("id"));
		setparam(tagJson.optString("param"));
		setText(tagJson.getString("text"));
		setCss_id(tagJson.getString("css_id"));

		getImgTagDimetion();
		// Returns false only for a null object or a missing key; otherwise the dimensions are set
		// before it returns true.
		return true;
	}
}
