/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

/** One ad request. The ads that are given one record it. */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
