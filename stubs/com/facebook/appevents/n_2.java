// Stand-in for an app-settings listener of the Facebook SDK's app events (obfuscated name).
package com.facebook.appevents;

public final class n_2 {
}
