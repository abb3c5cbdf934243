// Stand-in for Google Mobile Ads (play-services-ads) AdRequest, which is not served outside Google's
// repository: a request carries nothing, since no ad is ever served here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
