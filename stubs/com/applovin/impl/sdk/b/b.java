// Stand-in for an AppLovin SDK dialog helper (obfuscated name): its button runs the given action.
package com.applovin.impl.sdk.b;

import android.content.DialogInterface;

public class b {
    public static void f(Runnable action, DialogInterface dialog, int which) {
        action.run();
    }
}
