// Stand-in for the AppLovin SDK: an ad service; the version that the registry serves lacks the
// calls this app makes. It never has an ad ready: it only lets the app's code run.
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppLovinAdView extends View {
    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNextAd() {
    }
}
