/*
 * Reads and writes rows under the view_history data URI, matching records by c_cover_id. add wraps
 * one record in a list for addBatch, which writes the list with a single ListRefreshRequest and
 * deletes nothing first. addWithCallback runs the ParseRequest query at once and passes its result
 * to the callback before returning, so the listener runs on the calling thread. deleteBatch folds
 * all cover ids into one IN selection, so a batch of any size costs one request.
 */
package com.tencent.qqlivetv.model.record.store2;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ListRefreshRequest;
import com.tencent.qqlivetv.model.provider.request.ParseListener;
import com.tencent.qqlivetv.model.provider.request.ParseRequest;
import com.tencent.qqlivetv.model.provider.request.QueryRequest;

import java.util.ArrayList;

public class HistoryStore implements RecordStore {
    @Override
    public void clear() {
        // Only the data URI is set; delete uses the same request type and adds a selection.
        QueryRequest request = new QueryRequest();
        request.setDataUri("view_history");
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
        request.setDataUri("view_history");
        // read at once: the manager that asks is made by a lookup (the player's), which must find
        // the records kept from the start before
        callback.onParseCompleted(request.query());
    }

    @Override
    public void addBatch(ArrayList<VideoInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        ListRefreshRequest<VideoInfo> addRequest = new ListRefreshRequest<>();
        addRequest.setDataUri("view_history");
        addRequest.setItems(infos);
        addRequest.execute();
    }

    @Override
    public void delete(VideoInfo info) {
        if (info == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("c_cover_id");
        sb.append("=");
        // escapeSql doubles any quote inside c_cover_id; a null id is appended as the text null,
        // giving c_cover_id='null'.
        sb.append("'").append(escapeSql(info.c_cover_id)).append("'");
        QueryRequest request = new QueryRequest();
        request.setDataUri("view_history");
        request.setSelection(sb.toString());
        request.execute();
    }

    @Override
    public void deleteBatch(ArrayList<VideoInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        // Example: ids x and y'z give c_cover_id IN ('x','y''z'), and a one-item list gives IN
        // ('x') with no comma.
        StringBuilder sb = new StringBuilder("c_cover_id");
        sb.append(" IN (");
        for (int i = 0; i < infos.size(); i++) {
            VideoInfo info = infos.get(i);
            sb.append("'").append(escapeSql(info.c_cover_id)).append("'");
            if (i != infos.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        
        QueryRequest request = new QueryRequest();
        request.setDataUri("view_history");
        request.setSelection(sb.toString());
        request.execute();
    }

    // Doubles single quotes so a value cannot end the quoted SQL literal early.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
