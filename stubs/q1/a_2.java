// Stand-in for the Facebook SDK's CrashShieldHandler (obfuscated name): no class is ever marked as
// crashing, and a caught throwable is written to Logcat.
package q1;

import android.util.Log;

public final class a_2 {

  public static boolean b(Object object) {
    return false;
  }

  public static void a(Object object, Throwable throwable) {
    Log.w("CrashShield", String.valueOf(object), throwable);
  }
}
