package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudInfoBean implements Serializable {
    private AfterSaleInfo afterSaleInfo;
    private boolean aiOpen;
    private boolean cloudOpen;

    public AfterSaleInfo getAfterSaleInfo() {
        return afterSaleInfo;
    }

    public void setAfterSaleInfo(AfterSaleInfo afterSaleInfo) {
        this.afterSaleInfo = afterSaleInfo;
    }

    public boolean getAiOpen() {
        return aiOpen;
    }

    public void setAiOpen(boolean aiOpen) {
        this.aiOpen = aiOpen;
    }

    public boolean getCloudOpen() {
        return cloudOpen;
    }

    public void setCloudOpen(boolean cloudOpen) {
        this.cloudOpen = cloudOpen;
    }

    public static class AfterSaleInfo implements Serializable {
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
