package androidx.media3.datasource.cache;

import java.io.File;
import java.util.Comparator;

import banner.BannerUnit;
import nativead.NativeUnit;

/**
 * Comparators that R8 merged into one class (none of them is media3's); kind picks the order.
 * 6 and 8: banner and native ad units by slab, lowest first. 13: crash report files, newest name first. 14: a session's event files, oldest first, by the
 * name up to the event number (a trailing "_" is ignored).
 */
public final class b implements Comparator<Object> {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                return Integer.compare(((BannerUnit) first).slab, ((BannerUnit) second).slab);
            case 8:
                return Integer.compare(((NativeUnit) first).slab, ((NativeUnit) second).slab);
            case 13:
                // The arguments are swapped so that names sort descending, with the newest name
                // first.
                return ((File) second).getName().compareTo(((File) first).getName());
            // Any kind other than 6, 8 and 13 uses this event-file order.
            default:
                return eventName((File) first).compareTo(eventName((File) second));
        }
    }

    private static String eventName(File file) {
        String name = file.getName();
        // A name shorter than 15 characters is compared whole, so "ab" and "ab_x" compare by their
        // full names.
        return name.substring(0, Math.min(15, name.length()));
    }
}
