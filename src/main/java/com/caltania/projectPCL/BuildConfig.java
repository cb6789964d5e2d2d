package com.caltania.projectPCL;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caltania.projectPCL";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "submit";
  public static final int VERSION_CODE = 1448;
  public static final String VERSION_NAME = "2.6.4";
  public static final String BASE_URL = "https://app.lender.example/mc/";
  public static final String BASE_DEEP_LINK_URL = "https://dl.lender.example/mc/";
  public static final String TRANSFORMATION_RSA = "RSA/ECB/PKCS1Padding";
  public static final String SSE_URL = "https://app.lender.example/pw/";
  public static final boolean IS_INTERNAL = true;
  public static final String BASE_DOMAIN = "app.lender.example";
  public static final Boolean ENABLE_GA4 = true;
  public static final String TEALIUM_ENV = "prod";
  public static final int REAL_VERSION_CODE = 1448;
  public static final String REAL_VERSION_NAME = "2.6.4";
}
