/*
 * Collects event name strings as compile-time constants, so callers can refer to each ad callback
 * name through one shared object. Each value is its property name capitalized and prefixed with
 * "on".
 */
package com.ironsource.mediationsdk.testSuite.adBridge

object AdEventNames {
    const val adReady = "onAdReady"
    const val adLoadFailed = "onAdLoadFailed"
    const val adOpened = "onAdOpened"
    const val adShowSucceeded = "onAdShowSucceeded"
    const val adShowFailed = "onAdShowFailed"
    const val adClicked = "onAdClicked"
    const val adClosed = "onAdClosed"
    const val adAvailable = "onAdAvailable"
    const val adRewarded = "onAdRewarded"
    const val adLoaded = "onAdLoaded"
    const val adLeftApplication = "onAdLeftApplication"
    const val adScreenPresented = "onAdScreenPresented"
    const val adScreenDismissed = "onAdScreenDismissed"
    const val adUnavailable = "onAdUnavailable"
}
