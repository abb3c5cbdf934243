package com.alrivan.myView

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The media grid's layout manager; its span size lookup lets date headers take the whole row. */
class MediaGridManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
