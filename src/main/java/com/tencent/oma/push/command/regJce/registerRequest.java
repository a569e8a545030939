/*
 * Carries a registration request and encodes it as a Jce struct. writeTo emits each field under a
 * numeric tag from 0 to 5, and readFrom reads the fields back by the same tags, so both methods
 * must keep the same numbering. Tags 0 to 3 are read as required. Tags 4 and 5 are optional and
 * are written only when they are non-null.
 */
package com.tencent.oma.push.command.regJce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 注册请求包体
 * 
 */
public final class registerRequest extends JceStruct implements Cloneable {

  /**
   * 手机对应唯一标示
   */
  public String guid;
  
  /**
   * QQ号
   */
  public String qq ;

  /**
   * 手机网络状态
   */
  public String netState;

  /**
   * 可扩展字段
   */
  public String bid ;

  /**
   * 应用版本
   */
  public String appVer;

  /**
   * 服务器的ip
   */
  public String serverIp;

  /**
   * Every field starts non-null, so writeTo can emit the required tags 0 to 3 from a fresh
   * instance; appVer and serverIp default to "0" rather than an empty string.
   */
  public registerRequest() {
	this.guid = "";
	this.qq = "";
	this.netState = "";
	this.bid = "";
	this.appVer = "0";
    this.serverIp = "0";
  }

  public registerRequest(String guid, String qq, String netState, String bid, String appVer, String serverIp) {
	this.guid = guid;
	this.qq = qq;
	this.netState = netState;
	this.bid = bid;
	this.appVer = appVer;
	this.serverIp = serverIp;
  }

  public String className() {
    return "regJce.registerRequest";
  }

  /**
   * Shallow copy through Object.clone; because the class implements Cloneable the catch branch is
   * not reached, and the copy shares the same immutable String values.
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert false;
    }
    return o;
  }

  /**
   * Appends each field with its name to the builder at the given indent level, in tag order.
   */
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(guid, "guid");
    _ds.display(qq, "qq");
    _ds.display(netState, "netState");
    _ds.display(bid, "bid");
    _ds.display(appVer, "appVer");
    _ds.display(serverIp, "serverIp");
  }

  public void displaySimple(StringBuilder _os, int _level) {
  }

  /**
   * A null argument gives false; otherwise all six string fields are compared pairwise through
   * JceUtil.equals and must all match.
   */
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    registerRequest t = (registerRequest) _o;
    return JceUtil.equals(guid, t.guid)
    	&& JceUtil.equals(qq, t.qq)
        && JceUtil.equals(netState, t.netState)
        && JceUtil.equals(bid, t.bid)
        && JceUtil.equals(appVer, t.appVer)
        && JceUtil.equals(serverIp, t.serverIp);
  }

  public String fullClassName() {
    return "com.tencent.oma.push.command.regJce.registerRequest";
  }

  public String getAppVer() {
	return appVer;
  }

  public String getBid() {
	  return bid;
  }

  public String getGuid() {
    return guid;
  }

  public String getNetState() {
	  return netState;
  }

  public String getQq() {
    return qq;
  }

  public String getServerIp() {
	  return serverIp;
  }

  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Tags must match writeTo; the true flag makes tags 0 to 3 required, while false marks tags 4
   * and 5 optional, matching writeTo leaving them out when null.
   */
  public void readFrom(JceInputStream _is) {
      this.guid = _is.readString(0, true);
      this.qq = _is.readString(1, true);
      this.netState = _is.readString(2, true);
      this.bid = _is.readString(3, true);
      this.appVer = _is.readString(4, false);
      this.serverIp = _is.readString(5, false);
  }

  public void setAppVer(String appVer) {
	this.appVer = appVer;
  }

  public void setBid(String bid) {
	this.bid = bid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setNetState(String netState) {
	this.netState = netState;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public void setServerIp(String serverIp) {
	this.serverIp = serverIp;
  }

  /**
   * Tags 0 to 3 are always written, pairing with the required reads in readFrom; appVer and
   * serverIp are skipped when null, so the encoded struct then has no tag 4 or 5.
   */
  public void writeTo(JceOutputStream _os) {
	_os.write(this.guid, 0);
	_os.write(this.qq, 1);
	_os.write(this.netState, 2);
	_os.write(this.bid, 3);
	if(this.appVer != null) 
      _os.write(this.appVer, 4);
	if(this.serverIp != null)
	  _os.write(this.serverIp, 5);
  }

}
