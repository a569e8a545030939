/*
 * Holds the single return code of a registration reply as a Jce struct, written and read under tag
 * 0. readFrom treats that tag as required.
 */
package com.tencent.oma.push.command.regJce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 向服务器注册请求返回包体
 *
 */
public final class registerResponse extends JceStruct implements Cloneable {

  /**
   *返回码
   */
  public int ret_code ;

  /**
   * The default of 0 is also what readFrom passes as the default value when this instance is used
   * for decoding.
   */
  public registerResponse() {
    this.ret_code = 0;
  }

  public registerResponse(int ret_code) {
    this.ret_code = ret_code;
  }

  public String className() {
    return "regJce.registerResponse";
  }

  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert false;
    }
    return o;
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(ret_code, "ret_code");
  }

  public void displaySimple(StringBuilder _os, int _level) {
  }

  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    registerResponse t = (registerResponse) _o;
    return JceUtil.equals(ret_code, t.ret_code);
  }

  public String fullClassName() {
    return "com.tencent.oma.push.command.regJce.registerResponse";
  }

  public int getRet_code() {
	  return ret_code;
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
   * The current ret_code serves as the type hint and default for the int read, and true makes tag
   * 0 required.
   */
  public void readFrom(JceInputStream _is) {
    this.ret_code = _is.read(this.ret_code, 0, true);
  }

  public void setRet_code(int ret_code) {
	 this.ret_code = ret_code;
  }

  public void writeTo(JceOutputStream _os) {
	_os.write(this.ret_code, 0);
  }

}
