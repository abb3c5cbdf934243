// Stand-in for an internal event type of the GMS measurement client (obfuscated as zzbf).
package com.google.android.gms.measurement.internal

interface zzbf
