/*
 * Content URI of the account_info table, appended to the shared provider base URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public final class AccountInfoContract implements TableColumnsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderContract.CONTENT_URI, "account_info");
}
