/*
 * Declares WebViewUtils as an empty class with no state or behavior.
 */
package com.ironsource.mediationsdk.testSuite.webView

class WebViewUtils
