// Stand-ins for Play Core in-app update's AppUpdateInfo and AppUpdateOptions (app-update): with no
// store here no update info is ever made, so no update flow starts.
package com.google.android.play.core.appupdate

class AppUpdateInfo private constructor()

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int) = AppUpdateOptions(appUpdateType)
    }
}
