package com.fenrofen.base.entity.app_bean;

import androidx.annotation.NonNull;

/**
 * Result carried by a LiveData: the data, whether the request succeeded, and on failure the
 * error code and message; tag names what was done when one LiveData serves several requests.
 */
public class BaseData<T> {
    private boolean success;
    private T data;
    private int code;
    private String msg;
    private String tag;

    /** A successful result. */
    public BaseData(T data) {
        this.success = true;
        this.data = data;
    }

    /** A failed result (the data is what was asked for, if any). */
    public BaseData(T data, int code, String msg) {
        this.success = false;
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @NonNull
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
