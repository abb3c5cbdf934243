/*
 * Holds the sort dialog's radio buttons for SortConfirmListener, which turns the checked key and
 * order into the saved sort flag. Nothing here looks views up, so the caller must pass views from
 * that layout.
 */
package dialog

import android.widget.RadioButton
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Binding of layout dialog_sort: the sort-key buttons and the two order buttons. */
class DialogSortBinding(
    private val rootView: ScrollView,
    @JvmField val sortByName: RadioButton,
    @JvmField val sortByCreatedTime: RadioButton,
    @JvmField val sortByModifiedTime: RadioButton,
    @JvmField val sortByAsc: RadioButton,
    @JvmField val sortByDesc: RadioButton,
    @JvmField val sortByIncreasing: RadioButton,
    @JvmField val sortByDecreasing: RadioButton,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
