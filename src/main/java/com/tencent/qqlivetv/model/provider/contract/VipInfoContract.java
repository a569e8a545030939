/*
 * Content URI of the vip_info table under the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class VipInfoContract implements TableColumnsContract {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderContract.CONTENT_URI, "vip_info");
}
