/*
 * Starts the push service with the app id at launch and, as its own activity lifecycle listener,
 * keeps the most recently started activity in a static field. It clears that field when that same
 * activity is destroyed.
 */
package com.alrivan.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import push.OneSignalHolder

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {


    private val appId = "########-####-####-####-############"

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        OneSignalHolder.oneSignal.value.initWithContext(this, appId)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // It holds the last started activity until that one is destroyed.
        currentActivity = activity;
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity in place: if A starts, then B starts, then A
        // is destroyed, currentActivity stays B.
        if (currentActivity === activity) currentActivity = null

    }

    companion object {
        /**
         * Static, so it can be read without the Application instance; it is null until an activity
         * starts and after the tracked one is destroyed.
         */
        var currentActivity: Activity? = null
    }


}
