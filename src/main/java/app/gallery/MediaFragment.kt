/*
 * Displays one media item on a zoomable page and picks a loader from the item's numeric type. GIFs
 * go to a GifSourceTask, type 16 is decoded as an APNG drawable, SVGs load through Glide as
 * pictures, and all other types use loadImage. onCreateView measures the screen before loading,
 * because FitScaleListener reads screenWidth and screenHeight when the bitmap arrives. The ready
 * flag gates remeasuring on configuration changes.
 */
package app.gallery

import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.callback.GifSourceTask
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import app.preview.SwipeDownFragment
import app.svg.SvgLayerListener
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.FileLoader
import pl.droidsonroids.gif.InputSource
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alrivan.databinding.FragmentImageBinding

/** Shows a single image, GIF, SVG or animated drawable with zoom gestures. */
class MediaFragment : SwipeDownFragment() {

  /**
   * Stores view objects for this page, including the image view and the
   * GIF container.
   */
  lateinit var binding: FragmentImageBinding

  /**
   * Read from the "media" argument in onCreateView; it must be set before loadImage reads its path
   * and cacheKey.
   */
  lateinit var media: MediaModel

  // Set once the view is created; only then do configuration changes remeasure
  var ready = false

  // Screen width and height (used for fitting images)
  var screenWidth = 0
  var screenHeight = 0
  /**
   * Default double-tap zoom; FitScaleListener also falls back to it when its computed fill scale
   * comes out at exactly 1.
   */
  val zoomScale = 2.0f
  val animDuration: Long = 200

  override fun applyControlsHidden(hidden: Boolean) {}

  /**
   * Loads the media as a bitmap through Glide after configuring the zoom.
   */
  fun loadImage() {
    // Signing the request with cacheKey makes Glide cache a changed item as a new entry, even when
    // its path is the same.
    val requestOptions = RequestOptions()
      .signature(media.cacheKey)
      .format(DecodeFormat.PREFER_ARGB_8888)
      .priority(Priority.IMMEDIATE)
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .fitCenter()
    // Configure zoom
    val settings = (binding.gestureImage as GestureImageView).controller.settings

    // Guards the value passed to setAnimationsDuration; with the constant 200 the check passes.
    require(animDuration >= 0) { ("Animations duration should be >= 0") }

    settings.setAnimationsDuration(animDuration)
    (binding.gestureImage as GestureImageView).controller.settings.setDoubleTapZoom(zoomScale)
    (binding.gestureImage as GestureImageView).controller.settings.setMaxZoom(10f)
    // FitScaleListener later overwrites the double-tap zoom from the loaded bitmap's size.
    Glide.with(requireContext()).asBitmap().load(media.path).apply(requestOptions)
      .listener(FitScaleListener(this))
      .into(binding.gestureImage as GestureImageView)
  }

  fun measureScreen() {
    // A zero in either dimension means the screen is not measured yet; once both are set, later
    // calls keep the cached values.
    if (screenWidth == 0 || screenHeight == 0) {
      val metrics = DisplayMetrics()
      // Real metrics include the system bar areas. Without an activity, both fields stay 0, so the
      // next call measures again.
      activity?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
      screenWidth = metrics.widthPixels
      screenHeight = metrics.heightPixels
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (!ready) {
      return
    }
    // Zeroing both values forces measureScreen to read the rotated size instead of keeping the old
    // one.
    screenWidth = 0
    screenHeight = 0
    measureScreen()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding is created first because the listeners and every loader below reach their views
    // through it.
    binding = FragmentImageBinding.inflate(inflater, container)
    (binding.gestureImage as GestureImageView).setOnClickListener(MediaClickListener(this, 0))
    (binding.gifFrame as GestureFrameLayout).setOnClickListener(MediaClickListener(this, 1))

    // A missing argument or a value of the wrong type throws here, before anything loads.
    media = requireArguments().getSerializable("media") as MediaModel

    measureScreen()

    when (media.type) {
      // GIF
      4 -> {
        try {
          val path = media.path
          val drawable = if (path.startsWith("content://") || path.startsWith("file://")) {
            val resolver = requireContext().contentResolver
            InputSource.UriSource(resolver, Uri.parse(path))
          } else {
            InputSource.FileSource(path)
          }

          (binding.gestureImage as GestureImageView).visibility = View.GONE
          (binding.gifFrame as GestureFrameLayout).visibility = View.VISIBLE
          // The GIF frame is made visible before the source is handed to GifSourceTask through
          // AnalyticsConfig.execute.
          AnalyticsConfig.execute(GifSourceTask(4, this, drawable))

        } catch (e: Exception) {
          // Any failure to build the source, including running out of memory, falls back to a
          // static Glide load.
          loadImage()

        } catch (e: OutOfMemoryError) {
          loadImage()
        }
      }
      // Animated drawable read from the file; falls back to Glide when it has no size
      16 -> {
        val path = media.path
        val loader = FileLoader(path)
        val drawable = APNGDrawable(loader)
        // An intrinsic width of 0 means no frame size was read, so the file goes through loadImage
        // instead.
        if (drawable.intrinsicWidth == 0) {
          loadImage()
        } else {
          drawable.setLoopLimit(0)
          (binding.gestureImage as GestureImageView).setImageDrawable(drawable)
        }
      }
      // SVG
      8 -> {
        // Without a context, an SVG is not loaded and no fallback runs.
        if (context != null) {
          Glide.with(requireContext())
            .`as`(PictureDrawable::class.java)
            .listener(SvgLayerListener())
            .load(media.path)
            .into(binding.gestureImage as GestureImageView)
        }
      }
      else -> loadImage()
    }
    // Set only after a loader has started, so onConfigurationChanged remeasures only once the view
    // exists.
    ready = true
    return binding.rootView as RelativeLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Glide rejects a destroyed activity, so the request is cleared only while the activity is
    // alive. Any exception is printed rather than rethrown.
    if (activity != null && !(activity)!!.isDestroyed) {
      try {
        if (context != null) {
          Glide.with(requireContext()).clear((binding.gestureImage as GestureImageView))
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

}
