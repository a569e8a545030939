/*
 * Checks the WebSocket bridge that the home start page's WebView reaches through a JavaScript
 * interface. The test opens a real local server socket and lets a background thread play the
 * server side through greet. It then asks the bridge for a socket to that server. The bridge must
 * deliver the server's message to the page as a javascript: URL naming the socket's id, and carry
 * the page's send back to the server, whose decoded text the FutureTask returns.
 */
package com.tencent.qqlivetv.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The home's start page talks to its server over a WebSocket that the page's WebView lacks. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketFactoryTest {
    /** The page's WebSocket server: greets one socket with a text message and returns the text it answers. */
    private static String greet(ServerSocket server, String text) throws Exception {
        // Handles exactly one connection and closes it on return; the handshake read, the reply,
        // the sent frame and the read frame must come in this order.
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String key = "";
            // Reads header lines up to the blank line that ends the request, keeping the client's
            // key; header names are matched case-insensitively.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            // The accept value is the Base64 SHA-1 of the key joined with the fixed GUID the
            // WebSocket handshake defines; a wrong value makes the client refuse the upgrade.
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] payload = text.getBytes(StandardCharsets.UTF_8);
            // 0x81 marks a final text frame; the second byte is the unmasked length, which fits
            // only payloads under 126 bytes, such as hello.
            out.write(new byte[] {(byte) 0x81, (byte) payload.length});
            out.write(payload);
            out.flush();
            // the answer: a short masked text frame
            in.readUnsignedByte();
            byte[] answer = new byte[in.readUnsignedByte() & 0x7f];
            byte[] mask = new byte[4];
            in.readFully(mask);
            in.readFully(answer);
            // Unmasks with the four-byte key in turn: byte i uses mask[i % 4].
            for (int i = 0; i < answer.length; i++) {
                answer[i] ^= mask[i % 4];
            }
            return new String(answer, StandardCharsets.UTF_8);
        }
    }

    private static String readLine(DataInputStream in) throws Exception {
        StringBuilder line = new StringBuilder();
        // Stops at a newline or end of stream and drops carriage returns, so CRLF lines come back
        // bare and an empty string marks the header end.
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    @Test
    public void theStartPageHearsItsServerOverAWebSocket() throws Exception {
        HomeTest.homeWithStartPage();
        WebView page = HomeTest.first(AppStart.dialog().getWindow().getDecorView(), WebView.class);
        WebSocketFactory sockets = (WebSocketFactory) shadowOf(page).getJavascriptInterface("WebSocketFactory");

        // Port 0 asks the system for any free port, which is read back for the URL.
        try (ServerSocket server = new ServerSocket(0)) {
            // The server side runs on its own thread because accept blocks until the bridge
            // connects.
            FutureTask<String> answer = new FutureTask<>(() -> greet(server, "hello"));
            new Thread(answer).start();
            String id = sockets.getInstance("ws://127.0.0.1:" + server.getLocalPort() + "/recommend");
            String heard = "javascript:WebSocket.triggerEvent(\"" + id + "\",\"onmessage\",\"hello\")";
            // Waits up to 40 times 50 ms for the page to be told of the message.
            for (int i = 0; i < 40 && !heard.equals(shadowOf(page).getLastLoadedUrl()); i++) {
                AppStart.run(50);
            }
            assertEquals(heard, shadowOf(page).getLastLoadedUrl());
            assertTrue(sockets.send(id, "hi"));
            // Waits at most five seconds for the server thread to read the answer frame.
            assertEquals("hi", answer.get(5, TimeUnit.SECONDS));
        }
    }
}
