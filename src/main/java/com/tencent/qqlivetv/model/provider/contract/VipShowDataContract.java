/*
 * Content URI of the vip_show_data table, appended to the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class VipShowDataContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderContract.CONTENT_URI, "vip_show_data");
}
