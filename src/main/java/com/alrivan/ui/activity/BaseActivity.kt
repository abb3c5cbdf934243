package com.alrivan.ui.activity

import androidx.appcompat.app.AppCompatActivity
import app.media.dao.MediaModel

/**
 * Base of the app's screens: the lists shared between screens and the hooks of the in-app update
 * flow.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Re-lays out the screen after the update flow ends without an update. */
    open fun refreshLayout() {}

    /** Offers the restart that installs a downloaded update. */
    open fun completeUpdate() {}

    /** Hides the update banner once the update is installed or has failed. */
    open fun hideUpdateBanner() {}

    /** Runs the action that waited for the update flow. */
    open fun runPendingAction() {}

    /** Play's in-app update manager once an update flow has started; with no store none starts. */
    var appUpdateManager: i5.f_2? = null

    companion object {
        @JvmStatic var launchCount: Int = 0
        @JvmStatic var returnCount: Int = 0
        @JvmStatic var lastImmediateVer: Int = 0
        @JvmStatic var lastFlexibleVer: Int = 0

        /** Called with the destination path once a copy or move has finished. */
        @JvmStatic var moveCallback: ((String) -> Unit)? = null

        /** The media grid's list, shared with the screens opened from it. */
        @JvmStatic var sharedCount: Int = 0
        @JvmStatic var sharedList: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var mediaList: ArrayList<MediaModel>
            get() = sharedList
            set(value) { sharedList = value }

        /** The media chosen for copy or move. */
        @JvmStatic var copyMedia: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var copyList: ArrayList<MediaModel>
            get() = copyMedia
            set(value) { copyMedia = value }

        /** The search screen's media results. */
        @JvmStatic var filteredMedia: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var allMediaList: ArrayList<MediaModel>
            get() = filteredMedia
            set(value) { filteredMedia = value }
    }
}
