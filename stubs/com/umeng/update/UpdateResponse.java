// Stand-in for the Umeng update SDK (com.umeng.update.UpdateResponse): the fields the app reads.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    public String target_size;
}
