// Stand-in for Google AdMob (play-services-ads), an ad service that no registry here serves.
// It shows no ads: it only lets the app's code run.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
