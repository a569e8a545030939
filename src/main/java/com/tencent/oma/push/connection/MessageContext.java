/*
 * The connection takes everything it sends from here, so the owner decides the address and message
 * contents; getAckResponse maps a pushed message to its ack.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.push.IMessage;

import java.net.InetSocketAddress;

/**
 * What a connection asks its owner for: the server's address and the messages it sends (register
 * request, heartbeat, ack of a pushed message).
 */
public interface MessageContext {

    InetSocketAddress getRemoteAddress();

    IMessage getRegisterRequest();

    IMessage getHeartbeat();

    IMessage getAckResponse(IMessage message);
}
