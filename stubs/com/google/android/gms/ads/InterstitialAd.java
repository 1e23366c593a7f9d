/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen ad. loadAd only records the request: the ad is loaded once the network answers,
 * which a test plays with {@code lastAdListener.onAdLoaded()} (or the ad's own network field).
 * show() puts a loaded ad on screen (counted in showCount) and uses it up; on an ad that is not
 * loaded it does nothing.
 */
public class InterstitialAd {

    /** The last ad made. */
    public static InterstitialAd last;
    /** The network side of the last ad made or given a listener. */
    public static AdListener lastAdListener;

    public final List<AdRequest> requests = new ArrayList<AdRequest>();
    public int showCount;
    private boolean loaded;
    private AdListener listener;

    /** The network's side of this ad: a test calls it to answer; it marks the ad and tells its listener. */
    public final AdListener network = new AdListener() {
        @Override
        public void onAdLoaded() {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            loaded = false;
            if (listener != null) listener.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdClosed() {
            if (listener != null) listener.onAdClosed();
        }
    };

    public InterstitialAd(Context context) {
        last = this;
        lastAdListener = network;
    }

    /** Every unit is served alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        lastAdListener = network;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showCount++;
        }
    }
}
