/*
 * Stand-in for the push server, which can't be had here: a small TCP server on 127.0.0.1, on the
 * port that the PUSH_PORT setting of src/main/assets/config.ini names. It speaks the two framings
 * that the app's connection code writes and reads, told apart by the first byte:
 * - push (STX 2, then length, version and opcode as shorts, the body, ETX 3): a JCE register
 *   request (0x0701) is answered with a JCE status (0 registers the guid, 1 refuses a request
 *   without guid or bid), heartbeats (0x0102) are echoed, acks (0x0204) are recorded;
 * - command (the 89-byte header that starts with magic 19, then the body and ETX): register
 *   (0xEF01) is answered with a JCE ret_code by the header's guid and appid, heartbeats (0xEF02)
 *   are echoed, an ip set request (0xEF04) gets this server's address, acks (0xEF03) are recorded.
 * A test (or a try, through the push.message property) gives it messages to push to a registered
 * guid; it keeps each frame's sequence number until the client acks it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {
    private static final int PUSH_REGISTER = 0x0701;
    private static final int PUSH_HEARTBEAT = 0x0102;
    private static final int PUSH_MESSAGE = 0x0203;
    private static final int PUSH_ACK = 0x0204;
    private static final int CMD_REGISTER = 0xEF01;
    private static final int CMD_HEARTBEAT = 0xEF02;
    private static final int CMD_ACK = 0xEF03;
    private static final int CMD_IP = 0xEF04;
    private static final int CMD_PUSH = 0xEF05;
    private static final int QMF_HEADER = 89;

    /** Registered connections by "push:GUID" or "cmd:GUID". */
    private static final Map<String, Client> CLIENTS = new ConcurrentHashMap<>();
    private static final Set<Long> ACKED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SEQ = new AtomicInteger(100);
    private static ServerSocket sServer;

    private PushServer() {
    }

    /** Starts the server once (on the PUSH_PORT setting) and returns its port. */
    public static synchronized int start() throws IOException {
        if (sServer == null) {
            sServer = new ServerSocket(port(), 16, InetAddress.getLoopbackAddress());
            Thread t = new Thread(PushServer::accept, "push-server");
            t.setDaemon(true);
            t.start();
        }
        return sServer.getLocalPort();
    }

    static int port() throws IOException {
        Properties p = new Properties();
        try (java.io.FileInputStream in = new java.io.FileInputStream(ContentServer.CONFIG)) {
            p.load(in);
        }
        return Integer.parseInt(p.getProperty("PUSH_PORT", "0").trim());
    }

    private static void accept() {
        while (true) {
            try {
                Socket s = sServer.accept();
                Thread t = new Thread(() -> serve(s), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A new run of the app is a new process: the connections that the run before registered are gone. */
    public static void forgetClients() {
        CLIENTS.clear();
    }

    /** Waits until a client registered this guid on the push (or, with command, the command) framing. */
    public static boolean awaitClient(String guid, boolean command, long millis) throws InterruptedException {
        return await(() -> CLIENTS.containsKey((command ? "cmd:" : "push:") + guid), millis);
    }

    /** Pushes a text message to the guid's push connection; returns its sequence number. */
    public static int push(String guid, String message) throws IOException {
        Client c = client("push:" + guid);
        byte[] text = message.getBytes(StandardCharsets.UTF_8);
        int seq = SEQ.incrementAndGet();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(0);
        out.writeInt(seq);
        out.writeShort(text.length);
        out.write(text);
        c.send(pushFrame(PUSH_MESSAGE, body.toByteArray()));
        return seq;
    }

    /** Pushes a command payload to the guid's command connection; returns its sequence number. */
    public static long command(String guid, byte[] payload) throws IOException {
        Client c = client("cmd:" + guid);
        long seq = SEQ.incrementAndGet();
        c.send(cmdFrame(CMD_PUSH, seq, 0, c.guid, payload));
        return seq;
    }

    public static boolean awaitAck(long seq, long millis) throws InterruptedException {
        return await(() -> ACKED.contains(seq), millis);
    }

    private static Client client(String key) throws IOException {
        Client c = CLIENTS.get(key);
        if (c == null) {
            throw new IOException("no client registered as " + key);
        }
        return c;
    }

    private interface Check {
        boolean ok();
    }

    private static boolean await(Check check, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    private static final class Client {
        final OutputStream out;
        String guid = "";

        Client(OutputStream out) {
            this.out = out;
        }

        synchronized void send(byte[] frame) throws IOException {
            out.write(frame);
            out.flush();
        }
    }

    private static void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            Client c = new Client(socket.getOutputStream());
            while (true) {
                int first = in.read();
                if (first < 0) {
                    return;
                }
                if (first == 2) {
                    servePush(in, c);
                } else if (first == 19) {
                    serveCommand(in, c);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void servePush(DataInputStream in, Client c) throws IOException {
        int length = in.readUnsignedShort();
        in.readUnsignedShort();
        int op = in.readUnsignedShort();
        byte[] body = new byte[length - 8];
        in.readFully(body);
        if (in.read() != 3) {
            throw new IOException("push frame without ETX");
        }
        if (op == PUSH_REGISTER) {
            Jce.Reader r = new Jce.Reader(body);
            String guid = r.string(0);
            String bid = r.string(3);
            int status = guid.isEmpty() || !bid.matches("[1-9][0-9]*") ? 1 : 0;
            if (status == 0) {
                c.guid = guid;
                CLIENTS.put("push:" + guid, c);
            }
            c.send(pushFrame(PUSH_REGISTER, new Jce.Writer().write(0, status).bytes()));
            if (status == 0) {
                pushGiven(guid);
            }
        } else if (op == PUSH_HEARTBEAT) {
            c.send(pushFrame(PUSH_HEARTBEAT, new byte[0]));
        } else if (op == PUSH_ACK) {
            long seq = new DataInputStream(new java.io.ByteArrayInputStream(body)).readInt();
            ACKED.add(seq);
        }
    }

    /** A try's message (push.message: JSON text, or a file of stubs/server/data/push) goes to each new client. */
    private static void pushGiven(String guid) throws IOException {
        String given = System.getProperty("push.message", "");
        if (!given.isEmpty()) {
            push(guid, given.startsWith("{") ? given
                    : new String(Files.readAllBytes(new File(ContentServer.DATA, "push/" + given).toPath()),
                    StandardCharsets.UTF_8));
        }
    }

    private static void serveCommand(DataInputStream in, Client c) throws IOException {
        int len = in.readInt();
        in.readShort();
        int cmd = in.readUnsignedShort();
        in.skipBytes(4);
        long seq = in.readLong();
        in.readInt();
        int appid = in.readInt();
        in.readLong();
        byte[] guidBytes = new byte[32];
        in.readFully(guidBytes);
        in.skipBytes(1 + 10 + 1 + 2 + 2 + 4);
        byte[] body = new byte[len - QMF_HEADER - 1];
        in.readFully(body);
        if (in.read() != 3) {
            throw new IOException("command frame without ETX");
        }
        String guid = new String(guidBytes, StandardCharsets.UTF_8).replace("\0", "");
        if (cmd == CMD_REGISTER) {
            int code = guid.isEmpty() || appid <= 0 ? 1 : 0;
            if (code == 0) {
                c.guid = guid;
                CLIENTS.put("cmd:" + guid, c);
            }
            c.send(cmdFrame(CMD_REGISTER, seq, appid, guid, new Jce.Writer().write(0, code).bytes()));
        } else if (cmd == CMD_HEARTBEAT) {
            c.send(cmdFrame(CMD_HEARTBEAT, seq, appid, guid, new byte[0]));
        } else if (cmd == CMD_IP) {
            List<String> ips = new ArrayList<>();
            ips.add(InetAddress.getLoopbackAddress().getHostAddress());
            c.send(cmdFrame(CMD_IP, seq, appid, guid, new Jce.Writer().write(0, 0).write(1, ips).bytes()));
        } else if (cmd == CMD_ACK) {
            long msgid = new Jce.Reader(body).number(0);
            ACKED.add(msgid);
        }
    }

    private static byte[] pushFrame(int op, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeShort(body.length + 8);
        out.writeShort(200);
        out.writeShort(op);
        out.write(body);
        out.writeByte(3);
        return bytes.toByteArray();
    }

    private static byte[] cmdFrame(int cmd, long seq, int appid, String guid, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(19);
        out.writeInt(QMF_HEADER + body.length + 1);
        out.writeShort(1);
        out.writeShort(cmd);
        out.writeShort(0);
        out.writeShort(0);
        out.writeLong(seq);
        out.writeInt(0);
        out.writeInt(appid);
        out.writeLong(0);
        out.write(java.util.Arrays.copyOf(guid.getBytes(StandardCharsets.UTF_8), 32));
        out.writeByte(0);
        out.write(new byte[10]);
        out.writeByte(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(0);
        out.write(body);
        out.writeByte(3);
        return bytes.toByteArray();
    }

    /**
     * The JCE (TARS) encoding of the few fields that these messages hold: numbers, strings and a
     * list of strings. Each field starts with a head byte (tag << 4 | type).
     */
    static final class Jce {
        static final class Writer {
            private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            private final DataOutputStream out = new DataOutputStream(bytes);

            private void head(int tag, int type) throws IOException {
                if (tag < 15) {
                    out.writeByte(tag << 4 | type);
                } else {
                    out.writeByte(0xF0 | type);
                    out.writeByte(tag);
                }
            }

            Writer write(int tag, long v) throws IOException {
                if (v == 0) {
                    head(tag, 12);
                } else if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
                    head(tag, 0);
                    out.writeByte((int) v);
                } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
                    head(tag, 1);
                    out.writeShort((int) v);
                } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
                    head(tag, 2);
                    out.writeInt((int) v);
                } else {
                    head(tag, 3);
                    out.writeLong(v);
                }
                return this;
            }

            Writer write(int tag, String s) throws IOException {
                byte[] b = s.getBytes(StandardCharsets.UTF_8);
                if (b.length < 256) {
                    head(tag, 6);
                    out.writeByte(b.length);
                } else {
                    head(tag, 7);
                    out.writeInt(b.length);
                }
                out.write(b);
                return this;
            }

            Writer write(int tag, List<String> list) throws IOException {
                head(tag, 9);
                write(0, list.size());
                for (String s : list) {
                    write(0, s);
                }
                return this;
            }

            byte[] bytes() {
                return bytes.toByteArray();
            }
        }

        /** Reads the top-level fields by tag: numbers and strings (other types are skipped). */
        static final class Reader {
            private final Map<Integer, Object> fields = new ConcurrentHashMap<>();

            Reader(byte[] data) throws IOException {
                DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
                while (in.available() > 0) {
                    int h = in.readUnsignedByte();
                    int tag = h >> 4;
                    int type = h & 15;
                    if (tag == 15) {
                        tag = in.readUnsignedByte();
                    }
                    Object v = value(in, type);
                    if (v != null) {
                        fields.put(tag, v);
                    }
                }
            }

            private static Object value(DataInputStream in, int type) throws IOException {
                switch (type) {
                    case 0: return (long) in.readByte();
                    case 1: return (long) in.readShort();
                    case 2: return (long) in.readInt();
                    case 3: return in.readLong();
                    case 6: case 7: {
                        byte[] b = new byte[type == 6 ? in.readUnsignedByte() : in.readInt()];
                        in.readFully(b);
                        return new String(b, StandardCharsets.UTF_8);
                    }
                    case 12: return 0L;
                    // Any other type (float, double, map, list, struct or simple list) throws
                    // here, so a body that holds one fails to read. TARS's JceInputStream decodes
                    // all of these.
                    default: throw new IOException("JCE type " + type + " is not read here");
                }
            }

            String string(int tag) {
                Object v = fields.get(tag);
                return v instanceof String ? (String) v : "";
            }

            long number(int tag) {
                Object v = fields.get(tag);
                return v instanceof Long ? (Long) v : 0;
            }
        }
    }
}
