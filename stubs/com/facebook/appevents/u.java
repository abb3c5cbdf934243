// Stand-in for the Facebook SDK's PersistedEvents (obfuscated name): a maps each key to its stored events.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;

public final class u {

  public final HashMap<b, List<e_2>> a = new HashMap<>();
}
