/*
 * Turns a failed image download into the default color pair by calling handleError, so a result is
 * still delivered when the request fails.
 */
package com.lanvenex.video.palette;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TVCommonLog;

class ImageErrorListener implements Response.ErrorListener {
    public ImageErrorListener(PaletteHelper helper) {
		this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	TVCommonLog.i(PaletteHelper.TAG, "onErrorResponse");
    	helper.handleError();
    }

    final PaletteHelper helper;
}
