/*
 * Holds the enabled switch runWatch reads; equals compares only that flag, letting setCtlParam
 * skip an equal replacement.
 */
package com.tencent.process;

public class WatchCtlParam {
	private boolean enabled = true;
	
	public boolean getEnabled() {
		return this.enabled;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o != null) {
			WatchCtlParam param = (WatchCtlParam)o;
			if (this.enabled == param.enabled) {
				ret = true;
			}
		}
		return ret;
	}
}
