// Stand-in for the AppLovin SDK: an ad service; the version that the registry serves lacks the
// calls this app makes. It never has an ad ready: it only lets the app's code run.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            public boolean isAdReadyToDisplay() {
                return false;
            }

            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
