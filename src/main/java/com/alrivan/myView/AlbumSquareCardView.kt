package com.alrivan.myView

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** A CardView as tall as it is wide (album grid cell). */
class AlbumSquareCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height makes the measured height equal the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
