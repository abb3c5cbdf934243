// Stand-in for Firebase's FirebaseApp (firebase-common) under the obfuscated name the code calls:
// c() = getInstance(), a() = checkNotDeleted(), field a = the application context. No server is reached.
package w5;

import android.content.Context;

public final class f_2 {
    private static f_2 instance;

    public final Context a;

    private f_2(Context context) {
        this.a = context;
    }

    /** The default app, made from the running Application (FirebaseInitProvider does this on a device). */
    public static synchronized f_2 c() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new f_2(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
        }
        return instance;
    }

    /**
     * Empty in this stub; FirebaseApp.checkNotDeleted throws IllegalStateException once the app is
     * deleted.
     */
    public void a() {
    }
}
