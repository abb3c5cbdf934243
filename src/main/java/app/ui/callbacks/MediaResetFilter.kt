package app.ui.callbacks

import com.alrivan.ui.activity.MediaActivity

/** Clears the adapter, then re-reads the stored media filter and reloads. */
class MediaResetFilter(val activity: MediaActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.recyclerView.adapter = null
        // Mode 0 is private to the app. The filter is read before reloading so the reload uses it.
        val filterPrefs = activity.applicationContext.getSharedPreferences("Gallery_Preference", 0)
        // 15 is used when no filter was ever stored.
        activity.filterType = filterPrefs.getInt("Filter_Type", 15)
        activity.reloadMedia()
    }
}
