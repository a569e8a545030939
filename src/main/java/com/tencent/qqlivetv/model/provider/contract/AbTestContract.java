/*
 * Content URI of the ab_test table under the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class AbTestContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderContract.CONTENT_URI, "ab_test");
}
