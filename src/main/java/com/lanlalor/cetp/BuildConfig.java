package com.lanlalor.cetp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanlalor.cetp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.7.1";
  // Fields from product flavor: online
  public static final String BASE_URL = "http://203.0.113.10/DeviceExamine/";
}
