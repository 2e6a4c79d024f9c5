package com.brinovio.BrinoVio;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brinovio.BrinoVio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bullet";
  public static final int VERSION_CODE = 370;
  public static final String VERSION_NAME = "2.3.4";
  public static final String GRANT_TYPE_PASSWORD = "password";
  public static final String GRANT_TYPE_PUBLIC = "public";
  public static final String client_id_password = "YOUR_CLIENT_ID_PASSWORD";
  public static final String client_id_public = "YOUR_CLIENT_ID_PUBLIC";
}
