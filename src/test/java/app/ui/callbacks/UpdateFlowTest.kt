package app.ui.callbacks

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import app.crashreport.CallbackAdapter
import app.jalrinia.requestInAppReview
import com.alrivan.ui.activity.AlbumActivity
import com.google.android.play.core.install.InstallState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
        // setup() runs create, start and resume, so the screen's own update check has already
        // begun before the steps below.
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        // the screen started the update check; the store's info never comes
        assertNotNull(activity.appUpdateManager)
        // a downloaded update is completed: the update service has no store to connect to
        InstallStateHandler(activity).onStateUpdate(object : InstallState() {
            override fun installStatus() = 11
        })
        // the update dialog came back declined
        CallbackAdapter(activity, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        // an installed update only hides the banner
        InstallStateHandler(activity).onStateUpdate(object : InstallState() {
            override fun installStatus() = 4
        })
        // Work the handlers post runs only when the main looper is idled, so the finishing check
        // must come after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withNoStoreTheReviewRequestEndsQuietly() {
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        // No review service is reachable on the host, so the request has to end without closing
        // the screen.
        activity.requestInAppReview()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }
}
