package functions

/** An action run when a dialog is confirmed or a layout pass is done. */
typealias Callback = () -> Unit
