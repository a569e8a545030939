/*
 * Stand-in for the Xiaomi push SDK's message (a vendor push service that isn't on this machine).
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content = "";

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
