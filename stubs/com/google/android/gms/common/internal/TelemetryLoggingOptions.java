// Stand-in for Google Play services' telemetry logging options.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

public final class TelemetryLoggingOptions implements Api.ApiOptions {
}
