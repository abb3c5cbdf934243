// Stand-in for play-services-tasks' CancellationToken and its source; nothing here is cancelled
// from outside, so the token only records a cancel.
package com.google.android.gms.tasks;

public class CancellationToken {
    boolean cancelled;

    public boolean isCancellationRequested() {
        return cancelled;
    }
}
