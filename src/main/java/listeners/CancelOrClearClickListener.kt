package listeners

import android.view.View
import com.alrivan.ui.activity.CopyActivity
import com.alrivan.ui.activity.SearchActivity

/**
 * Kind 9: Cancel on the copy screen's progress dialog; kind 10: the search screen's clear icon
 * empties the search field.
 */
class CancelOrClearClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> {
                // the dialog stays until the task stops after its current file
                (owner as CopyActivity).copyTask?.cancelled = true
                // Disabled so further taps do nothing; this happens even when copyTask is null.
                v.isEnabled = false
            }
            // Setting empty text also fires the field's text watchers.
            10 -> (owner as SearchActivity).binding.searchInput.setText("")
        }
    }
}
