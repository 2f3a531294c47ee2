// Stand-in for Google AdMob (play-services-ads), an ad service that no registry here serves.
// It shows no ads: it only lets the app's code run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
