// Stand-in for Play Core in-app update's InstallStateUpdatedListener (app-update): told each state of
// an update's download and install; with no store here it is never told.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
