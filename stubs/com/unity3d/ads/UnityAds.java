// Stand-in for Unity Ads (not on Maven Central): ready once initialised, no video.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static String gameId;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
    }

    public static boolean isReady() { return gameId != null; }

    /**
     * Finishes COMPLETED at once with no video, unlike the real playback.
     */
    public static void show(Activity activity) {
        listener.onUnityAdsStart(gameId);
        listener.onUnityAdsFinish(gameId, FinishState.COMPLETED);
    }
}
