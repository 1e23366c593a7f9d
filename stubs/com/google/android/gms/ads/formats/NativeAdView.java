/*
 * Stands in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not rebuilt here: it
 * is an ad service. Only the members the project calls, written from the callers.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The root of a native ad's layout: it is told which child shows which part of the ad. */
public abstract class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView;

    protected NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    /** Ends the filling in; the stand-in tracks no clicks or views, so there is nothing to do. */
    public void setNativeAd(NativeAd ad) {
    }
}
