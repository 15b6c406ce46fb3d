package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class TopicCanBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
