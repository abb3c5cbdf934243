/*
 * Copies system UI visibility changes into one of two activities, chosen by taskType: 0 for
 * SlideShowActivity and any other value for PreviewActivity. Each branch counts the UI as hidden
 * only when both the low-profile and fullscreen flags are set, and stores that in the activity. It
 * then hides or shows the action bar and system bars to match, and has the activity refresh its
 * controls.
 */
package app.gallery

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alrivan.mediaAnim.SlideShowActivity
import com.alrivan.ui.activity.PreviewActivity

class SystemUiVisibilityListener(val activity: AppCompatActivity, val taskType: Int) :
    View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        when (taskType) {
            // The cast must match the real activity class, or it throws ClassCastException.
            0 -> {
                (activity as SlideShowActivity).apply {
                    // Fullscreen without low profile counts as shown.
                    controlsHidden = visibility and View.SYSTEM_UI_FLAG_LOW_PROFILE == View.SYSTEM_UI_FLAG_LOW_PROFILE && visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
                    if (controlsHidden) {
                        hideSystemUi()
                    } else {
                        val supportActionBar = supportActionBar
                        if (supportActionBar != null) {
                            supportActionBar.show()
                        }
                        // Writes a whole flag value to the decor view, which replaces every
                        // earlier flag instead of setting single bits.
                        window.decorView.systemUiVisibility = 1792
                    }
                    updateControlsAlpha()
                }
            }
            else -> {
                (activity as PreviewActivity).apply {
                    isFullscreen = visibility and View.SYSTEM_UI_FLAG_LOW_PROFILE == View.SYSTEM_UI_FLAG_LOW_PROFILE && visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
                    if (isFullscreen) {
                        window.decorView.systemUiVisibility =  3847

                        val actionBar = supportActionBar
                        if (actionBar != null) {
                            actionBar.hide()
                        }
                    } else {
                        val actionBar = supportActionBar
                        if (actionBar != null) {
                            actionBar.show()
                        }

                        window.decorView.systemUiVisibility = 1792

                    }
                    refreshControls()
                }
            }
        }
    }
}
