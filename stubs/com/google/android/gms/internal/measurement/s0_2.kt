// Stand-in for a Firebase/GMS internal component built from its parent component, a context and a
// name (obfuscated as s0_2).
package com.google.android.gms.internal.measurement

import android.content.Context
import com.google.android.gms.internal.ads.k6_2

class s0_2(val component: k6_2?, val context: Context?, val name: String?)
