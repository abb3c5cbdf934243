// Stand-in for a Facebook SDK app-events manager (obfuscated name): a is the shared instance, a()
// loads its settings (none here), c and d hold what was loaded and b tells whether any was.
package f1;

import java.util.HashMap;
import java.util.HashSet;

public final class g_2 {

  public static final g_2 a = new g_2();
  public static volatile boolean b;
  public static HashSet c;
  public static HashMap d;

  public void a() {
  }
}
