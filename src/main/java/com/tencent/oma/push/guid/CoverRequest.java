/*
 * encode and decode are inverses: decode(encode(json)) returns json.
 */
package com.tencent.oma.push.guid;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The wrapping of the guid requests and answers on the wire: Base64 of the UTF-8 JSON text.
 */
final class CoverRequest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CoverRequest() {
    }

    static String encode(String json) {
        // NO_WRAP keeps the result on one line; decode's DEFAULT also accepts wrapped input.
        return Base64.encodeToString(json.getBytes(UTF8), Base64.NO_WRAP);
    }

    static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
    }
}
