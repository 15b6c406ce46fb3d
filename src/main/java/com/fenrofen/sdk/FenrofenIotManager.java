package com.fenrofen.sdk;

public class FenrofenIotManager {
    public static FenrofenIotManager getInstance() { return null; }
}
