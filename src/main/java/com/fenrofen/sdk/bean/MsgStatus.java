package com.fenrofen.sdk.bean;

/**
 * Read state of a customer-service message, as carried in the status field of its notice.
 */
public enum MsgStatus {
    unread(0),
    read(1);

    private final int status;

    MsgStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static MsgStatus fromStatus(int status) {
        for (MsgStatus msgStatus : values()) {
            if (msgStatus.status == status) {
                return msgStatus;
            }
        }
        return unread;
    }
}
