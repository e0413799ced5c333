package com.evralix.carpk;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.evralix.carpk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "migu";
  public static final int VERSION_CODE = 1200200;
  public static final String VERSION_NAME = "";
}
