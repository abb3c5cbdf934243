// Stand-in for InMobi's InMobiSdk. c is the name the code calls to hand an initialisation outcome to
// its listener: a null message is success, any other is the failure's message.
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void c(SdkInitializationListener listener, String errorMessage) {
        listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }
}
