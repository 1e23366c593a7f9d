/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads. loadAd only records the request. The loader keeps the listeners it was built
 * with, so a test plays the network's answer on {@code AdLoader.last}: an ad through
 * installListener or contentListener, or adListener's onAdLoaded / onAdFailedToLoad / onAdClosed.
 */
public class AdLoader {

    /** The last loader built. */
    public static AdLoader last;

    /** null where the loader was not built for that format. */
    public final NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
    public final NativeContentAd.OnContentAdLoadedListener contentListener;
    public final AdListener adListener;
    public final List<AdRequest> requests = new ArrayList<AdRequest>();

    AdLoader(Builder builder) {
        installListener = builder.installListener;
        contentListener = builder.contentListener;
        adListener = builder.adListener;
        last = this;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    public static class Builder {
        NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
