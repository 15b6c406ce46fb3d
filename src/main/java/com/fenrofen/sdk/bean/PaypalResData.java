/*
 * Carries a type and a token as public strings, read and written directly.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class PaypalResData implements Serializable {
    public String type;
    public String token;

}
