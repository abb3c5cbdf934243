package app.permissions

import android.app.Activity

/** A permission answer (0 granted, else refused) handed on to [next]; kept while the system asks. */
class PermissionRequest(private val next: (Any?) -> Unit, val activity: Activity) : (Int) -> Unit {
    /**
     * Passes the code on unchanged, as an Any?.
     */
    override fun invoke(result: Int) = next(result)
}
