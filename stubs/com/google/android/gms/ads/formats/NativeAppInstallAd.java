/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not rebuilt here: it
 * is an ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads.formats;

/** An ad for an app: what the network sends, made by the test that plays the network. */
public class NativeAppInstallAd extends NativeAd {
    private final CharSequence price, store;
    private final Image icon;
    private final Double starRating;

    /** price, store, icon and starRating may be null. */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                              Image icon, CharSequence price, CharSequence store, Double starRating) {
        super(headline, body, callToAction);
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public CharSequence getPrice() {
        return price;
    }

    public CharSequence getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
