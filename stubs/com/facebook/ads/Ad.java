// Stand-in for Facebook Audience Network (audience-network-sdk) Ad, the SDK that needs Facebook's
// servers: any ad object.
package com.facebook.ads;

public interface Ad {
}
