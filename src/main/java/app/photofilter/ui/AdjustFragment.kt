/*
 * Lets the user tune brightness, contrast and saturation of the photo held by the hosting
 * PhotoFilterActivity with three sliders. onCreateView sets each bar's range and default and
 * registers this fragment as the listener for all three. While a bar moves, onProgressChanged
 * turns its progress into a filter value, stores it on the activity and shows a preview. When the
 * touch ends, onStopTrackingTouch stores the combined image. The activity fields brightness,
 * contrast, saturation, filteredImage and resultImage are shared with FilterClickListener, which
 * also resets them.
 */
package app.photofilter.ui

import adjust.AdjustBinding
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.alrivan.editor.PhotoFilterActivity
import com.alrivan.R
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter

/**
 * Each slider move previews all three values on a copy of filteredImage, as releasing a slider
 * then rebuilds resultImage from filteredImage with all three values applied and shows it.
 */
class AdjustFragment : Fragment(), SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned only in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AdjustBinding
    /**
     * Every handler casts this to PhotoFilterActivity; while it is null, slider events are
     * ignored.
     */
    var editorHost: EditorHost? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_adjust, container, false)
        // missingId moves forward before each lookup, so the exception below names the first bar
        // that was not found.
        var missingId = R.id.brightnessBar
        val brightnessBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.brightnessBar)
        if (brightnessBar != null) {
            missingId = R.id.contrastBar
            val contrastBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.contrastBar)
            if (contrastBar != null) {
                missingId = R.id.saturationBar
                val saturationBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.saturationBar)
                if (saturationBar != null) {
                    binding = AdjustBinding(view as LinearLayout, brightnessBar, contrastBar, saturationBar, 7)

                    // Ranges and defaults map to filter values in onProgressChanged: brightness
                    // 0..200 with 100 meaning no change, contrast 0..20 and saturation 0..30 with
                    // defaults that both give factor 1.0.
                    binding.brightnessBar.max = 200;
                    binding.brightnessBar.progress = 100;
                    binding.contrastBar.max = 20;
                    binding.contrastBar.progress = 0;
                    binding.saturationBar.max = 30;
                    binding.saturationBar.progress = 10;

                    // The listener is registered after the defaults are set, so those assignments
                    // never reach onProgressChanged.
                    binding.brightnessBar.setOnSeekBarChangeListener(this)
                    binding.contrastBar.setOnSeekBarChangeListener(this)
                    binding.saturationBar.setOnSeekBarChangeListener(this)

                    return binding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Each branch builds a Filter from the moved bar's new value and the other two values stored
     * on the activity, always in brightness, contrast, saturation order. fromUser is not checked,
     * so progress set from code runs this too.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
       val editor=  editorHost ?: return

        if (seekBar.getId() == R.id.brightnessBar) {
            // Centred on 100: progress 0 gives -100, 100 gives 0 and 200 gives 100.
            val brightness = progress - 100

            val parent = editor as PhotoFilterActivity
            // brightness stores the brightness offset that onStopTrackingTouch reapplies.
            parent.brightness = brightness

            val filter = Filter()
            filter.addSubFilter(BrightnessSubFilter(brightness))
            filter.addSubFilter(ContrastSubFilter(parent.contrast))
            filter.addSubFilter(SaturationSubfilter(parent.saturation))

            // Throws NullPointerException if the activity's binding is still null.
            val imageView = parent.binding!!.imageView
            // Each preview starts from a fresh copy of filteredImage, so repeated moves do not
            // stack the effect.
            val preview = parent.filteredImage.copy(Bitmap.Config.ARGB_8888, true)
            val resultImage = filter.processFilter(preview)
            imageView.setImageBitmap(resultImage)

        }
        if (seekBar.getId() == R.id.contrastBar) {
            // Progress 0..20 becomes 1.0..3.0; for example, progress 5 gives 0.1 * 15 = 1.5.
            val contrast = .10f * (progress + 10)

            val parent = editor as PhotoFilterActivity
            parent.contrast = contrast

            val filter = Filter()
            filter.addSubFilter(BrightnessSubFilter(parent.brightness))
            filter.addSubFilter(ContrastSubFilter(contrast))
            filter.addSubFilter(SaturationSubfilter(parent.saturation))

            val imageView = parent.binding!!.imageView
            val preview = parent.filteredImage.copy(Bitmap.Config.ARGB_8888, true)
            val resultImage = filter.processFilter(preview)
            imageView.setImageBitmap(resultImage)
        }
        if (seekBar.getId() == R.id.saturationBar) {
            // Progress 0..30 becomes 0.0..3.0, and the default 10 gives 1.0.
            val saturation = .10f * progress

            val parent = editor as PhotoFilterActivity
            parent.saturation= saturation

            val filter = Filter()
            filter.addSubFilter(BrightnessSubFilter(parent.brightness))
            filter.addSubFilter(ContrastSubFilter(parent.contrast))
            filter.addSubFilter(SaturationSubfilter(saturation))

            val imageView = parent.binding!!.imageView
            val preview = parent.filteredImage.copy(Bitmap.Config.ARGB_8888, true)
            val resultImage = filter.processFilter(preview)
            imageView.setImageBitmap(resultImage)

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val editor=  editorHost ?: return
    }

    /**
     * Uses the three values onProgressChanged stored, so the saved image matches the last preview.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val editor=  editorHost ?: return

        val parent = editor as PhotoFilterActivity
        val editedBitmap =  parent.filteredImage.copy(Bitmap.Config.ARGB_8888, true)
        val filter = Filter()
        filter.addSubFilter(BrightnessSubFilter(parent.brightness))
        filter.addSubFilter(ContrastSubFilter(parent.contrast))
        filter.addSubFilter(SaturationSubfilter(parent.saturation))

        parent.resultImage = filter.processFilter(editedBitmap);
        parent.binding!!.imageView.setImageBitmap(parent.resultImage)
    }
}
