package com.ixvatia.wenxiaobai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvatia.wenxiaobai";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7060000;
  public static final String VERSION_NAME = "6.0.0";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final boolean IS_OVERSEAS = false;
}
