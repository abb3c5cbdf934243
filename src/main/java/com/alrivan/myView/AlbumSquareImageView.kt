package com.alrivan.myView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView as tall as it is wide (album thumbnail). */
class AlbumSquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height makes the measured height equal the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
