/*
 * Binds the video preview layout: a gesture frame with a TextureView, a thumbnail and a play
 * button, and a controls row with a seek bar and progress and duration texts, under a
 * RelativeLayout root. Each inflate overload reaches the three-argument one, which inflates
 * detached, optionally attaches, and then calls bind; bind finds every view or throws, naming the
 * first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.TextureView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.alrivan.R;

/** View binding of fragment_video_preview, the video page of the preview and of the slideshow. */
public final class FragmentVideoPreviewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final GestureFrameLayout gestureLayout;
    public final TextureView textureView;
    public final ImageView thumbnail;
    public final ImageView playButton;
    public final LinearLayout controls;
    public final SeekBar seekBar;
    public final TextView progressText;
    public final TextView durationText;

    /**
     * Private: instances come only from bind, so every field is non-null.
     */
    private FragmentVideoPreviewBinding(RelativeLayout rootView, GestureFrameLayout gestureLayout,
            TextureView textureView, ImageView thumbnail, ImageView playButton, LinearLayout controls,
            SeekBar seekBar, TextView progressText, TextView durationText) {
        this.rootView = rootView;
        this.gestureLayout = gestureLayout;
        this.textureView = textureView;
        this.thumbnail = thumbnail;
        this.playButton = playButton;
        this.controls = controls;
        this.seekBar = seekBar;
        this.progressText = progressText;
        this.durationText = durationText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not applied.
     */
    public static FragmentVideoPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false, so the view gets layout parameters from the parent but is not added to it.
     */
    public static FragmentVideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentVideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVideoPreviewBinding bind(View rootView) {
        // id always holds the id being tried, so when a lookup fails the message below names
        // exactly that view; lookups stop at the first miss.
        int id = R.id.controls;
        // findChildViewById searches the descendants of rootView, not rootView itself.
        LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
        if (controls != null) {
            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText != null) {
                id = R.id.gestureLayout;
                GestureFrameLayout gestureLayout = ViewBindings.findChildViewById(rootView, id);
                if (gestureLayout != null) {
                    id = R.id.playButton;
                    ImageView playButton = ViewBindings.findChildViewById(rootView, id);
                    if (playButton != null) {
                        id = R.id.progressText;
                        TextView progressText = ViewBindings.findChildViewById(rootView, id);
                        if (progressText != null) {
                            id = R.id.seekBar;
                            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                            if (seekBar != null) {
                                id = R.id.textureView;
                                TextureView textureView = ViewBindings.findChildViewById(rootView, id);
                                if (textureView != null) {
                                    id = R.id.thumbnail;
                                    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                                    if (thumbnail != null) {
                                        // The cast assumes the layout root is a RelativeLayout;
                                        // any other root throws ClassCastException.
                                        return new FragmentVideoPreviewBinding((RelativeLayout) rootView,
                                                gestureLayout, textureView, thumbnail, playButton, controls,
                                                seekBar, progressText, durationText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
