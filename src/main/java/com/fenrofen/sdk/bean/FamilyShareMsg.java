/*
 * Public fields with no accessors hold one family-sharing message. Callers read them directly, and
 * unset ones read 0 or null.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class FamilyShareMsg implements Serializable {
    public long date;
    public int dealFlag;
    public int direction;
    public String familyName;
    public long inviter;
    public String inviterName;
    public String msgID;
    public int msgType;
    public String otherName;
    public String receiverName;

}
