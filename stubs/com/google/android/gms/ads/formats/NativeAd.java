/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not rebuilt here: it
 * is an ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad: the network's content, shown in the app's own views. */
public abstract class NativeAd {
    private final CharSequence headline, body, callToAction;

    protected NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
