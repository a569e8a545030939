/*
 * Holds the parameters a payment request needs, such as ids, month and source.
 */
package com.lanvenex.video.h5;

import android.os.Bundle;

// 支付所需的参数
public class ChargeInfo {
	String cid;
	String vid;
	String reqScene;
	int month;
	int from;
	int vipBid;
	Bundle bundle;
}
