/*
 * Holds one typed value, tagged in valueType with an ordinal of ValueType, and serves as the
 * element of the maps and lists built by ActionValueMap and ActionValueList. Each typed
 * constructor stores one field and sets the matching tag, but the getters return their field
 * whatever the tag says, so readers should check getValueType first.
 */
package com.tencent.qqlivetv.frameManager;

public class ActionValue {
	boolean booVal;
	double floatVal;
	long intVal;
	String strVal;
	/**
	 * Stores ValueType.ordinal(), not the enum; the no-argument constructor leaves it 0, which is
	 * VT_NULL.
	 */
	int valueType;
	ActionValueMap objVal;
	ActionValueList arrVal;
	int actionId;

	/**
	 * ActionValueMap matches the JSON field value_type against these ordinals (VT_NULL 0 through
	 * VT_ARRAY 6), so reordering or inserting constants changes the numbers the JSON must carry.
	 */
	enum ValueType {
		VT_NULL, VT_INT, VT_FLOAT, VT_STRING, VT_BOOL, VT_OBJECT, VT_ARRAY
	}

	public ActionValue() {

	}

	public ActionValue(double floatVal) {
		this.floatVal = floatVal;
		this.valueType = ValueType.VT_FLOAT.ordinal();
	}

	public ActionValue(int intVal) {
		this.intVal = intVal;
		this.valueType = ValueType.VT_INT.ordinal();
	}

	public ActionValue(ActionValueList arrVal) {
		this.arrVal = arrVal;
		this.valueType = ValueType.VT_ARRAY.ordinal();
	}

	public ActionValue(ActionValueMap objVal) {
		this.objVal = objVal;
		this.valueType = ValueType.VT_OBJECT.ordinal();
	}

	public ActionValue(String strVal) {
		this.strVal = strVal;
		this.valueType = ValueType.VT_STRING.ordinal();
	}

	public ActionValue(boolean booVal) {
		this.booVal = booVal;
		this.valueType = ValueType.VT_BOOL.ordinal();
	}

	public ActionValueList getArrVal() {
		return arrVal;
	}

	public double getFloatVal() {
		return floatVal;
	}

	public long getIntVal() {
		return intVal;
	}

	public ActionValueMap getObjVal() {
		return objVal;
	}

	public String getStrVal() {
		return strVal;
	}

	public int getValueType() {
		return valueType;
	}

	public boolean isBooVal() {
		return booVal;
	}

	/**
	 * No setter touches valueType; when changing which kind of value is held, call setValueType as
	 * well.
	 */
	public void setArrVal(ActionValueList arrVal) {
		this.arrVal = arrVal;
	}

	public void setBooVal(boolean booVal) {
		this.booVal = booVal;
	}

	public void setFloatVal(double floatVal) {
		this.floatVal = floatVal;
	}

	public void setIntVal(long intVal) {
		this.intVal = intVal;
	}

	public void setObjVal(ActionValueMap objVal) {
		this.objVal = objVal;
	}

	public void setStrVal(String strVal) {
		this.strVal = strVal;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
}
