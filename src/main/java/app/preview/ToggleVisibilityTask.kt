/*
 * Applies a deferred show or hide to the controls panel or the play button. Only a targetAlpha of
 * exactly 1 shows the view, and any other value hides it.
 */
package app.preview

import views.ViewVisibility

class ToggleVisibilityTask(
    val owner: VideoPreviewFragment,
    val targetAlpha: Float,
    val mode: Int, // 0 = bottom panel, else = play button
) : Runnable {
    override fun run() {
        val visible = targetAlpha == 1f
        when (mode) {
            0 -> ViewVisibility.setVisible(owner.binding.controls, visible)
            else -> ViewVisibility.setVisible(owner.binding.playButton, visible)
        }
    }
}
