package jp.com.melravel.android;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.com.melravel.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.2";
  public static final int VERSION_CODE = 21;
}
