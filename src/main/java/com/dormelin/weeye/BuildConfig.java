package com.dormelin.weeye;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dio.chacon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ui10";
  public static final int VERSION_CODE = 526;
  public static final String VERSION_NAME = "5.2.6";
  public static final int UI_TYPE = 10;
}
