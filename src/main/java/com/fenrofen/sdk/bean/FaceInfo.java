/*
 * Holds one face identifier as a string, null until setFaceID stores one.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class FaceInfo implements Serializable {
    private String faceID;

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }
}
