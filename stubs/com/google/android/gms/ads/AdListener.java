/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

/**
 * The network's answers about an ad. The stand-in never calls these by itself: a test plays the
 * network by calling them on the listener an ad keeps.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
