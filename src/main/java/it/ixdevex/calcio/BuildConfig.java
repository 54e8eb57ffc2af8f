package it.ixdevex.calcio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.ixdevex.calcio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 163453000;
  public static final String VERSION_NAME = "5.3.0";
  public static final String ABBSTATUS = "NORMAL";
  public static final String CONFIG = "http://config.example/app/config/android/config_android_5.3.0.json";
  public static final String PERMISSION = "NORMAL";
  public static final String POINTER = "PROD";
  public static final String SENDERID = "YOUR_GCM_SENDER_ID";
}
