// Stand-in for an InMobi ad controller internal (obfuscated as e_2); l(controller, message) is one of
// its deferred steps. No InMobi ad is ever requested here.
package com.inmobi.ads.controllers

class e_2 { companion object { @JvmStatic fun l(target: e_2, message: String) {} } }
