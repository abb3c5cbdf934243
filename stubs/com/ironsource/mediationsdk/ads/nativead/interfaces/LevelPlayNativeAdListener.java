// Stand-in for IronSource's LevelPlayNativeAdListener: a native ad's failure.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayNativeAdListener {
    void onAdLoadFailed(LevelPlayNativeAd nativeAd, IronSourceError error);
}
