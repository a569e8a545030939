/*
 * Replaces android.net.LocalSocket under Robolectric with a real connection to a UNIX-domain
 * socket on the host. connect turns the address into a socket file path, opens and connects a
 * channel, and only then stores it in mChannel. The stream getters wrap that one channel and throw
 * until a connect has succeeded; isConnected and close read the same field.
 */
package com.lanvenex.video;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolFamily;
import java.net.SocketAddress;
import java.net.StandardProtocolFamily;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;

/**
 * The host's local sockets, as a TV has them (robolectric.properties names this shadow for the
 * tests and the start; Robolectric's own LocalSocket creates no socket). This host has no abstract
 * namespace: an abstract name is a socket file in the folder of the app's native programs
 * (java.library.path), where their stand-ins listen; a filesystem name is its path.
 */
@Implements(LocalSocket.class)
public class LocalSocketShadow {
    /**
     * The field stays null until a connect succeeds, and a failed connect leaves it as it was.
     */
    private SocketChannel mChannel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        String name = endpoint.getName();
        // Only the first entry of java.library.path counts: with "a:b" as the path, the abstract
        // name "x" becomes the file a/x.
        File file = endpoint.getNamespace() == LocalSocketAddress.Namespace.FILESYSTEM ? new File(name)
                : new File(System.getProperty("java.library.path").split(File.pathSeparator)[0], name);
        SocketChannel channel;
        SocketAddress address;
        try {
            // the build compiles for Java 8; the host's Java (17) has UNIX sockets
            channel = (SocketChannel) SocketChannel.class.getMethod("open", ProtocolFamily.class)
                    .invoke(null, StandardProtocolFamily.valueOf("UNIX"));
            address = (SocketAddress) Class.forName("java.net.UnixDomainSocketAddress")
                    .getMethod("of", Path.class).invoke(null, file.toPath());
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing class or method as well as an
            // InvocationTargetException from open or of.
            throw new IOException("the host has no UNIX sockets", e);
        }
        try {
            // On failure the new channel is closed before the exception is rethrown, so no open
            // channel is left behind and mChannel keeps its old value.
            channel.connect(address);
        } catch (IOException e) {
            channel.close();
            throw e;
        }
        mChannel = channel;
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint, int timeout) throws IOException {
        // The timeout is dropped; the channel opens in blocking mode, so connect waits as long as
        // the host makes it.
        connect(endpoint);
    }

    @Implementation
    protected boolean isConnected() {
        return mChannel != null && mChannel.isConnected();
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (mChannel == null) {
            throw new IOException("not connected");
        }
        // Each call wraps the same channel again, so all streams from this socket read and write
        // through one connection.
        return Channels.newInputStream(mChannel);
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (mChannel == null) {
            throw new IOException("not connected");
        }
        return Channels.newOutputStream(mChannel);
    }

    @Implementation
    protected void close() throws IOException {
        // Closing a socket that never connected does nothing.
        if (mChannel != null) {
            mChannel.close();
        }
    }
}
