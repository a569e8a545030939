/*
 * Holds the access token that AuthRefreshRequest.parse takes from the reply's data object.
 */
package com.tencent.qqlivetv.model.account.authrefresh;

public class AuthRefreshItem {
    public String accessToken;
}
