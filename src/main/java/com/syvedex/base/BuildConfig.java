package com.syvedex.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final Boolean IS_DEBUG = false;
  public static final Boolean testOrOfficial = BuildConfig.IS_DEBUG;
  public static final String LIBRARY_PACKAGE_NAME = "";
  public static final String BUILD_TYPE = "release";
  public static final int DaHuaState = 0X0;
  public static final String appName_Xianxia = "";
  public static final String appName_Default = "";
}
