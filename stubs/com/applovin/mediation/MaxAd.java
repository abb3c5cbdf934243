// Stand-in for AppLovin MAX (applovin-sdk) MaxAd, the SDK that needs AppLovin's servers: a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}
