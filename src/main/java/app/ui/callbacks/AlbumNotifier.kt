package app.ui.callbacks

import com.bumptech.glide.c
import com.alrivan.ui.activity.BaseActivity

class AlbumNotifier(private val context: BaseActivity) {

    /**
     * Clears moveCallback without calling it, so no destination is reported on failure.
     */
    fun showFailureMessage() {
        c.g0(context, 0, context.getString(2131951802))
        BaseActivity.moveCallback = null
    }

    fun showMoveResult(
        success: Boolean,
        isMove: Boolean,
        destinationPath: String,
        isMultiple: Boolean
    ) {
        // Copy results use one message either way, and only move results depend on isMultiple.
        val message = if (success) {
            if (isMove) {
                if (isMultiple) context.getString(2131951807)
                else context.getString(2131951806)
            } else {
                context.getString(2131951808)
            }
        } else {
            if (isMove) {
                if (isMultiple) context.getString(2131951990)
                else context.getString(2131951989)
            } else {
                context.getString(2131951991)
            }
        }

        c.g0(context, 0, message)

        // Called with the destination on both success and failure, then cleared so a later result
        // cannot reuse it.
        BaseActivity.moveCallback?.invoke(destinationPath)
        BaseActivity.moveCallback = null
    }
}
