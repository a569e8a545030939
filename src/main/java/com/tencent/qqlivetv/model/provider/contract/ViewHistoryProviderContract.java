/*
 * Empty class that only inherits the base provider CONTENT_URI.
 */
package com.tencent.qqlivetv.model.provider.contract;

public class ViewHistoryProviderContract implements ProviderContract {

}
