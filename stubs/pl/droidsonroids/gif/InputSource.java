// Replacement for android-gif-drawable's InputSource (pl.droidsonroids.gif), whose native GIF decoder
// cannot load on this JVM: a source here only reads the GIF's bytes; GifTextureView decodes them in Java.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class InputSource {
    abstract InputStream open() throws IOException;

    byte[] readBytes() throws IOException {
        try (InputStream in = open()) {
            if (in == null) {
                throw new IOException("No stream");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A GIF file by path. */
    public static final class FileSource extends InputSource {
        private final String path;

        public FileSource(String path) {
            this.path = path;
        }

        @Override
        InputStream open() throws IOException {
            return new FileInputStream(path);
        }
    }

    /** A GIF behind a content:// or file:// Uri. */
    public static final class UriSource extends InputSource {
        private final ContentResolver resolver;
        private final Uri uri;

        public UriSource(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        InputStream open() throws IOException {
            return resolver.openInputStream(uri);
        }
    }
}
