// Stand-in for Play Core in-app update's InstallState (app-update), which needs the Play Store: with
// no store here no update is ever downloaded, so no state is ever reported.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
