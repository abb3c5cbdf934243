// Stand-in for the Facebook SDK's CrashShieldHandler: no object is ever marked as crashing, and a
// caught throwable is written to Logcat.
package crashshield;

import android.util.Log;

public final class CrashShield {

  public static boolean isCrashing(Object object) {
    return false;
  }

  public static void handleThrowable(Object object, Throwable throwable) {
    Log.w("CrashShield", String.valueOf(object), throwable);
  }
}
