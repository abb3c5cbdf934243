// Stand-in for Google Play services' telemetry logging client (obfuscated name): it never connects, as Play services are not on this machine.
package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class zap implements Api.Client {

  public zap(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
      ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
  }
}
