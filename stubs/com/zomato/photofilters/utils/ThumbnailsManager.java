// Stands in for zomato photofilters (info.androidhive:imagefilters, not served by a registry):
// collects strip entries and renders each entry's filter onto its own copy of the image.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {
    private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();
    private static final List<ThumbnailItem> processedThumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    /**
     * Context unused; the library first scales images to thumbnail size.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : filterThumbs) {
            thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            processedThumbs.add(thumb);
        }
        return processedThumbs;
    }

    public static void clearThumbs() {
        filterThumbs.clear();
        processedThumbs.clear();
    }
}
