package ru.talvonor.brickcrm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.talvonor.brickcrm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";
  public static final String API_ENDPOINT = "https://api.example/";
  public static final String API_PREFIX = "";
  public static final boolean LOGS_ENABLED = false;
  public static final boolean MINT_ENABLED = true;
}
