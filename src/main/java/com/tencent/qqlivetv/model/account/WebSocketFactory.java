/*
 * Bridges OkHttp WebSockets into a WebView. getInstance starts a connection and files it in
 * mSockets under a fresh id, and send and close look the socket up by that id. The listener
 * reports each event back by running JavaScript in the page. JS bridge calls and OkHttp callbacks
 * arrive on different threads, hence the concurrent map and the atomic counter. A socket leaves
 * the map once it has closed or failed, after which send answers false and close does nothing.
 */
package com.tencent.qqlivetv.model.account;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The "WebSocketFactory" bridge of an H5 page, whose WebView may have no WebSocket of its own: the
 * page opens a socket by its url and gets the socket's id, sends and closes through that id, and
 * hears each socket's events as calls of its WebSocket.triggerEvent(id, type, data).
 */
public class WebSocketFactory {
    private static final String TAG = "WebSocketFactory";

    private final WebView mWebView;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, WebSocket> mSockets = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger();

    public WebSocketFactory(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public String getInstance(String url) {
        // Ids start at websocket_1 and never repeat within one factory.
        final String id = "websocket_" + mNextId.incrementAndGet();
        // newWebSocket returns at once and connects in the background, so the page gets the id
        // before its onopen event; a url that OkHttp cannot parse throws here, and nothing is
        // stored.
        mSockets.put(id, mClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                trigger(id, "onopen", "");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                trigger(id, "onmessage", text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the server's close with the normal code 1000, so that the close
                // handshake completes and onClosed follows.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Removed before the event is posted, so a send made from the page's onclose
                // handler already gets false.
                mSockets.remove(id);
                trigger(id, "onclose", reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                TVCommonLog.e(TAG, "websocket " + id + " failed: " + t);
                mSockets.remove(id);
                // t.getMessage() may be null, and String.valueOf turns that into the text "null".
                trigger(id, "onerror", String.valueOf(t.getMessage()));
            }
        }));
        return id;
    }

    @JavascriptInterface
    public boolean send(String id, String text) {
        WebSocket socket = mSockets.get(id);
        // Returns false for an unknown or finished id, and also when OkHttp refuses the message.
        return socket != null && socket.send(text);
    }

    @JavascriptInterface
    public void close(String id) {
        WebSocket socket = mSockets.get(id);
        if (socket != null) {
            // Starts a normal closure; the socket stays in the map until onClosed removes it.
            socket.close(1000, "");
        }
    }

    private void trigger(String id, String type, String data) {
        // quote escapes each value into a quoted JS string literal, so id websocket_1, type
        // onmessage and data hi give
        // javascript:WebSocket.triggerEvent("websocket_1","onmessage","hi").
        final String script = "javascript:WebSocket.triggerEvent(" + JSONObject.quote(id) + ","
                + JSONObject.quote(type) + "," + JSONObject.quote(data) + ")";
        // The listener runs on OkHttp threads, but a WebView must be driven from its own thread,
        // so loadUrl is posted.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(script);
            }
        });
    }
}
