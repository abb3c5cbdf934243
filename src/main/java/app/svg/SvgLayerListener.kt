package app.svg

import android.view.View

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

/**
 * Gives the target view a software layer once a picture has been loaded into it,
 * and removes the layer again when loading fails.
 */
class SvgLayerListener : RequestListener<PictureDrawable> {
    /**
     * Assumes every target is a ViewTarget; any other target throws ClassCastException here.
     */
    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (target as ViewTarget<*, *>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    /**
     * Clears the layer so a failed load leaves no software layer.
     */
    override fun onLoadFailed(
        request: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        (target as ViewTarget<*, *>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }
}
