/*
 * Root content URI to which the table contracts append their table names.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public interface ProviderContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.qqlivetv.model.provider");
}
