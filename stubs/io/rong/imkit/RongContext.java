// Stand-in for RongCloud IM kit io.rong.imkit.RongContext (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context given to RongIMClient.init.
 */
public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sInstance = new RongContext(app != null ? app : context);
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
