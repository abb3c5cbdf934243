/*
 * Holds the views of the slide_show layout: the FrameLayout root, the pager, the status-bar view
 * and the slide text. Both inflate overloads end in bind, which looks each child up by id once, so
 * callers read the public fields without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.alrivan.R;
import com.alrivan.myView.MyViewPager;

/** View binding of layout slide_show (SlideShowActivity). */
public final class SlideShowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MyViewPager pager;
    public final View statusBar;
    public final TextView fsSlideText;

    private SlideShowBinding(FrameLayout rootView, MyViewPager pager, View statusBar, TextView fsSlideText) {
        this.rootView = rootView;
        this.pager = pager;
        this.statusBar = statusBar;
        this.fsSlideText = fsSlideText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SlideShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SlideShowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and then added by hand, so attachToParent true needs a
        // non-null parent, and bind always gets the inflated root.
        View root = inflater.inflate(R.layout.slide_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlideShowBinding bind(View rootView) {
        // The cast throws unless the layout's root is a FrameLayout.
        return new SlideShowBinding((FrameLayout) rootView, rootView.findViewById(R.id.pager),
                rootView.findViewById(R.id.statusBar), rootView.findViewById(R.id.fsSlideText));
    }
}
