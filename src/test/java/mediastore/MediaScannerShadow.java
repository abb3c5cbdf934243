package mediastore;

import android.content.ContentProviderClient;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The device's media scanner (robolectric.properties names it): as before the paths are recorded,
 * and, as on a device, each is indexed in the MediaStore stand-in and the callback gets its URI,
 * from a thread of the scanner's own.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        // Keeps Robolectric's own record of the scanned paths.
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        // Null paths give nothing to index and no callback.
        if (paths == null) return;
        // new Thread() gets a default "Thread-N" name, so settle() waits for it.
        new Thread(() -> {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY);
            // With no provider registered, each path is reported with a null URI.
            MediaStoreStandIn store = client == null ? null : (MediaStoreStandIn) client.getLocalContentProvider();
            for (String path : paths) {
                Uri uri = store == null ? null : store.scanFile(new File(path));
                if (callback != null) callback.onScanCompleted(path, uri);
            }
            if (client != null) client.close();
        }).start();
    }
}
