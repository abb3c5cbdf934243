// Stand-in for AppLovin's privacy (consent) flow activity internals: the handlers of its dialog
// buttons that R8 merged into the app's dialog listeners. Nothing here reaches a server.
package com.applovin.impl.privacy.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

public class c extends Activity {
    public static void c(c activity, Uri uri, DialogInterface dialog, int which) {
    }

    public static void d(Uri uri, DialogInterface dialog, int which) {
    }
}
