package app.svg

import android.view.View

import app.failures.LoadException
import app.loading.LoadListener
import app.targets.LoadTarget
import app.targets.ViewLoadTarget

/**
 * Gives the target view a software layer once a picture has been loaded into it,
 * and removes the layer again when loading fails.
 */
class SvgLayerListener : LoadListener {
    /**
     * Assumes every target is a ViewLoadTarget; any other target throws ClassCastException here.
     */
    override fun onResourceReady(
        resource: Any?,
        model: Any,
        target: LoadTarget,
        dataSource: Int
    ) {
        (target as ViewLoadTarget).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Clears the layer so a failed load leaves no software layer.
     */
    override fun onLoadFailed(
        request: LoadException?,
        target: LoadTarget
    ) {
        (target as ViewLoadTarget).view.setLayerType(View.LAYER_TYPE_NONE, null)
    }
}
