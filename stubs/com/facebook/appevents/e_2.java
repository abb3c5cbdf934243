// Stand-in for the Facebook SDK's AppEvent (obfuscated name).
package com.facebook.appevents;

public final class e_2 {
}
