/*
 * Holds a response status header as a mutable bean: a code, a ret value, a msg string and a
 * costtime value. The numbers start at 0 and msg at "", so a header that is never filled in reads
 * as zeros with an empty message.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class ResponseDataHeader {
    private int code = 0;
    private int costtime = 0;
    private String msg = "";
    private int ret = 0;

    public int getCode() {
        return this.code;
    }

    public int getCosttime() {
        return this.costtime;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
