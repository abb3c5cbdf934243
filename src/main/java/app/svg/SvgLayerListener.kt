package app.svg

import android.view.View

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException as LoadException
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.target.Target as LoadTarget
import com.bumptech.glide.request.target.ViewTarget as ViewLoadTarget

/**
 * Gives the target view a software layer once a picture has been loaded into it,
 * and removes the layer again when loading fails.
 */
class SvgLayerListener : LoadListener<PictureDrawable> {
    /**
     * Assumes every target is a ViewLoadTarget; any other target throws ClassCastException here.
     */
    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: LoadTarget<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (target as ViewLoadTarget<*, *>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    /**
     * Clears the layer so a failed load leaves no software layer.
     */
    override fun onLoadFailed(
        request: LoadException?,
        model: Any?,
        target: LoadTarget<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        (target as ViewLoadTarget<*, *>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }
}
