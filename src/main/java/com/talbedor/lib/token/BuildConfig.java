package com.talbedor.lib.token;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.talbedor.lib.token";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "stageProduction";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String CELLFISH_ENDPOINT_TYPE = "ppr";
    public static final String FLAVOR_stage = "stage";
    public static final String FLAVOR_production = "production";
}
