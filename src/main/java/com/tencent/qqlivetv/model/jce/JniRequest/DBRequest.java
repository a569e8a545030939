/*
 * Serializes a record of two ints, three strings and two string lists to and from JCE tagged
 * binary, using tags 0 to 6 in field order. writeTo and readFrom mirror each other. Tags 0 to 2
 * are always written and are required on read. Tags 3 to 6 are written only when non-null and are
 * optional on read. Two static sample lists, built once at class load, tell the decoder the
 * element type for the list tags. The display methods render the same fields, in the same order,
 * for logging.
 */
package com.tencent.qqlivetv.model.jce.JniRequest;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DBRequest extends JceStruct implements Cloneable {
    /**
     * True when assertions are disabled for this class. It is set once in the static block and is
     * read only by clone, to choose between throwing and returning null.
     */
    private static final boolean assertionsOff;
    /**
     * Sample lists passed to the decoder so it knows tags 3 and 5 hold lists of strings. Each
     * holds one empty string and is shared by every readFrom call.
     */
    static ArrayList<String> cache_projections;
    static ArrayList<String> cache_selectionArgs;
    public int dataMode;
    public ArrayList<String> projections;
    public String selection;
    public ArrayList<String> selectionArgs;
    public String sortOrder;
    public String tableName;
    public int type = 0;

    /**
     * Equal when all seven fields match through JceUtil. A null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DBRequest request = (DBRequest) obj;
        return JceUtil.equals(this.type, request.type) && JceUtil.equals(this.dataMode, request.dataMode) && JceUtil.equals(this.tableName, request.tableName) && JceUtil.equals(this.projections, request.projections) && JceUtil.equals(this.selection, request.selection) && JceUtil.equals(this.selectionArgs, request.selectionArgs) && JceUtil.equals(this.sortOrder, request.sortOrder);
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    public ArrayList<String> getProjections() {
        return this.projections;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    /**
     * Reads in tag order 0 to 6. Tags 0 to 2 are marked required and the rest optional. The int
     * reads hand in the current field value as the fallback. The two list reads pass the static
     * samples so the decoder builds string lists.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.dataMode = jceInputStream.read(this.dataMode, 1, true);
        this.tableName = jceInputStream.readString(2, true);
        this.projections = (ArrayList) jceInputStream.read(cache_projections, 3, false);
        this.selection = jceInputStream.readString(4, false);
        this.selectionArgs = (ArrayList) jceInputStream.read(cache_selectionArgs, 5, false);
        this.sortOrder = jceInputStream.readString(6, false);
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public String fullClassName() {
        return "com.tencent.qqlivetv.model.jce.JniRequest.DBRequest";
    }

    public ArrayList<String> getSelectionArgs() {
        return this.selectionArgs;
    }

    /**
     * Mirror of readFrom: tags 0 to 2 always go out, and each of tags 3 to 6 only when non-null.
     * For example, a request with only type, dataMode and tableName set emits exactly three tags.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.dataMode, 1);
        jceOutputStream.write(this.tableName, 2);
        if (this.projections != null) {
            jceOutputStream.write(this.projections, 3);
        }
        if (this.selection != null) {
            jceOutputStream.write(this.selection, 4);
        }
        if (this.selectionArgs != null) {
            jceOutputStream.write(this.selectionArgs, 5);
        }
        if (this.sortOrder != null) {
            jceOutputStream.write(this.sortOrder, 6);
        }
    }

    /**
     * Assigns the defaults and then overwrites every field with the arguments, so the result holds
     * exactly what was passed, nulls included.
     */
    public DBRequest(int type, int dataMode, String tableName, ArrayList<String> projections, String selection, ArrayList<String> selectionArgs, String sortOrder) {
        this.dataMode = 0;
        this.tableName = "";
        this.projections = null;
        this.selection = "";
        this.selectionArgs = null;
        this.sortOrder = "";
        this.type = type;
        this.dataMode = dataMode;
        this.tableName = tableName;
        this.projections = projections;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /**
     * Appends each field with its name at indent level i, in tag order.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.dataMode, "dataMode");
        jceDisplayer.display(this.tableName, "tableName");
        jceDisplayer.display(this.projections, "projections");
        jceDisplayer.display(this.selection, "selection");
        jceDisplayer.display(this.selectionArgs, "selectionArgs");
        jceDisplayer.display(this.sortOrder, "sortOrder");
    }

    public String getSelection() {
        return this.selection;
    }

    public void setSelectionArgs(ArrayList<String> selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public void setProjections(ArrayList<String> projections) {
        this.projections = projections;
    }

    /**
     * Leaves the three strings empty rather than null, both lists null, and type and dataMode at
     * 0.
     */
    public DBRequest() {
        this.dataMode = 0;
        this.tableName = "";
        this.projections = null;
        this.selection = "";
        this.selectionArgs = null;
        this.sortOrder = "";
    }

    public int getType() {
        return this.type;
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the projection and argument lists with
     * this instance. The catch cannot run for a class that implements Cloneable. If it did, it
     * would throw AssertionError with assertions on and return null otherwise.
     */
    public Object clone() {
        try {
            return (DBRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    /**
     * Appends values only, in tag order. Every field but the last passes true to get a separator
     * after it.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.dataMode, true);
        jceDisplayer.displaySimple(this.tableName, true);
        jceDisplayer.displaySimple(this.projections, true);
        jceDisplayer.displaySimple(this.selection, true);
        jceDisplayer.displaySimple(this.selectionArgs, true);
        jceDisplayer.displaySimple(this.sortOrder, false);
    }

    public String className() {
        return "JniRequest.DBRequest";
    }

    public int getDataMode() {
        return this.dataMode;
    }

    /**
     * Throws and at once catches an exception, prints its stack trace and returns 0, so every
     * instance hashes to 0.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        // Runs once at class load. It records the assertion setting for clone and builds the two
        // one-element sample lists that readFrom passes to the decoder.
        boolean disabled;
        if (!DBRequest.class.desiredAssertionStatus()) {
            disabled = true;
        } else {
            disabled = false;
        }
        assertionsOff = disabled;
        ArrayList<String> projectionList = new ArrayList<>();
        cache_projections = projectionList;
        projectionList.add("");
        ArrayList<String> selectionArgList = new ArrayList<>();
        cache_selectionArgs = selectionArgList;
        selectionArgList.add("");
    }
}
