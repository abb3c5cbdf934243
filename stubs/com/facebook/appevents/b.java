// Stand-in for the Facebook SDK's AccessTokenAppIdPair (obfuscated name): a key of the event store.
package com.facebook.appevents;

public final class b {
}
