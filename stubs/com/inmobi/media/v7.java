// Stand-in for InMobi's native ad view helper (obfuscated name) and its click handler.
package com.inmobi.media;

import android.view.View;

public class v7 {
    public static void a(v7 owner, j7_2 ad, View view) {
    }
}
