/*
 * Pairs a name with a URL string through getters and setters; both stay null until set and neither
 * is checked.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class Route implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
