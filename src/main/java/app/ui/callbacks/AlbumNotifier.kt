/*
 * Shows the toast at the end of a copy or move and then clears the shared static move callback, so
 * a callback registered on BaseActivity fires at most once per operation.
 */
package app.ui.callbacks

import helpers.AppHelpers
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.R

class AlbumNotifier(private val context: BaseActivity) {

    fun showFailureMessage() {
        AppHelpers.showToast(context, 0, context.getString(R.string.copy_move_failed))
        BaseActivity.moveCallback = null
    }

    /**
     * Example: a move of several files that all succeeded (copyOnly false, copiedAll true,
     * oneFileOnly false) shows moving_success.
     */
    fun showMoveResult(
        copyOnly: Boolean,
        copiedAll: Boolean,
        destinationPath: String,
        oneFileOnly: Boolean
    ) {
        // A partial result has one message; a full one says "item" or "items".
        val message = if (copyOnly) {
            if (copiedAll) {
                if (oneFileOnly) context.getString(R.string.copying_success_one)
                else context.getString(R.string.copying_success)
            } else {
                context.getString(R.string.copying_success_partial)
            }
        } else {
            if (copiedAll) {
                if (oneFileOnly) context.getString(R.string.moving_success_one)
                else context.getString(R.string.moving_success)
            } else {
                context.getString(R.string.moving_success_partial)
            }
        }

        AppHelpers.showToast(context, 0, message)

        // The callback gets the destination path and is cleared right after, so a later result
        // cannot reach it.
        BaseActivity.moveCallback?.invoke(destinationPath)
        BaseActivity.moveCallback = null
    }
}
