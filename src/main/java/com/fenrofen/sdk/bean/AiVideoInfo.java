/*
 * Two public string fields, event and name, with no accessors.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class AiVideoInfo implements Serializable {
    public String event;
    public String name;

}
