/*
 * Holds one reply to a push-to-TV exchange and converts it to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 through 9 in declaration order and leaves out any
 * string, struct or list field that is null. readFrom reads the same tags back, each as optional.
 * The static cache_ objects are built once in the static initialiser and handed to the input
 * stream as templates, so it knows which type to decode for each struct or list tag. display and
 * displaySimple render the same ten fields as text, and equals compares all ten.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Push2TVResponse extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 2; it is shared by every instance and set only in the static
     * initialiser.
     */
    static TvBindPhoneInfo cache_stTvBindPhoneInfo;
    /**
     * Each cache list is given exactly one default element in the static block, so the stream has
     * an element type for the entries of that list tag.
     */
    static ArrayList<Push2TVData> cache_vecPush2TVData;
    static ArrayList<Push2TvNotify> cache_vecPush2TvNotify;
    static ArrayList<BarrageLockData> cache_vecBarrageLockData;
    static ArrayList<BarrageMsgData> cache_vecBarrageMsgData;
    static ArrayList<VolumeData> cache_vecVolumeData;
    static ArrayList<PushClarityData> cache_vecPushClarityData;
    /**
     * True when assertions are disabled for this class; clone checks it to decide whether a failed
     * super.clone raises AssertionError.
     */
    private static final boolean $assertionsOff;
    /**
     * Tag 0; as a primitive it is always serialised, even when it is 0.
     */
    public int errCode;
    public String msg;
    public TvBindPhoneInfo stTvBindPhoneInfo;
    public ArrayList<Push2TVData> vecPush2TVData;
    public ArrayList<Push2TvNotify> vecPush2TvNotify;
    public ArrayList<VolumeData> vecVolumeData;
    public ArrayList<PushClarityData> vecPushClarityData;
    public ArrayList<BarrageLockData> vecBarrageLockData;
    public ArrayList<BarrageMsgData> vecBarrageMsgData;
    /**
     * Tag 9, the last tag; it is always serialised.
     */
    public int platform;

    /**
     * Starts with both ints at 0, msg empty and every struct and list field null, so a fresh
     * instance serialises only tags 0, 1 and 9.
     */
    public Push2TVResponse() {
        this.errCode = 0;
        this.msg = "";
        this.stTvBindPhoneInfo = null;
        this.vecPush2TVData = null;
        this.vecPush2TvNotify = null;
        this.vecVolumeData = null;
        this.vecPushClarityData = null;
        this.vecBarrageLockData = null;
        this.vecBarrageMsgData = null;
        this.platform = 0;
    }

    static {
        // Evaluated once, when the class is initialised, so later changes to the assertion setting
        // do not affect clone.
        $assertionsOff = !Push2TVResponse.class.desiredAssertionStatus();
        // The templates must exist before the first readFrom call, which the static initialiser
        // guarantees.
        Push2TVResponse.cache_stTvBindPhoneInfo = new TvBindPhoneInfo();
        (Push2TVResponse.cache_vecPush2TVData = new ArrayList<Push2TVData>()).add(new Push2TVData());
        (Push2TVResponse.cache_vecPush2TvNotify = new ArrayList<Push2TvNotify>()).add(new Push2TvNotify());
        (Push2TVResponse.cache_vecVolumeData = new ArrayList<VolumeData>()).add(new VolumeData());
        (Push2TVResponse.cache_vecPushClarityData = new ArrayList<PushClarityData>()).add(new PushClarityData());
        (Push2TVResponse.cache_vecBarrageLockData = new ArrayList<BarrageLockData>()).add(new BarrageLockData());
        (Push2TVResponse.cache_vecBarrageMsgData = new ArrayList<BarrageMsgData>()).add(new BarrageMsgData());
    }

    /**
     * Every field is first reset to its default and then overwritten by its argument, so the
     * arguments win. The struct and lists are stored as the caller's references, so later changes
     * the caller makes to those lists show up here.
     */
    public Push2TVResponse(final int errCode, final String msg, final TvBindPhoneInfo stTvBindPhoneInfo, final ArrayList<Push2TVData> vecPush2TVData, final ArrayList<Push2TvNotify> vecPush2TvNotify, final ArrayList<VolumeData> vecVolumeData, final ArrayList<PushClarityData> vecPushClarityData, final ArrayList<BarrageLockData> vecBarrageLockData, final ArrayList<BarrageMsgData> vecBarrageMsgData, final int platform) {
        this.errCode = 0;
        this.msg = "";
        this.stTvBindPhoneInfo = null;
        this.vecPush2TVData = null;
        this.vecPush2TvNotify = null;
        this.vecVolumeData = null;
        this.vecPushClarityData = null;
        this.vecBarrageLockData = null;
        this.vecBarrageMsgData = null;
        this.platform = 0;
        this.errCode = errCode;
        this.msg = msg;
        this.stTvBindPhoneInfo = stTvBindPhoneInfo;
        this.vecPush2TVData = vecPush2TVData;
        this.vecPush2TvNotify = vecPush2TvNotify;
        this.vecVolumeData = vecVolumeData;
        this.vecPushClarityData = vecPushClarityData;
        this.vecBarrageLockData = vecBarrageLockData;
        this.vecBarrageMsgData = vecBarrageMsgData;
        this.platform = platform;
    }

    /**
     * Returns the type name with only the last package segment; fullClassName returns the whole
     * package path.
     */
    public String className() {
        return "videoprojection.Push2TVResponse";
    }

    public String fullClassName() {
        return "com.tencent.qqlive.projection.videoprojection.Push2TVResponse";
    }

    public int getErrCode() {
        return this.errCode;
    }

    public void setErrCode(final int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * A null msg is accepted here; writeTo then omits tag 1 entirely.
     */
    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public TvBindPhoneInfo getStTvBindPhoneInfo() {
        return this.stTvBindPhoneInfo;
    }

    public void setStTvBindPhoneInfo(final TvBindPhoneInfo stTvBindPhoneInfo) {
        this.stTvBindPhoneInfo = stTvBindPhoneInfo;
    }

    public ArrayList<Push2TVData> getVecPush2TVData() {
        return this.vecPush2TVData;
    }

    public void setVecPush2TVData(final ArrayList<Push2TVData> vecPush2TVData) {
        this.vecPush2TVData = vecPush2TVData;
    }

    public ArrayList<Push2TvNotify> getVecPush2TvNotify() {
        return this.vecPush2TvNotify;
    }

    public void setVecPush2TvNotify(final ArrayList<Push2TvNotify> vecPush2TvNotify) {
        this.vecPush2TvNotify = vecPush2TvNotify;
    }

    public ArrayList<VolumeData> getVecVolumeData() {
        return this.vecVolumeData;
    }

    public void setVecVolumeData(final ArrayList<VolumeData> vecVolumeData) {
        this.vecVolumeData = vecVolumeData;
    }

    public ArrayList<PushClarityData> getVecPushClarityData() {
        return this.vecPushClarityData;
    }

    public void setVecPushClarityData(final ArrayList<PushClarityData> vecPushClarityData) {
        this.vecPushClarityData = vecPushClarityData;
    }

    public ArrayList<BarrageLockData> getVecBarrageLockData() {
        return this.vecBarrageLockData;
    }

    public void setVecBarrageLockData(final ArrayList<BarrageLockData> vecBarrageLockData) {
        this.vecBarrageLockData = vecBarrageLockData;
    }

    public ArrayList<BarrageMsgData> getVecBarrageMsgData() {
        return this.vecBarrageMsgData;
    }

    public void setVecBarrageMsgData(final ArrayList<BarrageMsgData> vecBarrageMsgData) {
        this.vecBarrageMsgData = vecBarrageMsgData;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform(final int platform) {
        this.platform = platform;
    }

    @Override
    public boolean equals(final Object o) {
        // A null argument yields false. Otherwise the argument is cast to Push2TVResponse, and all
        // ten fields must match under JceUtil.equals, checked in serialisation order.
        if (o != null) {
            final Push2TVResponse push2TVResponse = (Push2TVResponse) o;
            if (JceUtil.equals(this.errCode, push2TVResponse.errCode) && JceUtil.equals(this.msg, push2TVResponse.msg) && JceUtil.equals(this.stTvBindPhoneInfo, push2TVResponse.stTvBindPhoneInfo) && JceUtil.equals(this.vecPush2TVData, push2TVResponse.vecPush2TVData) && JceUtil.equals(this.vecPush2TvNotify, push2TVResponse.vecPush2TvNotify) && JceUtil.equals(this.vecVolumeData, push2TVResponse.vecVolumeData) && JceUtil.equals(this.vecPushClarityData, push2TVResponse.vecPushClarityData) && JceUtil.equals(this.vecBarrageLockData, push2TVResponse.vecBarrageLockData) && JceUtil.equals(this.vecBarrageMsgData, push2TVResponse.vecBarrageMsgData) && JceUtil.equals(this.platform, push2TVResponse.platform)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Tag numbers must match those in readFrom, because the peer decodes by tag. Example: a
        // default instance with only vecVolumeData set writes tags 0, 1, 5 and 9.
        jceOutputStream.write(this.errCode, 0);
        // The null checks from here to tag 8 mean a null field produces no tag at all, not an
        // empty value.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.stTvBindPhoneInfo != null) {
            jceOutputStream.write(this.stTvBindPhoneInfo, 2);
        }
        if (this.vecPush2TVData != null) {
            jceOutputStream.write(this.vecPush2TVData, 3);
        }
        if (this.vecPush2TvNotify != null) {
            jceOutputStream.write(this.vecPush2TvNotify, 4);
        }
        if (this.vecVolumeData != null) {
            jceOutputStream.write(this.vecVolumeData, 5);
        }
        if (this.vecPushClarityData != null) {
            jceOutputStream.write(this.vecPushClarityData, 6);
        }
        if (this.vecBarrageLockData != null) {
            jceOutputStream.write(this.vecBarrageLockData, 7);
        }
        if (this.vecBarrageMsgData != null) {
            jceOutputStream.write(this.vecBarrageMsgData, 8);
        }
        // platform is written unconditionally, like errCode.
        jceOutputStream.write(this.platform, 9);
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Every read passes false for the required flag, so a missing tag does not fail the
        // decode. For the two ints, the current field value is passed in as the fallback.
        this.errCode = jceInputStream.read(this.errCode, 0, false);
        this.msg = jceInputStream.readString(1, false);
        // The static template tells the stream what to build for this tag, and the result is cast
        // back to the concrete type.
        this.stTvBindPhoneInfo = (TvBindPhoneInfo) jceInputStream.read(Push2TVResponse.cache_stTvBindPhoneInfo, 2, false);
        // The one-element cache list supplies the element type for decoding the list at tag 3. The
        // same pattern repeats for tags 4 to 8.
        this.vecPush2TVData = (ArrayList<Push2TVData>) jceInputStream.read(Push2TVResponse.cache_vecPush2TVData, 3, false);
        this.vecPush2TvNotify = (ArrayList<Push2TvNotify>) jceInputStream.read(Push2TVResponse.cache_vecPush2TvNotify, 4, false);
        this.vecVolumeData = (ArrayList<VolumeData>) jceInputStream.read(Push2TVResponse.cache_vecVolumeData, 5, false);
        this.vecPushClarityData = (ArrayList<PushClarityData>) jceInputStream.read(Push2TVResponse.cache_vecPushClarityData, 6, false);
        this.vecBarrageLockData = (ArrayList<BarrageLockData>) jceInputStream.read(Push2TVResponse.cache_vecBarrageLockData, 7, false);
        this.vecBarrageMsgData = (ArrayList<BarrageMsgData>) jceInputStream.read(Push2TVResponse.cache_vecBarrageMsgData, 8, false);
        this.platform = jceInputStream.read(this.platform, 9, false);
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        // Lists every field with its name as a label, passing n to JceDisplayer unchanged.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.stTvBindPhoneInfo, "stTvBindPhoneInfo");
        jceDisplayer.display(this.vecPush2TVData, "vecPush2TVData");
        jceDisplayer.display(this.vecPush2TvNotify, "vecPush2TvNotify");
        jceDisplayer.display(this.vecVolumeData, "vecVolumeData");
        jceDisplayer.display(this.vecPushClarityData, "vecPushClarityData");
        jceDisplayer.display(this.vecBarrageLockData, "vecBarrageLockData");
        jceDisplayer.display(this.vecBarrageMsgData, "vecBarrageMsgData");
        jceDisplayer.display(this.platform, "platform");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // Same field order as display but without labels.
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.stTvBindPhoneInfo, true);
        jceDisplayer.displaySimple(this.vecPush2TVData, true);
        jceDisplayer.displaySimple(this.vecPush2TvNotify, true);
        jceDisplayer.displaySimple(this.vecVolumeData, true);
        jceDisplayer.displaySimple(this.vecPushClarityData, true);
        jceDisplayer.displaySimple(this.vecBarrageLockData, true);
        jceDisplayer.displaySimple(this.vecBarrageMsgData, true);
        // Only platform, the last field, passes false; the other nine pass true.
        jceDisplayer.displaySimple(this.platform, false);
    }

    @Override
    public Object clone() {
        Object clone = null;
        // If super.clone throws, an AssertionError is raised only when assertions are enabled;
        // with them off, null is returned.
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!Push2TVResponse.$assertionsOff) {
                throw new AssertionError();
            }
        }
        return clone;
    }
}
