package com.fenrofen.sdk.bean;

/**
 * Object classes of the device's smart detection, with the name the device uses for each.
 */
public enum AiModel {
    PERSON("person"),
    PET("pet"),
    CAR("car"),
    PACKAGE("package");

    private final String stringType;

    AiModel(String stringType) {
        this.stringType = stringType;
    }

    public String getStringType() {
        return stringType;
    }
}
