/*
 * Reads and writes rows under the child_view_historys data URI, building one request object per
 * operation. add wraps a single record in a list and goes through addBatch, which first runs
 * deleteBatch on the same items and then inserts them with a ListRequest. A stored row whose v_vid
 * and datetime both match an incoming record is therefore replaced rather than duplicated. Deletes
 * are sent one record at a time, each with a selection on those two columns.
 */
package com.tencent.qqlivetv.model.record.store2;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ListRequest;
import com.tencent.qqlivetv.model.provider.request.ParseListener;
import com.tencent.qqlivetv.model.provider.request.ParseRequest;
import com.tencent.qqlivetv.model.provider.request.QueryRequest;

import java.util.ArrayList;

public class ChildHistoryStore implements RecordStore {
    @Override
    public void clear() {
        // Same request type and URI as delete, but no selection is set here.
        QueryRequest request = new QueryRequest();
        request.setDataUri("child_view_historys");
        request.execute();
    }

    @Override
    public void add(VideoInfo info) {
        if (info == null) {
            return;
        }
        ArrayList<VideoInfo> infos = new ArrayList<>();
        infos.add(info);
        addBatch(infos);
    }

    @Override
    public void addWithCallback(ParseListener<VideoInfo> callback) {
        ParseRequest<VideoInfo> request = new ParseRequest<>();
        request.setDataUri("child_view_historys");
        // read at once: the manager that asks is made by a lookup (the player's), which must find
        // the records kept from the start before
        callback.onParseCompleted(request.query());
    }

    @Override
    public void addBatch(ArrayList<VideoInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // The delete has to come first: run after the insert, its v_vid and datetime selection
        // would also match the rows just written and remove them.
        deleteBatch(infos);
        ListRequest<VideoInfo> addRequest = new ListRequest<>();
        addRequest.setDataUri("child_view_historys");
        addRequest.setItems(infos);
        addRequest.execute();
    }

    @Override
    public void delete(VideoInfo info) {
        if (info == null) {
            return;
        }
        // Example: v_vid ab and datetime 42 give the selection v_vid='ab' AND datetime=42;
        // datetime is appended without quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("v_vid");
        sb.append("=");
        sb.append("'").append(escapeSql(info.v_vid)).append("'");
        sb.append(" AND ");
        sb.append("datetime");
        sb.append("=");
        sb.append(info.datetime);
        QueryRequest request = new QueryRequest();
        request.setDataUri("child_view_historys");
        request.setSelection(sb.toString());
        request.execute();
    }

    @Override
    public void deleteBatch(ArrayList<VideoInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // Each record costs its own delete request, and null entries are skipped inside delete.
        for (VideoInfo info : infos) {
            delete(info);
        }
    }

    // Doubles single quotes so a value cannot end the quoted SQL literal early.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
