// Stand-in for Google Mobile Ads' AdListener: ad events for subclasses to override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
