package app.ui.callbacks

import com.alrivan.ui.activity.MediaActivity
import android.content.Context

/** Clears the adapter, then re-reads the stored media filter and reloads. */
class MediaResetFilter(val activity: MediaActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.recyclerView.adapter = null
        // The filter is read before reloading so the reload uses it.
        val filterPrefs = activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
        // 15 is used when no filter was ever stored.
        activity.filterType = filterPrefs.getInt("Filter_Type", 15)
        activity.reloadMedia()
    }
}
