/*
 * Holds a user's account data (numeric id, token, account, nickname, image URL, country and phone
 * codes, audio server, and three int flags) and supports both Java serialization and the Android
 * Parcel. A Parcel carries no field names, so the Parcel constructor and writeToParcel must handle
 * the same fields in the same order and with the same types. CREATOR is the hook the platform
 * calls to rebuild an instance from a Parcel.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The signed-in account as the cloud returns it at login.
 */
public class UserInfo implements Parcelable, Serializable {
    private long userID;
    private String userToken;
    private String userAccount;
    private String nickName;
    private String imageUrl;
    private String countryCode;
    private String phoneCode;
    private String audioServer;
    private int emailAuthFlag;
    private int loginType;
    private int promotion;

    /**
     * Used to build an instance field by field through the setters; all fields start at 0 or null.
     */
    public UserInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: one long, seven strings, then three ints. A new
     * field must be inserted at the same position in both methods, or every later value shifts
     * into the wrong field.
     */
    protected UserInfo(Parcel in) {
        userID = in.readLong();
        userToken = in.readString();
        userAccount = in.readString();
        nickName = in.readString();
        imageUrl = in.readString();
        countryCode = in.readString();
        phoneCode = in.readString();
        audioServer = in.readString();
        emailAuthFlag = in.readInt();
        loginType = in.readInt();
        promotion = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR field; createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * writeString accepts null, so unset string fields come back as null on the other side; the
     * flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userID);
        dest.writeString(userToken);
        dest.writeString(userAccount);
        dest.writeString(nickName);
        dest.writeString(imageUrl);
        dest.writeString(countryCode);
        dest.writeString(phoneCode);
        dest.writeString(audioServer);
        dest.writeInt(emailAuthFlag);
        dest.writeInt(loginType);
        dest.writeInt(promotion);
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getAudioServer() {
        return audioServer;
    }

    public void setAudioServer(String audioServer) {
        this.audioServer = audioServer;
    }

    public int getEmailAuthFlag() {
        return emailAuthFlag;
    }

    public void setEmailAuthFlag(int emailAuthFlag) {
        this.emailAuthFlag = emailAuthFlag;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }
}
