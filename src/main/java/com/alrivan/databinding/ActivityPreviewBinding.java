/*
 * Binds activity_preview's RelativeLayout root to its MyViewPager and its ad LinearLayout. bind
 * looks up lyAds first and viewPager second. It keeps the id being looked up in id, so the
 * NullPointerException names the first one that is missing.
 */
package com.alrivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrivan.R;
import com.alrivan.myView.MyViewPager;

/** View binding of activity_preview. */
public final class ActivityPreviewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final MyViewPager viewPager;
    public final LinearLayout lyAds;

    private ActivityPreviewBinding(RelativeLayout rootView, MyViewPager viewPager, LinearLayout lyAds) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.lyAds = lyAds;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false keeps root as the layout's own view, which bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPreviewBinding bind(View rootView) {
        int id = R.id.lyAds;
        LinearLayout lyAds = ViewBindings.findChildViewById(rootView, id);
        if (lyAds != null) {
            id = R.id.viewPager;
            MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // A root that is not a RelativeLayout fails here with a ClassCastException.
                return new ActivityPreviewBinding((RelativeLayout) rootView, viewPager, lyAds);
            }
        }
        // This line runs only when a lookup returned null, and id still holds the id that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
