/*
 * Carries a user's id, account and nickname, all strings behind getters and setters; the id is a
 * String here, unlike the long userID in UserInfo.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ShareUserInfo implements Serializable {
    private String userID;
    private String userAccount;
    private String nickName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
