/*
 * Generic holder that Jackson fills through its setters. T is the data type fixed wherever
 * HttpResult<T> is declared as a reply type. When code is nonzero, data is typically absent and
 * stays null.
 */
package com.pellerio.global.model;

/**
 * The server's reply envelope: code 0 means success and data holds the result; any other code is
 * an error whose message the app looks up itself (ApiException).
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
