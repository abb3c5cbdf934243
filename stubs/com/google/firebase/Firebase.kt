// Stand-in for Firebase's `Firebase` entry object, which the SDKs' extensions hang off.
package com.google.firebase

object Firebase
