// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 5.x), which needs its servers:
// it records the initialisation and talks to no server.
package push

import android.content.Context

class OneSignalStandIn {
    var appId: String? = null
        private set
    var context: Context? = null
        private set

    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext
        this.appId = appId
    }
}

object OneSignalHolder {
    val oneSignal: Lazy<OneSignalStandIn> = lazy { OneSignalStandIn() }
}
