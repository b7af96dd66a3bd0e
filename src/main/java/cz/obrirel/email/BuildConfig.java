package cz.obrirel.email;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cz.obrirel.email";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2046300;
  public static final String VERSION_NAME = "2.4.63";
  public static final String CONTENT_PROVIDER_AUTHORITY = "cz.obrirel.email.data.provider";
}
