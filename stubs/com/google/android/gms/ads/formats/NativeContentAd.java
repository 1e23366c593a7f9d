/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not rebuilt here: it
 * is an ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

/** A content ad: what the network sends, made by the test that plays the network. */
public class NativeContentAd extends NativeAd {
    private final CharSequence advertiser;
    private final List<Image> images;
    private final Image logo;

    /** images is never null; logo may be. */
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                           CharSequence advertiser, List<Image> images, Image logo) {
        super(headline, body, callToAction);
        this.advertiser = advertiser;
        this.images = images;
        this.logo = logo;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
