// Stand-in for Google Mobile Ads' MediationInterscrollerAd, an ad a mediation adapter loaded.
package com.google.android.gms.ads.mediation;

public interface MediationInterscrollerAd {
}
