/*
 * Exposes a bind-enabled flag, a bind state and an email account as public fields.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ThirdLoginStatus implements Serializable {
    public boolean bindEnable;
    public boolean bindState;
    public String emailAccount;

}
