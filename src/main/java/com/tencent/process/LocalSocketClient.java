/*
 * Sends text commands to a local process over an abstract-namespace Unix socket and turns each
 * reply into a result. Each public command builds a space-separated string and passes it to
 * execute. Execute calls transact, which connects lazily, writes a length-prefixed frame, reads a
 * length-prefixed reply and parses it as an integer. The socket, its streams and one shared
 * 1024-byte buffer are kept between calls, and transact holds the instance lock so that concurrent
 * callers cannot interleave frames. An I/O failure closes the connection, so the next call
 * reconnects.
 */
package com.tencent.process;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.lanvenex.utils.common.StorageUtils;
import com.lanvenex.utils.log.TVCommonLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LocalSocketClient
{
    InputStream inputStream;
    OutputStream outputStream;
    LocalSocket socket;
    /**
     * Holds the two-byte length header of an outgoing frame and later the whole incoming reply, so
     * it is only touched under the lock taken in transact.
     */
    byte buffer[] = new byte[1024];
    /**
     * Set to zero at the start of every read and set only after a complete payload arrives, so a
     * failed read leaves no stale length.
     */
    int replyLength = 0;

    public LocalSocketClient()
    {
    }

    private int execute(String s)
    {
        TVCommonLog.i("uninstall", (new StringBuilder()).append("<java> execute: ").append(s).toString());
        // Transact yields "-1" on any connection or I/O failure, and a non-numeric reply makes
        // parseInt throw, so both cases give -1 here.
        String s1 = transact(s);
        try
        {
            return Integer.parseInt(s1);
        }
        catch (NumberFormatException numberformatexception)
        {
            return -1;
        }
    }

    private String transact(String s)
    {
        String s3;
        synchronized (this)
        {
            if (!connect())
            {
                TVCommonLog.e("uninstall", "<java> connection failed");
                s3 = "-1";
            } else
            if (!writeCommand(s))
            {
                TVCommonLog.e("uninstall", "<java> write command failed? reconnect!");
                // A failed write has already called disconnect and cleared socket, so this connect
                // opens a fresh socket instead of returning early on the dead one. The command is
                // then retried once.
                boolean connected = connect();
                if (!connected || !writeCommand(s))
                    s3 = "-1";
                else
                if (readReply())
                    s3 = new String(buffer, 0, replyLength);
                else
                    s3 = "-1";
            } else
            if (readReply())
                s3 = new String(buffer, 0, replyLength);
            else
                s3 = "-1";
        }
        return s3;
    }

    public int setBrowsers(AppFilter appfilter)
    {
        StringBuilder stringbuilder;
        String s;
        stringbuilder = new StringBuilder();
        stringbuilder.append("set_browsers");
        stringbuilder.append(' ');
        // Trim applies to the whole name/value string, so only leading and trailing spaces are
        // dropped and the slash always stays.
        s = (new StringBuilder()).append(appfilter.name).append("/").append(appfilter.value).toString().trim();
        stringbuilder.append(s);
        return execute(stringbuilder.toString());
    }

    public boolean stopWatch()
    {
        int i = execute("stop_watch");
        // Any non-negative reply counts as success, so only a failure or a negative number returns
        // false.
        return i >= 0;
    }

    public boolean watch(String s, String s1, String s2, String s3, String s4, String s5)
    {
        StringBuilder stringbuilder;
        int i;
        stringbuilder = new StringBuilder();
        stringbuilder.append("watch");
        stringbuilder.append(' ');
        stringbuilder.append(s);
        stringbuilder.append(' ');
        stringbuilder.append(s1);
        stringbuilder.append(' ');
        stringbuilder.append(s2);
        stringbuilder.append(' ');
        stringbuilder.append(s3);
        stringbuilder.append(' ');
        stringbuilder.append(s4);
        stringbuilder.append(' ');
        stringbuilder.append(s5);
        i = execute(stringbuilder.toString());
        return i == 0;
    }

    public boolean updateParams(boolean flag)
    {
        StringBuilder stringbuilder;
        String s;
        int i;
        stringbuilder = new StringBuilder();
        stringbuilder.append("updateParams");
        stringbuilder.append(' ');
        if (flag)
            s = "1";
        else
            s = "0";
        stringbuilder.append(s);
        stringbuilder.append(' ');
        // The value from StorageUtils is divided by 1024 and appended as a whole number.
        stringbuilder.append(StorageUtils.getSystemAvailableSize() / 1024L);
        stringbuilder.append(' ');
        // Appends a double in [0, 1), so two identical calls still send different command text.
        stringbuilder.append(Math.random());
        i = execute(stringbuilder.toString());
        return i == 0;
    }

    public boolean ping()
    {
        int i = execute("ping");
        return i >= 0;
    }

    public boolean update(String s, String s1, String s2, String s3, String s4, String s5)
    {
        StringBuilder stringbuilder;
        int i;
        stringbuilder = new StringBuilder();
        stringbuilder.append("update");
        stringbuilder.append(' ');
        stringbuilder.append(s);
        stringbuilder.append(' ');
        stringbuilder.append(s1);
        stringbuilder.append(' ');
        stringbuilder.append(s2);
        stringbuilder.append(' ');
        stringbuilder.append(s3);
        stringbuilder.append(' ');
        stringbuilder.append(s4);
        stringbuilder.append(' ');
        stringbuilder.append(s5);
        i = execute(stringbuilder.toString());
        return i == 0;
    }

    public boolean check()
    {
        int i = execute("check");
        // Unlike ping, a reply of zero counts as false here, and only a positive number returns
        // true.
        return i > 0;
    }

    private void disconnect()
    {
        TVCommonLog.i("uninstall", "<java> disconnecting...");
        try
        {
            if (socket != null)
                socket.close();
        }
        catch (IOException ioexception)
        {
        }
        // Each close has its own try, so an exception from one stream still lets the others close.
        try
        {
            if (inputStream != null)
                inputStream.close();
        }
        catch (IOException ioexception1)
        {
        }
        try
        {
            if (outputStream != null)
                outputStream.close();
        }
        catch (IOException ioexception2)
        {
        }
        // Clearing the fields is what makes the next connect build a new socket.
        socket = null;
        inputStream = null;
        outputStream = null;
    }

    // Sends the command prefixed with its length as two little-endian bytes.
    private boolean writeCommand(String s)
    {
        byte abyte0[];
        abyte0 = s.getBytes();
        int i = abyte0.length;
        // An empty command or one longer than 1024 bytes is refused before anything is sent, so
        // the peer never sees a bad length. The length is counted in encoded bytes, not
        // characters.
        if (i < 1 || i > 1024)
            return false;
        // For a 300-byte command, 300 is 0x012C, so buffer[0] is 0x2C and buffer[1] is 0x01.
        buffer[0] = (byte)(i & 0xff);
        buffer[1] = (byte)(0xff & i >> 8);
        try
        {
            outputStream.write(buffer, 0, 2);
            TVCommonLog.i("uninstall", (new StringBuilder()).append("cmd:").append(s).toString());
            outputStream.write(abyte0, 0, i);
            return true;
        }
        catch (IOException ioexception)
        {
            TVCommonLog.e("uninstall", (new StringBuilder()).append("<java> write error cmd:").append(s).toString());
            disconnect();
            return false;
        }
    }

    private boolean readFully(byte abyte0[], int i)
    {
        if (i < 0)
            return false;
        int j;
        int i1;
        // A read may return fewer bytes than asked, so the loop advances j until exactly i bytes
        // have arrived. A request for zero bytes succeeds at once.
        for (j = 0; j != i; j += i1)
        {
            try
            {
                i1 = inputStream.read(abyte0, j, i - j);
            }
            catch (IOException ioexception)
            {
                TVCommonLog.e("uninstall", "<java> read exception");
                break;
            }
            // A return of -1 marks end of stream, meaning the peer closed the socket.
            if (i1 <= 0)
            {
                TVCommonLog.e("uninstall", (new StringBuilder()).append("<java> read error ").append(i1).toString());
                break;
            }
        }
        // A short read leaves the stream at an unknown point in the frame, so the connection is
        // dropped rather than reused.
        if (j == i)
            return true;
        disconnect();
        return false;
    }

    private boolean connect()
    {
        // A non-null socket is assumed to be live. A dead peer is only detected when a later write
        // or read fails.
        if (socket != null)
        {
            TVCommonLog.d("uninstall", "<java> already connected !");
            return true;
        }
        TVCommonLog.i("uninstall", "<java> connecting...");
        try
        {
            socket = new LocalSocket();
            LocalSocketAddress localsocketaddress = new LocalSocketAddress("video_watch", android.net.LocalSocketAddress.Namespace.ABSTRACT);
            socket.connect(localsocketaddress);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            return true;
        }
        catch (IOException ioexception)
        {
            disconnect();
            return false;
        }
    }

    // Reads a reply: two little-endian length bytes, then the payload into buffer.
    private boolean readReply()
    {
        replyLength = 0;
        if (!readFully(buffer, 2))
            return false;
        // For header bytes 0x05 and 0x00 the length is 5. The mask on each byte keeps a value
        // above 127 from being sign-extended.
        int i = (buffer[0] & 0xff) | (0xff & buffer[1]) << 8;
        if (i < 1 || i > 1024)
        {
            TVCommonLog.e("uninstall", (new StringBuilder()).append("<java> invalid reply length (").append(i).append(")").toString());
            disconnect();
            return false;
        }
        // The payload overwrites the header, so the reply text starts at buffer[0].
        if (readFully(buffer, i))
        {
            replyLength = i;
            return true;
        }
        return false;
    }
}
