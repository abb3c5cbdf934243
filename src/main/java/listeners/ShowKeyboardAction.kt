/*
 * A function object, so it can be passed anywhere a () -> Unit runs, such as a Callback.
 */
package listeners

import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/** Shows the soft keyboard for [text]. */
class ShowKeyboardAction(val text: AppCompatEditText, val mode: Int) : () -> Unit {
    override fun invoke() {
        val imm = text.context.getSystemService(InputMethodManager::class.java)
        // SHOW_IMPLICIT is a request the system may ignore, and a missing service skips the call.
        imm?.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
}
