// Stand-in for Google Play services' connection-failure listener.
package com.google.android.gms.common.api.internal;

public interface OnConnectionFailedListener {
}
