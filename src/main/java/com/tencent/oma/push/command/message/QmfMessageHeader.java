/*
 * Fixed-layout binary header that frames every push-protocol message. sink writes the fields
 * big-endian in declaration order, and `of` parses them back from a ByteBuffer in the same order.
 * Outgoing headers start from setWithConfig, which copies the app id, uin, device id and app
 * version from CommandConfig; each request then sets cmd, and where needed seq and len. A frame is
 * the header, an optional body, then one EOF_MARK byte, and len counts all of it.
 */
package com.tencent.oma.push.command.message;

import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.util.Objects;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class QmfMessageHeader {

    public static final int MAGIC_NUMBER = 19;
    public static final int VERSION_NUMBER = 1;
    public static final int EOF_MARK = 3;

    /**
     * Sums to 89 bytes, the size when the token and reserve sections are empty; senders add 1 for
     * the EOF byte.
     */
    public static final int HEADER_LENGTH =
            1 //magic
                    + 4 //len
                    + 2 //version
                    + 2 //cmd
                    + 2 //businessCmd
                    + 2 //retVal
                    + 8 //seq
                    + 4 //flag
                    + 4 //appid
                    + 8 //uin
                    + 32 //guid
                    + 1 //plateform
                    + 10 //appVer
                    + 1 //enc
                    + 2 //encTokenLen
                    + 2 //reserveLen
                    + 4; //compactedLen

    private byte magic = MAGIC_NUMBER;

    private int len;    // 消息包的长度，包括了包头长度和包头后的所有包体的长度
    private short version = VERSION_NUMBER;
    private short cmd;
    private short businessCmd = 0;  // 业务的命令，没有为0。
    private short retVal = 0;
    private long seq = 0; //序列号
    private int flag = 0;
    private int appid; // 业务id
    private long uin; // 登录的qq号
    /**
     * Must be 32 bytes: sink writes whatever length the array has, so a guid set through setGuid
     * must keep that length to preserve the layout.
     */
    private byte[] guid;  // 登录的guid
    private byte platform = 0x0; // 平台
    /**
     * Must be 10 bytes for the same reason as guid.
     */
    private byte[] appVer; // 客户端的版本号
    private byte enc = 0x0; // 数据加密方式，默认不加密
    /**
     * encTokenLen and reserveLen are held as ints but travel as unsigned 16-bit values.
     */
    private int encTokenLen = 0; // token长度，默认是0
    private byte[] encToken;    // 加token需要
    private int reserveLen = 0; // 保留字节
    private byte[] reserve;
    private int compactedLen = 0; //　压缩包的原始长度

    public QmfMessageHeader() {
    }

    public static void setWithConfig(QmfMessageHeader header) {
        // Integer.valueOf throws NumberFormatException on non-numeric config. uin is parsed as a
        // long.
        header.appid = Integer.valueOf(CommandConfig.getBid());
        header.uin = Long.valueOf(CommandConfig.getUin());
        // The device id is encoded as UTF-8 and copied into a 32-byte array: a 40-byte id keeps
        // its first 32 bytes, and a 16-byte id is followed by 16 zero bytes.
        byte[] deviceBytes = CommandConfig.getDeviceId().getBytes(Charset.forName("UTF-8"));
        header.guid = new byte[32];
        int length = Math.min(deviceBytes.length, header.guid.length);
        System.arraycopy(deviceBytes, 0, header.guid, 0, length);
        // appVer gets the same treatment at 10 bytes, so "1.2.3" becomes five bytes plus five zero
        // bytes.
        byte[] versionbytes = CommandConfig.getAppVer().getBytes(Charset.forName("UTF-8"));
        header.appVer = new byte[10];
        length = Math.min(versionbytes.length, header.appVer.length);
        System.arraycopy(versionbytes, 0, header.appVer, 0, length);
    }

    public static QmfMessageHeader of(ByteBuffer wrap) {
        // The 89-byte check covers every fixed field only when there is no token; the later
        // variable sections are checked one at a time with requireRemaining.
        if (wrap.remaining() < HEADER_LENGTH) {
            throw new BufferUnderflowException();
        }

        QmfMessageHeader header = new QmfMessageHeader();
        header.magic = wrap.get();
        header.len = wrap.getInt();
        header.version = wrap.getShort();
        header.cmd = wrap.getShort();
        header.businessCmd = wrap.getShort();
        header.retVal = wrap.getShort();
        header.seq = wrap.getLong();
        header.flag = wrap.getInt();
        header.appid = wrap.getInt();
        header.uin = wrap.getLong();
        header.guid = new byte[32];
        wrap.get(header.guid);
        header.platform = wrap.get();
        header.appVer = new byte[10];
        wrap.get(header.appVer);
        header.enc = wrap.get();
        // Read as unsigned, so a wire value of 0xFFFF gives 65535 rather than -1.
        header.encTokenLen = wrap.getShort() & 0xffff;
        if (header.encTokenLen > 0) {
            requireRemaining(wrap, header.encTokenLen);
            header.encToken = new byte[header.encTokenLen];
            wrap.get(header.encToken);
        }
        // Once a token has been read, the first check no longer covers the trailing 2-byte and
        // 4-byte fields, so each is checked again before it is read.
        requireRemaining(wrap, 2);
        header.reserveLen = wrap.getShort() & 0xffff;
        if (header.reserveLen > 0) {
            requireRemaining(wrap, header.reserveLen);
            header.reserve = new byte[header.reserveLen];
            wrap.get(header.reserve);
        }
        requireRemaining(wrap, 4);
        header.compactedLen = wrap.getInt();

        return header;
    }

    private static void requireRemaining(ByteBuffer wrap, int count) {
        // Negative counts are also treated as underflow; the callers here pass values masked with
        // 0xffff or the constants 2 and 4, which are never negative.
        if (count < 0 || wrap.remaining() < count) {
            throw new BufferUnderflowException();
        }
    }

    public byte[] getAppVer() {
        return appVer;
    }

    public int getAppid() {
        return appid;
    }

    public short getBusinessCmd() {
        return businessCmd;
    }

    public short getCmd() {
        return cmd;
    }

    public byte getEnc() {
        return enc;
    }

    public int getFlag() {
        return flag;
    }

    public byte[] getGuid() {
        return guid;
    }

    public int getLen() {
        return len;
    }

    public byte getMagic() {
        return magic;
    }

    public byte getPlatform() {
        return platform;
    }

    public short getRetVal() {
        return retVal;
    }

    public long getSeq() {
        return seq;
    }

    public long getUin() {
        return uin;
    }

    public short getVersion() {
        return version;
    }

    public void setAppVer(byte[] appVer) {
        this.appVer = appVer;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setGuid(byte[] guid) {
        this.guid = guid;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setPlatform(byte platform) {
        this.platform = platform;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    /**
     * Field order and widths must match `of` exactly, and len must already hold the full frame
     * size because it is written second.
     */
    public void sink(DataOutputStream outputStream) throws IOException {
        outputStream.writeByte(magic);
        outputStream.writeInt(len);
        outputStream.writeShort(version);
        outputStream.writeShort(cmd);
        outputStream.writeShort(businessCmd);
        outputStream.writeShort(retVal);
        outputStream.writeLong(seq);
        outputStream.writeInt(flag);
        outputStream.writeInt(appid);
        outputStream.writeLong(uin);
        outputStream.write(guid);
        outputStream.writeByte(platform);
        outputStream.write(appVer);
        outputStream.writeByte(enc);
        // Only the low 16 bits are written; the token and reserve arrays are written only when
        // their lengths are non-zero.
        outputStream.writeShort(encTokenLen & 0xffff);
        if ((encTokenLen & 0xffff) > 0) {
            outputStream.write(encToken);
        }
        outputStream.writeShort(reserveLen & 0xffff);
        if ((reserveLen & 0xffff) > 0) {
            outputStream.write(reserve);
        }
        outputStream.writeInt(compactedLen);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("magic", magic);
        helper.add("len", len);
        helper.add("version", version);
        helper.add("cmd", cmd);
        helper.add("bussinesscmd", businessCmd);
        helper.add("retval", retVal);
        helper.add("seq", seq);
        helper.add("flag", flag);
        helper.add("appid", appid);
        helper.add("uin", uin);
        // guid and appVer are decoded with the platform default charset, so their zero padding
        // appears in the output as NUL characters.
        helper.add("guid", new String(guid));
        helper.add("platform", platform);
        helper.add("appver", new String(appVer));
        helper.add("env", enc);
        helper.add("encTokenLen", encTokenLen);
        helper.add("reserveLen", reserveLen);
        helper.add("compactedLen", compactedLen);
        return helper.toString();
    }
}
