/*
 * Turns a click into one of several actions chosen by kind, and casts data, host and extra to the
 * types that kind needs. Kind 0 commits the crop dialog's image to PhotoEditActivity.sharedBitmap
 * and the edit view. Kinds 2 and 3 check the slideshow dialog that showSlideshowDialog builds and
 * wires to this listener, then start SlideShowActivity. Kinds outside 0 to 3 log a story click and
 * open StoryActivity. A dialog passed as extra is dismissed after a crop, but after a slideshow
 * entry only when the entry is valid.
 */
package app.gallery.listeners

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.alrivan.R
import com.alrivan.editor.PhotoEditActivity
import com.alrivan.mediaAnim.SlideShowActivity
import com.alrivan.ui.activity.MediaActivity
import com.alrivan.ui.activity.PreviewActivity
import com.alrivan.ui.activity.StoryActivity
import com.alrivan.adapter.AdapterStory
import app.gallery.TextSpinnerAdapter
import app.gallery.album.AnalyticsConfig
import app.media.dao.AnimationModel
import app.media.dao.StoryModel
import cropdialog.CropDialogBinding
import slideshowdialog.DialogInputBinding

/**
 * The three Any fields mean different things for each kind: 0 expects CropDialogBinding,
 * PhotoEditActivity and Dialog; 2 and 3 expect DialogInputBinding, MediaActivity or
 * PreviewActivity, and Dialog; any kind outside 0 to 3 expects AdapterStory.Holder, StoryModel and
 * ArrayList. If a type does not match, the click throws ClassCastException.
 */
class ActionClickListener(
    private val data: Any,
    private val host: Any,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The cropped region replaces the shared bitmap, so later rotate, flip or filter
                // steps in ToolClickListener start from the cropped image.
                PhotoEditActivity.sharedBitmap = (data as CropDialogBinding).cropImageView.croppedImage
                ((host as PhotoEditActivity).editBinding.editImage as AppCompatImageView).setImageBitmap(
                    PhotoEditActivity.sharedBitmap
                )
                (extra as Dialog).dismiss()
            }

            1 -> {
                // Kind 1 only passes its three cast arguments and the clicked view on to this
                // static call.
                com.applovin.impl.adview.activity.b.d.w(
                    data as com.applovin.impl.adview.activity.b.d,
                    host as Activity,
                    extra as com.applovin.impl.sdk.n_2,
                    v
                )
            }

            2 -> {
                val activity = (host as MediaActivity)
                val binding = data as DialogInputBinding
                val value = binding.intervalInput
                val text = value.text.toString()
                val animationModel = binding.animationSpinner.selectedItem as AnimationModel
                // Empty, zero, non-numeric or out-of-range text such as "99999999999" is rejected.
                val valid = text != "" && (text.toIntOrNull() ?: 0) != 0
                if (valid) {
                    value.error = null
                    // media comes from this activity's own path extra, and title and isTitle are
                    // copied from the intent that opened it. isParentPath is always false.
                    // text.toInt() cannot throw here because valid already needed a successful
                    // parse.
                    activity.startActivity(
                        Intent(activity, SlideShowActivity::class.java)
                            .putExtra("media", activity.intent.getStringExtra("path"))
                            .putExtra("IntervalTime", text.toInt())
                            .putExtra("AnimationType", animationModel.animationType)
                            .putExtra("LoopSlideshow", binding.loopCheck.isChecked)
                            .putExtra("isParentPath", false)
                            .putExtra("isTitle", activity.intent.getBooleanExtra("isTitle", false))
                            .putExtra("title", activity.intent.getStringExtra("title"))
                    )
                    (extra as Dialog).dismiss()
                } else {
                    // The dialog stays open and shows the error on the field, so the user can
                    // correct the interval.
                    value.error = activity.getString(R.string.strInvalidSlide)
                }
            }

            3 -> {
                val activity = (host as PreviewActivity)
                val binding = data as DialogInputBinding
                val value = binding.intervalInput
                val text = value.text.toString()
                val animationModel = binding.animationSpinner.selectedItem as AnimationModel
                val valid = text != "" && (text.toIntOrNull() ?: 0) != 0
                if (valid) {
                    value.error = null
                    // Unlike kind 2, media is the path of the item shown in the preview; every
                    // other extra matches kind 2.
                    val mediaModel = activity.currentMedia()!!
                    activity.startActivity(
                        Intent(activity, SlideShowActivity::class.java)
                            .putExtra("media", mediaModel.path)
                            .putExtra("IntervalTime", text.toInt())
                            .putExtra("AnimationType", animationModel.animationType)
                            .putExtra("LoopSlideshow", binding.loopCheck.isChecked)
                            .putExtra("isParentPath", false)
                            .putExtra("isTitle", activity.intent.getBooleanExtra("isTitle", false))
                            .putExtra("title", activity.intent.getStringExtra("title"))
                    )
                    (extra as Dialog).dismiss()
                } else {
                    value.error = activity.getString(R.string.strInvalidSlide)
                }
            }

            else -> {
                val holder = data as AdapterStory.Holder
                val storyData = host as StoryModel
                val arrayList = extra as ArrayList<*>
                val storyView = holder.storyView
                val storyName = storyData.storyTitle
                // Each click logs two events, a general one and one keyed by title: a story titled
                // Travel logs story_click and story_click_Travel.
                AnalyticsConfig.logEvent("story_click")
                AnalyticsConfig.logEvent("story_click_" + storyName)
                val context = storyView.context
                // The list is sent as a Serializable extra under storyList, and StoryActivity is
                // started from the holder view's context.
                context.startActivity(
                    Intent(context, StoryActivity::class.java).putExtra("storyList", arrayList)
                )
            }
        }
    }

    companion object {
        /**
         * The slideshow settings dialog: interval in seconds, page animation (AnimationType 0-5) and
         * loop. Its OK button runs kind 2 (from MediaActivity) or 3 (from PreviewActivity).
         */
        fun showSlideshowDialog(activity: Activity, kind: Int) {
            val binding = DialogInputBinding.inflate(activity.layoutInflater)
            val names = activity.resources.getStringArray(R.array.slideshow_animations)
            val dark = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            binding.animationSpinner.adapter =
                TextSpinnerAdapter(ArrayList(names.mapIndexed { type, name -> AnimationModel(name, type) }), activity, dark)
            // The pre-filled interval of 3 passes the kind 2 and 3 check if left unedited.
            binding.intervalInput.setText("3")
            val dialog = Dialog(activity)
            dialog.setContentView(binding.root)
            // The arguments map to data, host and extra. kind must be 2 with a MediaActivity or 3
            // with a PreviewActivity for the casts to hold.
            binding.okButton.setOnClickListener(ActionClickListener(binding, activity, dialog, kind))
            dialog.show()
        }
    }
}
