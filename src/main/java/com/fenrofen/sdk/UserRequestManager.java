package com.fenrofen.sdk;

public class UserRequestManager {
    public static UserRequestManager getInstance() { return null; }
}
