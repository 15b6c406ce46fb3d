package com.fenrofen.sdk;

public class FenrofenSdk {
    public static FenrofenSdk getInstance() { return null; }
}
