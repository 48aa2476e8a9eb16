package com.reyun.tracking.sdk;

import android.util.Log;

/** Stand-in for the ReYun tracking SDK: it logs each event it is given. */
public class Tracking {
    public static void setAdShow(String adPlatform, String adId, String fill) {
        Log.i("Tracking", "setAdShow " + adPlatform + " " + adId + " " + fill);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i("Tracking", "setAdClick " + adPlatform + " " + adId);
    }
}
