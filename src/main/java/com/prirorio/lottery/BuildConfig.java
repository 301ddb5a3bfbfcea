package com.prirorio.lottery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prirorio.vtscratchguide";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vt";
  public static final int VERSION_CODE = 87;
  public static final String VERSION_NAME = "2.77";
}
