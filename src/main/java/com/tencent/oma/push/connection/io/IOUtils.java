/*
 * Swallowing close errors lets these calls sit in finally blocks without replacing an exception
 * already thrown; null is skipped.
 */
package com.tencent.oma.push.connection.io;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;

/**
 * Closes streams and sockets, ignoring null and the errors of closing.
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
