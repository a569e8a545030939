/*
 * Returns to the phone an error code and a message plus four optional lists, under JCE tags 0 to
 * 5: pushed video data, clarity data, volume data and TV-to-phone notices. Static one-element
 * prototype lists tell the reader the element type of each list tag, and writeTo omits any list
 * that is null. The constructor takes volume data before notices, which matches tags 4 and 5
 * rather than the order of the field declarations.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Push2PhoneResponse extends JceStruct {
    /**
     * Each prototype list holds exactly one default element, added in the static block below. The
     * reader decodes every element of a list tag as that element's type, so removing it would
     * leave no element type to decode with.
     */
    static ArrayList<Push2PhoneData> cacheVecPush2PhoneData = new ArrayList();
    static ArrayList<PushClarityData> cacheVecPushClarityData;
    static ArrayList<Tv2PhoneNotify> cacheVecTv2PhoneNotify;
    static ArrayList<VolumeData> cacheVecVolumeData;
    public int errCode;
    public String msg;
    public ArrayList<Push2PhoneData> vecPush2PhoneData;
    public ArrayList<PushClarityData> vecPushClarityData;
    public ArrayList<Tv2PhoneNotify> vecTv2PhoneNotify;
    public ArrayList<VolumeData> vecVolumeData;

    static {
        cacheVecPush2PhoneData.add(new Push2PhoneData());
        cacheVecPushClarityData = new ArrayList();
        cacheVecPushClarityData.add(new PushClarityData());
        cacheVecVolumeData = new ArrayList();
        cacheVecVolumeData.add(new VolumeData());
        cacheVecTv2PhoneNotify = new ArrayList();
        cacheVecTv2PhoneNotify.add(new Tv2PhoneNotify());
    }

    public Push2PhoneResponse() {
        this.errCode = 0;
        this.msg = "";
        this.vecPush2PhoneData = null;
        this.vecPushClarityData = null;
        this.vecVolumeData = null;
        this.vecTv2PhoneNotify = null;
    }

    public Push2PhoneResponse(int errCode, String msg, ArrayList<Push2PhoneData> vecPush2PhoneData, ArrayList<PushClarityData> vecPushClarityData, ArrayList<VolumeData> vecVolumeData, ArrayList<Tv2PhoneNotify> vecTv2PhoneNotify) {
        this.errCode = 0;
        this.msg = "";
        this.vecPush2PhoneData = null;
        this.vecPushClarityData = null;
        this.vecVolumeData = null;
        this.vecTv2PhoneNotify = null;
        this.errCode = errCode;
        this.msg = msg;
        this.vecPush2PhoneData = vecPush2PhoneData;
        this.vecPushClarityData = vecPushClarityData;
        this.vecVolumeData = vecVolumeData;
        this.vecTv2PhoneNotify = vecTv2PhoneNotify;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, false);
        this.msg = jceInputStream.readString(1, false);
        // Each list tag decodes into a new ArrayList, and the cast from the stream's return value
        // is unchecked.
        this.vecPush2PhoneData = (ArrayList) jceInputStream.read(cacheVecPush2PhoneData, 2, false);
        this.vecPushClarityData = (ArrayList) jceInputStream.read(cacheVecPushClarityData, 3, false);
        this.vecVolumeData = (ArrayList) jceInputStream.read(cacheVecVolumeData, 4, false);
        this.vecTv2PhoneNotify = (ArrayList) jceInputStream.read(cacheVecTv2PhoneNotify, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // errCode is written even when zero. On reading, a missing tag keeps the current value,
        // which is 0 on a new instance.
        jceOutputStream.write(this.errCode, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.vecPush2PhoneData != null) {
            jceOutputStream.write(this.vecPush2PhoneData, 2);
        }
        if (this.vecPushClarityData != null) {
            jceOutputStream.write(this.vecPushClarityData, 3);
        }
        if (this.vecVolumeData != null) {
            jceOutputStream.write(this.vecVolumeData, 4);
        }
        if (this.vecTv2PhoneNotify != null) {
            jceOutputStream.write(this.vecTv2PhoneNotify, 5);
        }
    }
}
