/*
 * Content URI of the child_view_historys table, appended to the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class ChildViewHistoryContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderContract.CONTENT_URI, "child_view_historys");
}
