/*
 * Serializable advert record holding an int state and four strings for title, text, image and id.
 * It has plain accessors and no logic.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Customer-service advert shown as a dialog. */
public class GetCustomerAdvertBean implements Serializable {
    /**
     * Stored as a plain int, and the class checks it against no fixed set of values.
     */
    private int state;
    private String advertTitle;
    private String advertText;
    /**
     * Kept as a string that the class neither loads nor checks.
     */
    private String advertImage;
    private String advertId;

    /**
     * Leaves state at 0 and all four strings null until set.
     */
    public GetCustomerAdvertBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getAdvertText() {
        return advertText;
    }

    public void setAdvertText(String advertText) {
        this.advertText = advertText;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }



}
