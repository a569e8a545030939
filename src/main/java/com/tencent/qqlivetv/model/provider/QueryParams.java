/*
 * Mutable holder describing one provider query (database, table, id column, selection and
 * arguments, sort order, path and URI), filled by setting its public fields directly.
 */
package com.tencent.qqlivetv.model.provider;

import android.net.Uri;

public class QueryParams {
    
    
    public String dbName = "default.db";

    public String table;
    
    public boolean distinct = false;
    
    public String idColumn;
    
    public String selection;

    public String[] selectionArgs;
    
    public String sortOrder;
    
    public String path;
    
    public Uri uri;
    
}
