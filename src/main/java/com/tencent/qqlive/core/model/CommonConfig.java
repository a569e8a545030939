/*
 * Carries a configuration block across process boundaries as a Parcel: enabled and debug flags, a
 * token, a URL, an expiry in seconds and a list of pattern/replacement rules. The Parcel
 * constructor reads what writeToParcel writes: two flag bytes, the expiry int, token, the typed
 * RulesToken list, then url. Changing one side without the other shifts every later value.
 */
package com.tencent.qqlive.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommonConfig implements Parcelable {

    public static final Creator<CommonConfig> CREATOR = new CommonConfigCreator();
    private boolean enabled, debugMode;
    private String token, url;
    private int expireSeconds;
    public ArrayList<CommonConfig.RulesToken> rulesTokens;

    /**
     * Defaults are a 900-second expiry, both flags off, empty strings and an empty rule list.
     */
    public CommonConfig() {
        this.expireSeconds = 900;
        this.enabled = false;
        this.debugMode = false;
        this.token = "";
        this.rulesTokens = new ArrayList();
        this.url = "";
    }

    public CommonConfig(Parcel parcel) {
        this.expireSeconds = 900;
        boolean flag;

        // Any nonzero byte counts as true, so a written 1 reads back as true.
        if (parcel.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }

        this.enabled = flag;
        if (parcel.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }

        this.debugMode = flag;
        // Replaces the 900 default set above with the parcelled value.
        this.expireSeconds = parcel.readInt();
        this.token = parcel.readString();
        this.rulesTokens = new ArrayList();
        parcel.readTypedList(this.rulesTokens, CommonConfig.RulesToken.CREATOR);
        this.url = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        byte trueByte = 1;

        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeByte((byte) (this.debugMode ? trueByte : 0));
        parcel.writeInt(this.expireSeconds);
        // token and url are written as they are, so a null survives the round trip as null.
        parcel.writeString(this.token);
        parcel.writeTypedList(this.rulesTokens);
        parcel.writeString(this.url);
    }

    public static class RulesToken implements Parcelable {

        public static final Creator<RulesToken> CREATOR = new RulesTokenCreator();
        public final int type;
        public final String pattern, replacement;

        public RulesToken(Parcel parcel) {
            this.type = parcel.readInt();
            this.pattern = parcel.readString();
            this.replacement = parcel.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.type);
            String s = this.pattern;

            // A null pattern or replacement is written as "", so it reads back as an empty string.
            if (s == null) {
                s = "";
            }

            parcel.writeString(s);
            s = this.replacement;
            if (s == null) {
                s = "";
            }

            parcel.writeString(s);
        }
    }
}
