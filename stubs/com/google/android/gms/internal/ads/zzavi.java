// Stand-in for a parcel helper of Google Mobile Ads (obfuscated name): it leaves the reply as it is.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzavi {

  public static void b(Parcel reply) {
  }
}
