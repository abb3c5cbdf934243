// Stand-in for Google Mobile Ads' mediation Adapter base class.
package com.google.android.gms.ads.mediation;

public abstract class Adapter {
}
