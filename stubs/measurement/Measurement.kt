// Stand-ins for GMS measurement's internal error-event logger and the enum switch table R8 made for
// its log levels (zzs ordinal -> branch).
package measurement

import android.os.Bundle

interface ErrorEventLogger {
    fun logErrorEvent(s: String?, bundle: Bundle?, source: String?)
}

object SwitchMaps {
    @JvmField
    val `$SwitchMap$com$google$android$gms$internal$measurement$zzs` = intArrayOf(1, 2, 3, 4, 5)
}
