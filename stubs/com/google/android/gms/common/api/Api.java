// Stand-in for Google Play services' Api: a client builder, the client it builds and the options it takes.
// Play services are not on this machine, so no client is ever built by the library itself.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api {

  public interface Client {
  }

  public interface ApiOptions {

    final class NoOptions implements ApiOptions {
    }
  }

  public abstract static class AbstractClientBuilder<T extends Client, O> {

    public T buildClient(Context context, Looper looper, ClientSettings settings, O options,
        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
      return buildClient(context, looper, settings, options, (ConnectionCallbacks) callbacks,
          (OnConnectionFailedListener) listener);
    }

    public T buildClient(Context context, Looper looper, ClientSettings settings, O options,
        ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
      throw new UnsupportedOperationException("buildClient is not implemented");
    }
  }
}
