// Stand-in for InMobi (inmobi-ads) SdkInitializationListener, the SDK that needs InMobi's servers:
// the outcome of initialising; a null error means success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
