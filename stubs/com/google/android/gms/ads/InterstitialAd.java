// Stand-in for the ad network (not on Maven Central): it logs; loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { Log.i("InterstitialAd", "setAdUnitId " + adUnitId); }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd");
        // Loaded at once here; the real load is asynchronous.
        loaded = true;
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        Log.i("InterstitialAd", "show");
        loaded = false;
    }
}
