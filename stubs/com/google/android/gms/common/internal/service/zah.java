// Stand-in for a Google Play services service client (obfuscated name): it never connects, as Play services are not on this machine.
package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class zah implements Api.Client {

  public zah(Context context, Looper looper, int serviceId, ClientSettings settings,
      ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
  }
}
