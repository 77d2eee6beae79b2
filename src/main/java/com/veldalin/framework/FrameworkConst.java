/*
 * Holds the framework's global switches and storage paths; environment() maps the DEBUG flag to
 * one of the two environment codes.
 */
package com.veldalin.framework;

public class FrameworkConst {

    public static final Boolean DEBUG = false;

    public static final String TAG = "____Framework___";

    public static final String ROOT_DIR_PATH = "/pellerio/cache";
    public static final String LOG_DIR_PATH = ROOT_DIR_PATH + "/log";
    public static final String CACHE_DIR_PATH = ROOT_DIR_PATH + "/file";
    public static final String PIC_DIR_PATH = "/pellerio/pic";

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIROMENT_DEVELOPMENT = 2;

    /**
     * With DEBUG set to false this returns ENVIRONMENT_PRODUCTION, which is 1.
     */
    public static int environment() {
        return FrameworkConst.DEBUG ? ENVIROMENT_DEVELOPMENT : ENVIRONMENT_PRODUCTION;
    }
}
