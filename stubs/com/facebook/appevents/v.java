// Stand-in for the Facebook SDK's SessionEventsState (obfuscated name): a(event) queues an event in c.
package com.facebook.appevents;

import com.facebook.internal.a_2;

import java.util.ArrayList;
import java.util.List;

public final class v {

  public final a_2 a;
  public final String b;
  public final List<e_2> c = new ArrayList<>();

  public v(a_2 identifiers, String anonymousAppDeviceGuid) {
    this.a = identifiers;
    this.b = anonymousAppDeviceGuid;
  }

  public synchronized void a(e_2 event) {
    c.add(event);
  }
}
