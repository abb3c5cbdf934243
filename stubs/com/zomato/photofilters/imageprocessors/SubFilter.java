// Stands in for zomato photofilters (info.androidhive:imagefilters, not served by a registry): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Works on the pixels of the given mutable bitmap and returns it. */
    Bitmap process(Bitmap inputImage);
}
