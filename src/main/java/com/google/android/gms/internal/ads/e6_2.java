package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrivan.R;

/**
 * A view binding that R8 merged from several of the app's layouts: the root is b and the bound
 * views follow in c..i, in the order each layout's callers pass them; a holds the kind.
 * {@link #t} binds the full-screen image page (fragment_image): b root, c GIF frame, d its image,
 * e gesture image, f and g the previous/next tap strips, h tiled image.
 */
public final class e6_2 implements ViewBinding {
    public final int a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;

    public e6_2(View b, View c, View d, View e, View f, View g, View h, int kind) {
        this(b, c, d, e, f, g, h, null, kind);
    }

    public e6_2(View b, View c, View d, View e, View f, View g, View h, View i) {
        this(b, c, d, e, f, g, h, i, 0);
    }

    private e6_2(View b, View c, View d, View e, View f, View g, View h, View i, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    public View getRoot() {
        return b;
    }

    /** Inflates and binds the full-screen image page. */
    public static e6_2 t(LayoutInflater inflater, ViewGroup container) {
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
                    id = R.id.tiled_image;
                    View tiled = ViewBindings.findChildViewById(root, id);
                    if (tiled != null) {
                        id = R.id.nav_previous;
                        View previous = ViewBindings.findChildViewById(root, id);
                        if (previous != null) {
                            id = R.id.nav_next;
                            View next = ViewBindings.findChildViewById(root, id);
                            if (next != null) {
                                return new e6_2(root, gifFrame, gifImage, image, previous, next, tiled, 1);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
