// Stand-in for the Facebook SDK's AttributionIdentifiers (obfuscated name): none can be read here.
package com.facebook.internal;

import android.content.Context;

public final class a_2 {

  public static a_2 a(Context context) {
    return null;
  }
}
