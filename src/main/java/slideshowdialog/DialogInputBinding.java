/*
 * Holds the views of the slideshow settings dialog: the interval field, the animation spinner, the
 * loop box and the OK button. Both inflate overloads end in bind, which looks each view up by id
 * once in the inflated tree, so callers read the public fields directly.
 */
package slideshowdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.viewbinding.ViewBinding;
import com.alrivan.R;

/** View binding of layout dialog_input (slideshow settings dialog). */
public final class DialogInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText intervalInput;
    public final Spinner animationSpinner;
    public final CheckBox loopCheck;
    public final Button okButton;

    private DialogInputBinding(LinearLayout rootView, EditText intervalInput, Spinner animationSpinner,
            CheckBox loopCheck, Button okButton) {
        this.rootView = rootView;
        this.intervalInput = intervalInput;
        this.animationSpinner = animationSpinner;
        this.loopCheck = loopCheck;
        this.okButton = okButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand, so attachToParent true needs a non-null
        // parent; either way bind receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInputBinding bind(View rootView) {
        // The cast throws unless the root is a LinearLayout.
        return new DialogInputBinding((LinearLayout) rootView, rootView.findViewById(R.id.intervalInput),
                rootView.findViewById(R.id.animationSpinner), rootView.findViewById(R.id.loopCheck),
                rootView.findViewById(R.id.okButton));
    }
}
