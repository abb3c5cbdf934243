// Stands in for zomato photofilters (info.androidhive:imagefilters, not served by a registry):
// the ready-made filters of the strip, built from the brightness/contrast/saturation steps.
package com.zomato.photofilters;

import android.content.Context;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import java.util.ArrayList;
import java.util.List;

public final class FilterPack {
    private FilterPack() {
    }

    /**
     * Ignores context and gives five fixed brightness, contrast and saturation filters; the
     * library uses context to build its larger set of named filters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Mono", 0, 1.1f, 0f));
        filters.add(filter("Vivid", 0, 1.2f, 1.6f));
        filters.add(filter("Bright", 40, 1f, 1.1f));
        filters.add(filter("Dark", -40, 1.2f, 1f));
        filters.add(filter("Fade", 25, 0.8f, 0.6f));
        return filters;
    }

    private static Filter filter(String name, int brightness, float contrast, float saturation) {
        Filter filter = new Filter(name);
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        return filter;
    }
}
