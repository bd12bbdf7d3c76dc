/*
 * Loads banner and interstitial ads for an activity and can open a store search page. Each call to
 * action counts one user action and shows the interstitial on every tenth if it has loaded, then
 * starts loading the next one. addInterstitialAds must run before action is first called.
 */
package com.alrerex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LauferAds {

    private final Activity activity;
    private InterstitialAd interstitialAd;
    private boolean innerAds;
    /**
     * Counts action calls over the object's lifetime; it is never reset.
     */
    private int actions;

    public LauferAds(Activity activity) { this.activity = activity; }

    public void addBannerAds(int adViewId) {
        ((AdView) activity.findViewById(adViewId)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * The argument is a string resource id, resolved here to the ad unit id.
     */
    public void addInterstitialAds(int adUnitIdString) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(adUnitIdString));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void addInnerAds() { innerAds = true; }

    public void showInnerAds() {
        // Does nothing unless addInnerAds was called.
        if(innerAds) { activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Alrerex"))); }
    }

    public void action() {
        // On the 10th, 20th, 30th call the count is a multiple of ten; if no ad is loaded on the
        // 10th, none shows until the 20th.
        if(++actions % 10 == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
