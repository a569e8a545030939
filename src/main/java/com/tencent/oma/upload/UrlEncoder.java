package com.tencent.oma.upload;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form-encodes a log batch in UTF-8 for the upload body.
 */
final class UrlEncoder {

    private UrlEncoder() {
    }

    static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
