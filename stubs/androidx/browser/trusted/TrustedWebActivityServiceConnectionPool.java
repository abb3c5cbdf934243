// Stand-in for androidx.browser's TrustedWebActivityServiceConnectionPool (the library is not served
// here): the pool of connections by origin; a(pool, uri) is its lambda that drops a finished one.
package androidx.browser.trusted;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class TrustedWebActivityServiceConnectionPool {
    final Map<Uri, Object> connections = new HashMap<>();

    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri uri) {
        pool.connections.remove(uri);
    }
}
