// Stand-in for firebase-common-ktx's `Firebase` entry object, which the SDKs' extensions hang off.
package com.google.firebase.ktx

object Firebase
