// Stand-in for the Yixia VCamera SDK demo (com.yixia.camera.demo.utils.Constants): display order of the bundled themes and filters
// (there are none here).
package com.yixia.camera.demo.utils;

public class Constants {
    public static final String[] THEME_ORDER = {};
    public static final String[] THEME_FILTER_ORDER = {};
}
