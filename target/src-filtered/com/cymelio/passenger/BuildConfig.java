package com.cymelio.passenger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cymelio.passenger";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorCymelio";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "3.5.6.210915";
}
