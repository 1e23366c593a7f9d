/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not rebuilt here: it
 * is an ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad: the network's content, shown in the app's own views. */
public abstract class NativeAd {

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
