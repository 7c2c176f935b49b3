package com.vm.oldclockoplao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vm.oldclockblackoplao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "blackFull";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.01";
  // Field from the product flavor: features
  public static final String FLAVOR_features = "full";
  // Field from the product flavor: color
  public static final String FLAVOR_color = "black";
}
