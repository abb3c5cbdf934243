/*
 * Checks that the manifest's Application is MyApplication and that it set up the OneSignal holder
 * with its own context and app id. It also checks that MyApplication.currentActivity follows a
 * newly started activity.
 */
package com.alrivan

import android.app.Activity
import com.alrivan.helper.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import push.OneSignalHolder

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun startsOneSignalAndFollowsTheStartedActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MyApplication::class.java, app.javaClass)
        val oneSignal = OneSignalHolder.oneSignal.value
        assertEquals("########-####-####-####-############", oneSignal.appId)
        assertSame(app, oneSignal.context)

        // setup() runs create, start and resume, so the activity is tracked by the time it
        // returns.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, MyApplication.currentActivity)
    }
}
