package com.jalberex;

public final class BuildConfig {
   public static final boolean DEBUG = false;
   public static final String APPLICATION_ID = "com.jalberex";
   public static final String BUILD_TYPE = "release";
   public static final String FLAVOR = "product";
   public static final int VERSION_CODE = 120;
   public static final String VERSION_NAME = "8.1.6";
   public static final boolean LOG_ENABLE = false;
}
