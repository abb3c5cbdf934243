package app.ui.callbacks

import helpers.AppHelpers
import com.alrivan.ui.activity.BaseActivity

class AlbumNotifier(private val context: BaseActivity) {

    /**
     * Clears moveCallback without calling it, so no destination is reported on failure.
     */
    fun showFailureMessage() {
        AppHelpers.showToast(context, 0, context.getString(2131951802))
        BaseActivity.moveCallback = null
    }

    fun showMoveResult(
        copyOnly: Boolean,
        copiedAll: Boolean,
        destinationPath: String,
        oneFileOnly: Boolean
    ) {
        // A partial result has one message; a full one says "item" or "items".
        val message = if (copyOnly) {
            if (copiedAll) {
                if (oneFileOnly) context.getString(2131951807)
                else context.getString(2131951806)
            } else {
                context.getString(2131951808)
            }
        } else {
            if (copiedAll) {
                if (oneFileOnly) context.getString(2131951990)
                else context.getString(2131951989)
            } else {
                context.getString(2131951991)
            }
        }

        AppHelpers.showToast(context, 0, message)

        // Called with the destination on both success and failure, then cleared so a later result
        // cannot reuse it.
        BaseActivity.moveCallback?.invoke(destinationPath)
        BaseActivity.moveCallback = null
    }
}
