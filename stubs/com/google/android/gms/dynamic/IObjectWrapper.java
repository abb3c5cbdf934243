// Stand-in for Google Play services' IObjectWrapper binder interface; Stub.R1 is its obfuscated asInterface.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

  abstract class Stub {

    public static IObjectWrapper R1(IBinder binder) {
      return binder == null ? null : () -> binder;
    }
  }
}
