package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the TopOn (AnyThink) ad SDK's entry point; no ad network is reached here. */
public class ATSDK {
    /** When set, every load fails with this error, as a network with no ad to fill would. */
    public static AdError loadError;

    /**
     * Only logs; the real call initializes the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("ATSDK", "network log debug " + debug);
    }
}
