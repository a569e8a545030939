/*
 * Client and service details for a request header, kept as strings behind getters and setters.
 * LoginTask and RegisterTask never read this header. toString renders all seven fields as a
 * single-quoted key list.
 */
package com.dratatix.datamanager.model.request;

public class ReqHead {

	private String servicecode;

	private String distributor;

	private String clienttype;

	private String clientid;

	private String clientver;

	private String devicetype;

	private String clientos;

	public String getClientId() {
		return clientid;
	}

	public String getClientOs() {
		return clientos;
	}

	public String getClientType() {
		return clienttype;
	}

	public String getClientVer() {
		return clientver;
	}

	public String getDeviceType() {
		return devicetype;
	}

	public String getDistributor() {
		return distributor;
	}

	public String getServiceCode() {
		return servicecode;
	}

	public void setClientId(String clientid) {
		this.clientid = clientid;
	}

	public void setClientOs(String clientos) {
		this.clientos = clientos;
	}

	public void setClientType(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setClientVer(String clientver) {
		this.clientver = clientver;
	}

	public void setDeviceType(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setDistributor(String distributor) {
		this.distributor = distributor;
	}

	public void setServiceCode(String servicecode) {
		this.servicecode = servicecode;
	}

	@Override
	public String toString() {
		// Keys match the lower-case field names, not the getters' camel case. Null fields appear
		// as the text null, so an empty header gives 'servicecode':'null' and likewise for the
		// rest.
		return "{ 'servicecode':'" + servicecode + "', 'distributor':'"
				+ distributor + "', 'clienttype':'" + clienttype
				+ "', 'clientid':'" + clientid + "', 'clientver':'" + clientver
				+ "', 'devicetype':'" + devicetype + "', 'clientos':'"
				+ clientos + "' }";
	}

}
