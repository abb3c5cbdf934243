package app.dialog

import android.app.Activity

/** A dialog asking for a text; its cancel button (DialogViewClickListener kind 2) hides the keyboard first. */
interface InputDialog {
    /**
     * The activity the dialog is built on and shown over.
     */
    val activity: Activity
}
