// Stand-ins for InMobi SDK internals (obfuscated names) that a merged runnable hands its values to:
// each a(...)/b(...) is one of the SDK's deferred steps. The InMobi SDK is never started here (no
// account), so none of them is ever posted and they do nothing.
package com.inmobi.media

import android.content.Context
import android.view.WindowInsets

class bc_2 { companion object { @JvmStatic fun a(target: bc_2, value: Any?) {} } }

class c5_2

open class d2_2

class f2_2 { companion object { @JvmStatic fun a(target: d2_2, value: c5_2) {} } }

class yc_2

class i7_2 { companion object { @JvmStatic fun a(target: i7_2, value: yc_2) {} } }

class i8_2

class j8

class la_2 { companion object { @JvmStatic fun a(target: la_2, value: String) {} } }

class m3_2 { companion object { @JvmStatic fun a(insets: WindowInsets, context: Context) {} } }

class m6_2 { companion object { @JvmStatic fun a(target: m6_2, context: Context) {} } }

class o8

class ob_2 { companion object { @JvmStatic fun b(message: String, extras: Map<String, String>) {} } }

class q7_2 { companion object { @JvmStatic fun a(value: Any?, target: q7_2) {} } }

class ta_2

class ra_2 { companion object { @JvmStatic fun a(target: ra_2, value: ta_2) {} } }

class s8_2 { companion object { @JvmStatic fun a(target: i8_2, value: j8) {} } }

class u1_2

class t1_2 { companion object { @JvmStatic fun a(target: t1_2, value: u1_2) {} } }

class v5_2 { companion object { @JvmStatic fun a(target: v5_2, value: o8) {} } }

class f_2

class x0_2 { companion object { @JvmStatic fun b(target: f_2, value: String) {} } }
