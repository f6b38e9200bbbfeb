package com.hfd.common.model;

/**
 * Base of the server's response beans: the status code and message every response carries.
 * Subclasses add their own data field.
 */
public class PublicData {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
