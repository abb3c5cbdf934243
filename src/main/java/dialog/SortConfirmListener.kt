package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

/**
 * Saves the chosen sort key and order as Album_Sort_Type or Media_Sort_Type, with the bits
 * showSortDialog reads, and runs [callback] to re-sort.
 */
class SortConfirmListener(
    val binding: DialogSortBinding,
    val isAlbum: Boolean,
    val activity: Activity,
    val callback: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The first checked button in this order wins; none checked gives key 0.
        val key = when {
            binding.sortByIncreasing.isChecked -> 1
            binding.sortByDesc.isChecked -> 2
            binding.sortByDecreasing.isChecked -> 4
            binding.sortByAsc.isChecked -> 8
            binding.sortByModifiedTime.isChecked -> 0x10
            else -> 0
        }
        // Created time adds 0x20; e.g. created time with sortByDesc stores 0x22 (34).
        val flag = key or if (binding.sortByCreatedTime.isChecked) 0x20 else 0
        // isAlbum picks which of the two keys is written; the other keeps its value.
        activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit()
            .putInt(if (isAlbum) "Album_Sort_Type" else "Media_Sort_Type", flag).apply()
        callback()
    }
}
