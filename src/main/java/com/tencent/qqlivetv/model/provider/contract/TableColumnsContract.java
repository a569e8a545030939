/*
 * Column contract shared by the table contracts; it adds only BaseColumns' _ID and _COUNT.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.provider.BaseColumns;

public interface TableColumnsContract extends BaseColumns {
}
