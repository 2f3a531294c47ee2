// Stand-in for the AppLovin SDK: an ad service; the version that the registry serves lacks the
// calls this app makes. It never has an ad ready: it only lets the app's code run.
package com.applovin.sdk;

public interface AppLovinAd {
}
