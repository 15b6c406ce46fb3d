/*
 * Serializable holder of two on/off flags, the tp string and a nested object with three contact
 * strings. Accessors read and write fields directly, with no checks.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudInfoBean implements Serializable {
    /**
     * Null until setAfterSaleInfo runs. The getter returns the same nested object, so edits made
     * through it change this bean.
     */
    private AfterSaleInfo afterSaleInfo;
    /**
     * Both flags read false until they are set.
     */
    private boolean aiOpen;
    private boolean cloudOpen;
    /** The device model this entry is for. */
    private String tp;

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

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing CloudInfoBean.
     * Each of its strings is null until set.
     */
    public static class AfterSaleInfo implements Serializable {
        private String email;
        private String phone;
        private String facebook;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }
    }
}
