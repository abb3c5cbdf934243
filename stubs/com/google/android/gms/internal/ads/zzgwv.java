// Stand-in for a value type of Google Mobile Ads (obfuscated name).
package com.google.android.gms.internal.ads;

public final class zzgwv {
}
