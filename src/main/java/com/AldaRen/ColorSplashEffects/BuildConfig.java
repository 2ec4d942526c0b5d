package com.AldaRen.ColorSplashEffects;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.AldaRen.ColorSplashEffects";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.5";
  public static final boolean DEV_MODE = false;
  public static final String SERVER_ENDPOINT = "http://127.0.0.1:18080/";
}
