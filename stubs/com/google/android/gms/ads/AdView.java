/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: it is an
 * ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner, inflated from a layout. loadAd only records the request; a test plays the network's
 * answer on {@code AdView.lastAdListener}.
 */
public class AdView extends FrameLayout {

    /** The listener last given to a banner. */
    public static AdListener lastAdListener;

    public final List<AdRequest> requests = new ArrayList<AdRequest>();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    public void setAdListener(AdListener listener) {
        lastAdListener = listener;
    }
}
