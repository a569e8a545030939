/*
 * Turns request outcomes into ErrorData records whose type names the error kind and whose model is
 * the command id plus a per-kind offset. Command 1000 is mapped to its own fixed value instead.
 * getCgiErrorData treats a 0 or 200 transport code as a reached server and then sorts the outcome
 * by business code; any other transport code is a network error.
 */
package com.tencent.qqlivetv.model.stat;

import com.lanvenex.utils.log.TVCommonLog;

public class CgiErrorUtil {
	public static int toModelCode(int retcode) {
		// The ternary binds looser than +, so 1000 gives 1001 and any other value adds 3; for
		// example, 7 gives 10.
		return 1000 == retcode ? 1001 : 3
				+ retcode;
	}

	public static ErrorData createErrorData(int model, int what) {
		ErrorData data = new ErrorData();
		data.type = 3;
		data.what = what;
		data.model = toModelCode(model);
		return data;
	}

	public static ErrorData getCgiErrorData(int cmd, int errorcode,
			int bizcode, String log) {
		ErrorData data = new ErrorData();
		if (0 == errorcode
				|| 200 == errorcode) {
			if (isSpecialBizCode(bizcode)) {
				data.model = getSystemModel(cmd);
				data.what = 1;
				data.type = 7;
			} else if (0 != bizcode) {
				data.model = getBizModel(cmd);
				data.what = bizcode;
				data.type = 4;
			} else {
				// In this branch model, what and type keep their default 0; only extra is filled
				// below.
				TVCommonLog.w("TVErrorUtil",
						"getCgiErrorData,illegal state.errorcode=" + errorcode
								+ ",bizcode=" + bizcode);
			}
		} else {
			data.model = getNetworkModel(cmd);
			data.what = errorcode;
			data.type = 2;
		}
		data.extra = log;
		TVCommonLog.i("TVErrorUtil", "getCgiErrorData.errorcode=" + errorcode
				+ ",bizcode=" + bizcode + ",model=" + data.model + ",what="
				+ data.what);
		return data;
	}

	public static boolean isSpecialBizCode(int bizcode) {
		return (65537 == bizcode)
				|| (65538 == bizcode);
	}

	private static int getNetworkModel(int cmd) {
		return cmd != 1000 ? 2 + cmd
				: 1001;
	}

	private static int getSystemModel(int cmd) {
		return cmd != 1000 ? 5 + cmd
				: 10000;
	}

	private static int getBizModel(int cmd) {
		return cmd != 1000 ? 4 + cmd
				: 1002;
	}

	public static ErrorData createSystemErrorData(int model, int what) {
		ErrorData data = new ErrorData();
		data.model = getSystemModel(model);
		data.what = what;
		data.type = 6;
		return data;
	}
}
