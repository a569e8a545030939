/*
 * Content URI of the view_history table under the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class ViewHistoryContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderContract.CONTENT_URI, "view_history");
}
