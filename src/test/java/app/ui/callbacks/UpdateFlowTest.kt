package app.ui.callbacks

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import app.crashreport.CallbackAdapter
import com.alrivan.ui.activity.AlbumActivity
import com.google.android.play.core.install.InstallState
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app update steps with no store: each ends without an update and the album screen stays. */
@RunWith(RobolectricTestRunner::class)
class UpdateFlowTest {
    @Test
    fun withNoStoreTheUpdateStepsEndAndTheAlbumScreenStays() {
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        activity.appUpdateManager = i5.f_2(activity)
        // completing a downloaded update: the update service has no store to connect to
        ActivityActionTask(activity, 2).invoke()
        // the update dialog came back declined
        CallbackAdapter(activity, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        // an installed update only hides the banner
        InstallStateHandler(activity).onInstallStateUpdate(object : InstallState() {
            override fun installStatus() = 4
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }
}
