package com.alrivan.ui.activity

import android.os.Bundle
import com.alrivan.R

/** The recycle bin. So far it only opens: its grid of trashed items comes with the bin's own issue. */
class BinActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.album_bin)
    }
}
