// Stand-in for firebase-analytics' Firebase.analytics: the one FirebaseAnalytics of the app.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
