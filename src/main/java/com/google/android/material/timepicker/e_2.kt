package com.google.android.material.timepicker

import android.app.Activity
import android.widget.Toast
import com.alrivan.R

/** App code R8 merged under a material package: the album screen's one-time tip (kind 20). */
class e_2(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 20) Toast.makeText(activity, R.string.album_story_tip, Toast.LENGTH_LONG).show()
    }
}
