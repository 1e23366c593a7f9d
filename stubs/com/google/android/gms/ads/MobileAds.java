/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Starting the SDK: nothing to start in the stand-in. */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
