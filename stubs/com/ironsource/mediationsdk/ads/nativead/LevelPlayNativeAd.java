// Stand-in for IronSource's LevelPlayNativeAd; c is the listener field the code reads.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.ads.nativead.interfaces.LevelPlayNativeAdListener;

public final class LevelPlayNativeAd {
    public LevelPlayNativeAdListener c;
}
