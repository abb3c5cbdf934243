/*
 * Inflates fragment_image and binds six of its child views as plain View fields, so callers cast
 * each one to the class they need. inflate checks the ids one by one in nested ifs, setting id
 * before each lookup, and throws a NullPointerException naming the first id with no view. The root
 * is never attached here: container only lends layout params, and the returned root is left for
 * the caller to attach.
 */
package com.alrivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrivan.R;

/**
 * View binding of fragment_image, the full-screen image page: the GIF frame and its image, the
 * gesture image, the previous/next tap strips and the tiled image.
 */
public final class FragmentImageBinding implements ViewBinding {
    public final View rootView;
    public final View gifFrame;
    public final View gifImage;
    public final View gestureImage;
    public final View navPrevious;
    public final View navNext;
    public final View tiledImage;

    private FragmentImageBinding(View rootView, View gifFrame, View gifImage, View gestureImage, View navPrevious,
            View navNext, View tiledImage) {
        this.rootView = rootView;
        this.gifFrame = gifFrame;
        this.gifImage = gifImage;
        this.gestureImage = gestureImage;
        this.navPrevious = navPrevious;
        this.navNext = navNext;
        this.tiledImage = tiledImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates and binds the full-screen image page. */
    public static FragmentImageBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // Passing attachToRoot as false makes inflate return the layout's own root, which is what
        // getRoot and the rootView field hold.
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        int id = R.id.gif_frame;
        View gifFrame = ViewBindings.findChildViewById(root, id);
        if (gifFrame != null) {
            id = R.id.gif_image;
            View gifImage = ViewBindings.findChildViewById(root, id);
            if (gifImage != null) {
                id = R.id.gesture_image;
                View image = ViewBindings.findChildViewById(root, id);
                if (image != null) {
                    // The tiled image is looked up before the two tap strips, even though the
                    // constructor takes it last.
                    id = R.id.tiled_image;
                    View tiled = ViewBindings.findChildViewById(root, id);
                    if (tiled != null) {
                        id = R.id.nav_previous;
                        View previous = ViewBindings.findChildViewById(root, id);
                        if (previous != null) {
                            id = R.id.nav_next;
                            View next = ViewBindings.findChildViewById(root, id);
                            if (next != null) {
                                // The arguments follow the field order: the gesture image, then
                                // the previous and next strips, and the tiled view last.
                                return new FragmentImageBinding(root, gifFrame, gifImage, image, previous, next, tiled);
                            }
                        }
                    }
                }
            }
        }
        // This line runs only after a null lookup, and id then names the resource of that view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
