// Stand-in for the Facebook SDK's GraphRequestBatch (obfuscated name): c lists the requests.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class g0_2 {

  public final List<e0_2> c = new ArrayList<>();

  public e0_2 get(int index) {
    return c.get(index);
  }
}
