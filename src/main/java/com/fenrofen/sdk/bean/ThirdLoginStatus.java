package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ThirdLoginStatus implements Serializable {
    public int bindEnable;
    public int bindState;
    public String emailAccount;

}
