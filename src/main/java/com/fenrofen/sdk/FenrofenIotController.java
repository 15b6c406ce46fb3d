package com.fenrofen.sdk;

public class FenrofenIotController {
    public static FenrofenIotController getInstance() { return null; }
    public interface CustomerMsgListener {
    }
}
