// Stand-in for Google Play services' Clock: the current wall time.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();
}
