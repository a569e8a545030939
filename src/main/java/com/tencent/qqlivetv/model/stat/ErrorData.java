/*
 * Plain error record filled by CgiErrorUtil; all fields default to 0 or empty.
 */
package com.tencent.qqlivetv.model.stat;

public class ErrorData {
	public String extra = "";
	public int model = 0;
	public int type = 0;

	public int what = 0;
}
