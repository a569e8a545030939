/*
 * Plain sockets use Socket.connect with the timeout; channel sockets poll finishConnect until the
 * deadline.
 */
package com.tencent.oma.push.connection.io;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SocketChannel;

/**
 * Connects a socket within a timeout; the socket of a non-blocking channel is connected by
 * finishing the channel's connect within the time.
 */
public final class NetUtils {

    private NetUtils() {
    }

    public static void connect(Socket socket, InetSocketAddress address, int timeoutMillis) throws IOException {
        // An unresolved address fails at once, without waiting out the timeout.
        if (address.isUnresolved()) {
            throw new IOException("unresolved address " + address);
        }
        SocketChannel channel = socket.getChannel();
        if (channel == null) {
            socket.connect(address, timeoutMillis);
            return;
        }
        // The deadline is set before connect, so the whole attempt fits the timeout; with 3000 ms
        // it polls about every 10 ms, some 300 times, then throws SocketTimeoutException.
        long end = System.currentTimeMillis() + timeoutMillis;
        // True means the connection finished immediately.
        if (channel.connect(address)) {
            return;
        }
        while (!channel.finishConnect()) {
            if (System.currentTimeMillis() > end) {
                throw new SocketTimeoutException("connect to " + address + " timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the attempt as an IOException.
                throw new IOException("connect interrupted", e);
            }
        }
    }
}
