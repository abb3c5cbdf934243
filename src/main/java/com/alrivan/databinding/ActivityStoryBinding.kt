/*
 * Binds the story viewer's FrameLayout root to its close and share buttons, its image, its
 * segmented progress bar, its video view and its left and right tap areas. bind looks up seven ids
 * in order, stops with a NullPointerException naming the first missing one, and casts the found
 * views by position.
 */
package com.alrivan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrivan.R
import com.genius.multiprogressbar.MultiProgressBar

/** View binding of the story viewer (layout activity_story). */
class ActivityStoryBinding private constructor(
    private val rootView: FrameLayout,
    val btnClose: Button,
    val btnShare: Button,
    val ivStory: ImageView,
    val progressBar: MultiProgressBar,
    val videoStory: VideoView,
    val viewLeft: View,
    val viewRight: View
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityStoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityStoryBinding {
            val root = inflater.inflate(R.layout.activity_story, parent, false)
            // If attachToParent is true and parent is null, the root is left unattached and no
            // error is raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityStoryBinding {
            // Order matters: indexes 0 and 1 are the buttons, 2 is the image, 3 the progress bar,
            // 4 the video, and 5 and 6 the tap areas.
            val ids = intArrayOf(R.id.btn_story_close, R.id.btn_story_share, R.id.iv_story, R.id.progress_bar, R.id.video_story, R.id.view_left, R.id.view_right)
            val views = ids.map {
                ViewBindings.findChildViewById<View>(rootView, it)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(it))
            }
            // The tap areas stay plain Views and need no cast. Any other mismatch of class fails
            // with a ClassCastException.
            return ActivityStoryBinding(
                rootView as FrameLayout, views[0] as Button, views[1] as Button, views[2] as ImageView,
                views[3] as MultiProgressBar, views[4] as VideoView, views[5], views[6]
            )
        }
    }
}
