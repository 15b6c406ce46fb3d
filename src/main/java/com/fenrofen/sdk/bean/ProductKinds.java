/*
 * Pairs a storage path string with a list of TypeNameValue entries through getters and setters;
 * the list is held and returned by reference and is null until set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class ProductKinds implements Serializable {
    private String ossPath;
    private List<TypeNameValue> productKind;

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public List<TypeNameValue> getProductKind() {
        return productKind;
    }

    public void setProductKind(List<TypeNameValue> productKind) {
        this.productKind = productKind;
    }
}
