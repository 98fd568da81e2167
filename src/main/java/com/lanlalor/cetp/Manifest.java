/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.lanlalor.cetp;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lanlalor.cetp.permission.JPUSH_MESSAGE";
  }
}
