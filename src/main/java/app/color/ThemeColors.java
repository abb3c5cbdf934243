/*
 * Static helpers for resolving theme color attributes and for adjusting, testing and blending ARGB
 * colors.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {
    public static int modulateAlpha(int color, int alpha) {
        // Scales the existing alpha; e.g. a color with alpha 128 and an alpha argument of 128
        // gives 128*128/255 = 64.
        return ColorUtils.setAlphaComponent(color, (alpha * Color.alpha(color)) / 255);
    }

    public static int getThemeColor(Context context, int attrResId, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        Integer color = null;
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            // A nonzero resourceId means the attribute points to a color resource, which is looked
            // up; otherwise the color is stored inline in data.
            if (resourceId != 0) {
                color = Integer.valueOf(ContextCompat.getColor(context, resourceId));
            } else {
                color = typedValue.data;
            }
        }
        return color != null ? color.intValue() : defaultValue;
    }

    public static int getViewColor(View view, int attrResId) {
        // Unlike getThemeColor there is no default, and resolveTypedValueOrThrow is given the view's class
        // name.
        TypedValue typedValue = MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), attrResId, view.getClass().getCanonicalName());
        Context context = view.getContext();
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }

    public static boolean isLightColor(int color) {
        // A value of 0 counts as not light without computing luminance; otherwise luminance must
        // exceed 0.5.
        if (color == 0 || ColorUtils.calculateLuminance(color) <= 0.5d) {
            return false;
        }
        return true;
    }

    public static int blendColorWithAlpha(float ratio, int backgroundColor, int overlayColor) {
        // The overlay's alpha is scaled by ratio before compositing; an opaque overlay at ratio
        // 0.5 gets alpha round(127.5) = 128.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * ratio)), backgroundColor);
    }
}
