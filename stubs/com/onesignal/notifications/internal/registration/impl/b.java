// Stand-in for OneSignal's notification-permission prompt button handlers (obfuscated name).
package com.onesignal.notifications.internal.registration.impl;

import android.app.Activity;
import android.content.DialogInterface;

public class b {
    public static void c(c helper, Activity activity, DialogInterface dialog, int which) {
    }

    public static void a(c helper, DialogInterface dialog, int which) {
    }
}
