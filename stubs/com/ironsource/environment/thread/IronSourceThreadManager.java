// Stand-in for IronSource's IronSourceThreadManager: the code only takes its instance.
package com.ironsource.environment.thread;

public final class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();

    private IronSourceThreadManager() {
    }
}
