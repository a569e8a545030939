/*
 * Defines 17 command codes both as int constants from 4097 to 4113 and as named singleton
 * instances. Each private constructor call registers its instance in the shared values array at
 * its index. The two convert methods scan that array to map an int value or a name string back to
 * its instance, so they depend on every slot from 0 to 16 being filled.
 */
package com.tencent.qqlive.projection.videoprojection;

import java.io.Serializable;

public final class VideoProjectionJCECmd implements Serializable {

	/**
	 * The codes run consecutively, so each instance's value equals 4097 plus its index;
	 * SetTVClarity, for example, has index 11 and value 4108.
	 */
	public static final int _SetPhoneTvBind = 4097;
	public static final int _SetPhone2Tv = 4098;
	public static final int _SetTvStatusReport = 4099;
	public static final int _GetTvStatusList = 4100;
	public static final int _Push2Phone = 4101;
	public static final int _Push2TV = 4102;
	public static final int _HeartBeat = 4103;
	public static final int _GetBindPhoneList = 4104;
	public static final int _ReportTVClarityList = 4105;
	public static final int _ReportTVVolume = 4106;
	public static final int _ReportPhoneVolume = 4107;
	public static final int _SetTVClarity = 4108;
	public static final int _GetTVBaseInfo = 4109;
	public static final int _DelTvBindPhone = 4110;
	public static final int _DelPhoneBindTv = 4111;
	public static final int _SetBarrageLock = 4112;
	public static final int _SendBarrage2TV = 4113;

	// must be initialized before the instances below, whose constructor registers into it
	private static VideoProjectionJCECmd[] values = new VideoProjectionJCECmd[17];

	public static final VideoProjectionJCECmd SetPhoneTvBind = new VideoProjectionJCECmd(
			0, _SetPhoneTvBind, "SetPhoneTvBind");
	public static final VideoProjectionJCECmd SetPhone2Tv = new VideoProjectionJCECmd(
			1, _SetPhone2Tv, "SetPhone2Tv");
	/**
	 * The name string differs from the field name, so convert("TvStatusReport") finds this
	 * instance and convert("SetTvStatusReport") does not.
	 */
	public static final VideoProjectionJCECmd SetTvStatusReport = new VideoProjectionJCECmd(
			2, _SetTvStatusReport, "TvStatusReport");
	public static final VideoProjectionJCECmd GetTvStatusList = new VideoProjectionJCECmd(
			3, _GetTvStatusList, "GetTvStatusList");
	public static final VideoProjectionJCECmd Push2Phone = new VideoProjectionJCECmd(
			4, _Push2Phone, "Push2Phone");
	public static final VideoProjectionJCECmd Push2TV = new VideoProjectionJCECmd(
			5, _Push2TV, "Push2TV");
	public static final VideoProjectionJCECmd HeartBeat = new VideoProjectionJCECmd(
			6, _HeartBeat, "HeartBeat");
	/**
	 * This entry (GetPhoneList) and ReportTVClarityList (ReportTVClarity) also use names shorter
	 * than their fields, and toString and convert(String) see only these strings.
	 */
	public static final VideoProjectionJCECmd GetBindPhoneList = new VideoProjectionJCECmd(
			7, _GetBindPhoneList, "GetPhoneList");
	public static final VideoProjectionJCECmd ReportTVClarityList = new VideoProjectionJCECmd(
			8, _ReportTVClarityList, "ReportTVClarity");
	public static final VideoProjectionJCECmd ReportTVVolume = new VideoProjectionJCECmd(
			9, _ReportTVVolume, "ReportTVVolume");
	public static final VideoProjectionJCECmd ReportPhoneVolume = new VideoProjectionJCECmd(
			10, _ReportPhoneVolume, "ReportPhoneVolume");
	public static final VideoProjectionJCECmd SetTVClarity = new VideoProjectionJCECmd(
			11, _SetTVClarity, "SetTVClarity");
	public static final VideoProjectionJCECmd GetTVBaseInfo = new VideoProjectionJCECmd(
			12, _GetTVBaseInfo, "GetTVBaseInfo");
	public static final VideoProjectionJCECmd DelTvBindPhone = new VideoProjectionJCECmd(
			13, _DelTvBindPhone, "DelTvBindPhone");
	public static final VideoProjectionJCECmd DelPhoneBindTv = new VideoProjectionJCECmd(
			14, _DelPhoneBindTv, "DelPhoneBindTv");
	public static final VideoProjectionJCECmd SetBarrageLock = new VideoProjectionJCECmd(
			15, _SetBarrageLock, "SetBarrageLock");
	public static final VideoProjectionJCECmd SendBarrage2TV = new VideoProjectionJCECmd(
			16, _SendBarrage2TV, "SendBarrage2TV");

	public int value() {
		return value;
	}

	/**
	 * Scans the slots in order and returns the first match, so 4105 returns ReportTVClarityList at
	 * index 8. An unknown value reaches assert false, which throws only when assertions are
	 * enabled; otherwise the method returns null.
	 */
	public static VideoProjectionJCECmd convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Compares with equals against each instance's toString, so the lookup is case-sensitive, and
	 * a null desc never matches and ends in the same assert-or-null path.
	 */
	public static VideoProjectionJCECmd convert(String desc) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(desc)) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The index must be unique and within 0 to 16. An index past the end throws during class
	 * initialization, and a duplicate leaves a slot null, which makes convert throw
	 * NullPointerException when it reaches that slot.
	 */
	private VideoProjectionJCECmd(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
}
