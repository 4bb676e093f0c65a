package com.selvebex.mirror;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selvebex.mirror";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mirrorAbi64";
    public static final int VERSION_CODE = 102;
    public static final String VERSION_NAME = "1.0.2";
    // Field from product flavor: mirror
    public static final String FLAVOR_app = "mirror";
    // Field from product flavor: abi64
    public static final String FLAVOR_abi = "abi64";
}
