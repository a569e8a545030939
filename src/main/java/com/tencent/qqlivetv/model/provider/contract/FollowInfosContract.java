/*
 * Content URI of the follow_infos table, appended to the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class FollowInfosContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderContract.CONTENT_URI, "follow_infos");
}
