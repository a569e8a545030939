/*
 * Holds the account name that LicenseAccountRequest reads from license_account.
 */
package com.tencent.qqlivetv.model.license;

public class LicenseAccountData {
	public String accountName;
}
