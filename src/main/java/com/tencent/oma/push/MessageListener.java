/*
 * Each event comes as a code with a message text; pushed messages arrive as a list.
 */
package com.tencent.oma.push;

import java.util.List;

/**
 * Receives a connection's events: connected (or not), registered (or refused) and the messages
 * that the server pushed.
 */
public interface MessageListener {

    void onConnect(int code, String msg);

    void onRegister(int code, String msg);

    void onReceive(List<IMessage> messages);
}
