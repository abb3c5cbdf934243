package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

/**
 * Saves the checked media types as Filter_Type (the bits showFilterDialog reads) and runs
 * [callback] to reload with the new filter.
 */
class FilterConfirmListener(
    val binding: DialogFileterBinding,
    val activity: Activity,
    val callback: () -> Unit,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Bits are video 1, animated GIF 2, image 4, audio 8; e.g. image and video give 5, and
        // none checked stores 0.
        var flag = 0
        if (binding.filterVideo.isChecked) flag = flag or 1
        if (binding.filterAnimatedGif.isChecked) flag = flag or 2
        if (binding.filterImage.isChecked) flag = flag or 4
        if (binding.filterAudio.isChecked) flag = flag or 8
        // apply updates the in-memory value at once, so the callback already sees the new filter.
        activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putInt("Filter_Type", flag).apply()
        callback()
    }
}
