// Stands in for zomato photofilters (info.androidhive:imagefilters, not served by a registry):
// one entry of the filter strip; a new item's filter is empty, so it shows the image unchanged.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;
import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
