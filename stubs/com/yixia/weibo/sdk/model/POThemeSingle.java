// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.POThemeSingle): one theme or track of the theme API.
package com.yixia.weibo.sdk.model;

public class POThemeSingle {
    public int themeType;
    public String themeName;
    public String themeDownloadUrl;
}
