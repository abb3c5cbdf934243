// Stand-in for an internal type of the GMS measurement client (obfuscated as zzad).
package com.google.android.gms.measurement.internal

interface zzad
