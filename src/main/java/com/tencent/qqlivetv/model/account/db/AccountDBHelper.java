/*
 * Persists the account record in the account_info store through provider insert, delete and query
 * operations. getAccount reads only the first row and turns a null access_token into an empty
 * string. It treats a row whose is_login flag is false as stale: it runs a delete on account_info
 * and returns null. Callers therefore get back either null or a record with is_login set.
 */
package com.tencent.qqlivetv.model.account.db;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.provider.operation.DeleteOperation;
import com.tencent.qqlivetv.model.provider.operation.InsertOperation;
import com.tencent.qqlivetv.model.provider.operation.QueryOperation;

import java.util.ArrayList;

/**
 * Account DB Helper
 *
 */
public class AccountDBHelper {
    private static final String TAG = "AccountDBHelper";

    /**
     * add Account on db
     */
    public static void saveAccount(AccountInfo accountInfo) {
        // A null record is logged and dropped, so nothing is inserted.
        if (accountInfo == null) {
            TVCommonLog.e(TAG, "addAccount but account is null");
            return;
        }
        InsertOperation<AccountInfo> cmd = new InsertOperation<AccountInfo>();
        cmd.setDataUri("account_info");
        cmd.getItems().add(accountInfo);
        cmd.execute();
    }

    /**
     * delete account from db
     */
    public static void deleteAccount() {
        // No row filter is set, so the delete is issued against the account_info URI as a whole.
        DeleteOperation action = new DeleteOperation();
        action.setDataUri("account_info");
        action.execute();
    }

    public static AccountInfo getAccount() {
        QueryOperation<AccountInfo> query = new QueryOperation<AccountInfo>();
        query.setDataUri("account_info");
        ArrayList<AccountInfo> list = query.query();
        if(null != list && list.size() > 0) {
            AccountInfo ret;
            AccountInfo account = list.get(0);
            // Callers can read access_token without a null check.
            if (null != account && null == account.access_token) {
                account.access_token = "";
            }
            // A logged-out record is removed on read, so the next call finds no row and returns
            // null.
            if (null != account && !account.is_login) {
                ret = null;
                deleteAccount();
            } else {
                ret = account;
            }

            return ret;
        }

        return null;
    }

}
