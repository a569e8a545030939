/*
 * Static helpers that turn JSON arrays of image tags into ImageTag lists and add each tag as an
 * image view to a FrameLayout. Each tag is placed in a corner by its tag type. The parse methods
 * check the array first with hasValidItems and return null when it has nothing usable. The field
 * check reports a field as valid only if the object also carries a "square_imgtag" key.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.percent.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationHelper {
    private static boolean enabled = true;
    public RecommendationHelper() {}

    /**
     * Returns null when the array is null or holds only JSON nulls. Otherwise it keeps just the
     * items whose parse returns true, so the list can be empty. getJSONObject throws JSONException
     * for an entry that is not an object, and this reaches the caller.
     */
    public static List<ImageTag> parseItems( JSONArray jsonArray, int priority) throws JSONException {
        if(!hasValidItems(jsonArray))
            return null;
        List items = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ImageTag item = new ImageTag();
            if (item.parse(object, priority)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Does nothing for a null layout or an empty list. Each item becomes a non-focusable
     * TVImageView sized to the item's width and height, and its image comes from getParam()
     * through the shared ImageLoader.
     */
    public static void bindItems(FrameLayout frameLayout, List<ImageTag> items) {
        if (frameLayout == null || items == null || items.size() <= 0)
            return;
        ImageLoader imageLoader = GlobalManager.getInstance().getImageLoader();
        for (int i = 0; i < items.size(); i++) {
            final ImageTag item = items.get(i);
            TVImageView view = new TVImageView(frameLayout.getContext());
            PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(
                    item.getWidth(), item.getHeight());
            // Tag types outside 0 to 3 hit continue, so their view is created but never added.
            switch (item.getTagType()) {
                case 0: // left_top
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 1: // right_top
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 2: // left_bottom
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case 3:
                    layoutParams.gravity = Gravity.RIGHT;
                    break;
                default:
                    continue;
            }
            view.setImageUrl(item.getParam(), imageLoader);
            view.setLayoutParams(layoutParams);
            view.setFocusable(false);
            view.setVisibility(View.VISIBLE);
            frameLayout.addView(view);
        }
    }

    /**
     * Returns true if at least one entry is not JSON null, so [null, {}] gives true. A null array,
     * an empty array or an all-null array gives false.
     */
    public static boolean hasValidItems(JSONArray items) {
        boolean hasItems = false;
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                hasItems |= !items.isNull(i);
            }
        }

        return hasItems;
    }

    /**
     * All three checks must hold: the "square_imgtag" key exists, whichever field is asked for,
     * and the field's string is neither empty nor the text "null". A missing field reads as ""
     * through optString and so fails.
     */
    public static boolean isValidField(JSONObject data, String field) {
        if (data == null || TextUtils.isEmpty(field))
            return false;

        boolean square_imgtag = data.has("square_imgtag");
        boolean value = !TextUtils.isEmpty(data.optString(field));
        boolean status = !TextUtils.equals("null", data.optString(field));

        return value & square_imgtag & status;
    }


    public static List<SmallImageTag> parseSubItems( JSONArray jsonArray, int priority) throws JSONException {
        if(!hasValidItems(jsonArray) || enabled)
            return null;
        List items = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            SmallImageTag item = new SmallImageTag();
            if (item.parse(object, priority)) {
                items.add(item);
            }
        }
        return items;
    }
}
