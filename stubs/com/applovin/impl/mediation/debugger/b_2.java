// Stand-in for AppLovin's mediation debugger screen (obfuscated name): its dialog button handler.
package com.applovin.impl.mediation.debugger;

import android.content.DialogInterface;

public class b_2 {
    public static void e(b_2 owner, DialogInterface dialog, int which) {
    }
}
