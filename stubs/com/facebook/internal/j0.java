// Stand-in for a merged file filter (R8 placed it under this Facebook SDK name). Kind 7 is the
// Firebase Crashlytics filter for a session's event files, named "event" plus a number.
package com.facebook.internal;

import java.io.File;
import java.io.FilenameFilter;

public final class j0 implements FilenameFilter {
    private final int kind;

    public j0(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("event");
    }
}
