// Stand-in for Google Play services' GoogleApiClient: only its two callback types are named.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

  public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
  }

  public interface OnConnectionFailedListener
      extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
  }
}
